/*
 * Checks the Java and C/C++ metric values by building projects and files, reading every value
 * through MetricsPlugin into one map keyed by id, and comparing the values with the expected
 * strings. Each test then changes the workspace and reads again, so the values must follow file
 * additions and deletions without a new plugin. The model is initialised before each read and
 * released after each test.
 */
package com.zalrivik.metrics.tests;

import static org.junit.Assert.assertEquals;

import com.zalrivik.metrics.IAggregateInstance;
import com.zalrivik.metrics.IMetricInstance;
import com.zalrivik.metrics.MetricsPlugin;

import java.util.HashMap;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.junit.After;
import org.junit.Test;

/**
 * The Java and C/C++ metrics, read through MetricsPlugin as the view reads them.
 */
public class MetricsTest {

    private static final String JAVA = "com.zalrivik.metrics.java.";
    private static final String C = "com.zalrivik.metrics.c.";

    /**
     * Releases the model and deletes every project, so the next test starts from an empty
     * workspace and a fresh initModel.
     */
    @After
    public void tearDown() throws CoreException {
        MetricsPlugin.getDefault().releaseModel();
        TestWorkspace.clear();
    }

    /**
     * Gives the value of every metric and aggregate by id.
     */
    private static HashMap values() {
        // The model is initialised before any value is read; when a metric and an aggregate share
        // an id, the aggregate's value is the one kept.
        MetricsPlugin _plugin = MetricsPlugin.getDefault();
        _plugin.initModel();
        HashMap _values = new HashMap();
        IMetricInstance[] _metrics = _plugin.getMetrics();
        for(int i = 0; i < _metrics.length; i++) {
            _values.put(_metrics[i].getId(), _metrics[i].getValue());
        }
        IAggregateInstance[] _aggs = _plugin.getAggregateMetrics();
        for(int i = 0; i < _aggs.length; i++) {
            _values.put(_aggs[i].getId(), _aggs[i].getValue());
        }
        return _values;
    }

    /**
     * Names are looked up with the prefix added, so "ClassCount" under JAVA reads the id
     * "com.zalrivik.metrics.java.ClassCount"; an id with no value fails as null.
     */
    private static void assertValues(String prefix, String[] names, String[] expected) {
        HashMap _values = values();
        for(int i = 0; i < names.length; i++) {
            assertEquals(names[i], expected[i], _values.get(prefix + names[i]));
        }
    }

    private static final String[] JAVA_METRICS = {"FileCount", "ProjectCount", "ClassCount",
        "InterfaceCount", "MethodCount", "FieldCount", "AverageMethodPerClass"};

    @Test
    public void javaMetricsCountTheJavaModelAndFollowChanges() throws CoreException {
        IProject _p = TestWorkspace.project("jp", TestWorkspace.JAVA_NATURE);
        TestWorkspace.file(_p, "A.java",
            "public class A { int x; int y; void a() {} void b() {} void c() {} interface I { void i(); } }");
        TestWorkspace.file(_p, "B.java", "class B { int z; void d() {} void e() {} }");
        // Interface method i is not among the 5 methods (a, b and c in A, d and e in B), and the
        // average is 5 methods over 2 classes, 2.5.
        assertValues(JAVA, JAVA_METRICS, new String[] {"2", "1", "2", "1", "5", "3", "2.5"});

        TestWorkspace.file(_p, "C.java", "class C { void f() {} }");
        _p.getFile("B.java").delete(true, null);
        // With B gone and C added there are a, b, c and f, so 4 methods and 2 fields, and 4 over 2
        // classes gives 2.0.
        assertValues(JAVA, JAVA_METRICS, new String[] {"2", "1", "2", "1", "4", "2", "2.0"});
    }

    @Test
    public void javaTypesOutsideAJavaProjectAreNotCounted() throws CoreException {
        TestWorkspace.file(TestWorkspace.project("jp", TestWorkspace.JAVA_NATURE), "A.java", "class A { void a() {} }");
        TestWorkspace.file(TestWorkspace.project("plain", null), "X.java", "class X { int x; void x() {} }");
        // The file count of 2 takes X.java in the plain project, while the classes and methods
        // come only from A in the Java project.
        assertValues(JAVA, JAVA_METRICS, new String[] {"2", "1", "1", "0", "1", "0", "1.0"});
    }

    private static final String[] C_METRICS = {"SourceFileCount", "HeaderCount", "ClassCount",
        "MethodCount", "ProjectCount"};

    @Test
    public void cMetricsScanTheSourcesAndFollowChanges() throws CoreException {
        IProject _p = TestWorkspace.project("cp", TestWorkspace.C_NATURE);
        TestWorkspace.file(_p, "main.c", "int helper(int a) { return a; }\nint main(void) {\n  return helper(1);\n}\n");
        TestWorkspace.file(_p, "shape.cpp", "class Shape : public Base {\npublic:\n  int area() { return 0; }\n"
            + "  int sides() const;\n};\nint Shape::sides() const { return 4; }\nstruct Point { int x; };\n");
        TestWorkspace.file(_p, "shape.h", "struct Pair { int a; int b; };\nint helper(int a);\n");
        // Only C/C++ names are scanned, and a project without the C nature is no C project.
        TestWorkspace.file(TestWorkspace.project("plain", null), "notes.txt", "class Notes { int f() { return 0; } };");
        // The classes are Shape, Point and Pair; the methods are helper, main and Shape::sides,
        // while area lies inside Shape's braces and the declarations have no body.
        assertValues(C, C_METRICS, new String[] {"2", "1", "3", "3", "1"});

        TestWorkspace.file(_p, "util.hpp", "class Util { };\ninline int twice(int a) { return 2 * a; }\n");
        _p.getFile("main.c").delete(true, null);
        // Only shape.cpp is left as a source; the headers are shape.h and util.hpp, Util is a
        // fourth class, and twice and Shape::sides are the 2 methods.
        assertValues(C, C_METRICS, new String[] {"1", "2", "4", "2", "1"});
    }
}
