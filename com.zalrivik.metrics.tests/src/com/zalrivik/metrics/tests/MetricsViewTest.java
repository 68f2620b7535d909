/*
 * Opens the Metrics view in the running workbench and checks the rows of its tree widget against
 * the workspace. Each test shows the view, then reads the tree by draining the event loop, finding
 * the tree by its Workspace row and expanding every category. A log listener records errors for
 * the whole test, and tearDown hides the view and deletes all projects. The plain project with
 * three text files gives every test one project and a non-zero file count before anything else is
 * added.
 */
package com.zalrivik.metrics.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Metrics view in the running workbench, read through its tree widget.
 */
public class MetricsViewTest {

    private static final String VIEW_ID = "com.zalrivik.metrics.ui.views.MetricsViewer";
    private static final String FILES = "Workspace/Files = ";

    private IWorkbenchPage m_page;
    private IProject m_plain;
    /**
     * Holds each ERROR status logged between setUp and tearDown; other severities are ignored.
     */
    private ArrayList m_errors = new ArrayList();
    private ILogListener m_log = new ILogListener() {
        public void logging(IStatus status, String plugin) {
            if(status.getSeverity() == IStatus.ERROR) {
                m_errors.add(status);
            }
        }
    };

    @Before
    public void setUp() throws CoreException {
        m_page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        m_plain = TestWorkspace.project("plain", null);
        TestWorkspace.file(m_plain, "a.txt", "a");
        TestWorkspace.file(m_plain, "b.txt", "b");
        TestWorkspace.file(m_plain, "c.txt", "c");
        // The listener is added after the files are created.
        Platform.addLogListener(m_log);
    }

    @After
    public void tearDown() throws CoreException {
        Platform.removeLogListener(m_log);
        m_page.hideView(m_page.findView(VIEW_ID));
        TestWorkspace.clear();
    }

    /**
     * Runs the event loop, expands every category as a user would, and gives each row as its
     * label, under a category as "category/label".
     */
    private HashSet rows() {
        Display _display = Display.getCurrent();
        // Drains the pending events so that refreshes queued by resource changes reach the tree
        // before it is read.
        while(_display.readAndDispatch()) {
        }
        // The search starts at the shell of the page's window, so the view must already be shown.
        Tree _tree = find(m_page.getWorkbenchWindow().getShell());
        HashSet _rows = new HashSet();
        TreeItem[] _cats = _tree.getItems();
        for(int i = 0; i < _cats.length; i++) {
            Event _e = new Event();
            _e.item = _cats[i];
            // The Expand event is sent before setExpanded, so that a tree whose children are
            // filled on expansion has them when getItems is read.
            _tree.notifyListeners(SWT.Expand, _e);
            _cats[i].setExpanded(true);
            _rows.add(_cats[i].getText());
            TreeItem[] _items = _cats[i].getItems();
            for(int j = 0; j < _items.length; j++) {
                _rows.add(_cats[i].getText() + "/" + _items[j].getText());
            }
        }
        return _rows;
    }

    /**
     * Finds the view's tree: the one whose rows include the Workspace category.
     */
    private static Tree find(Control control) {
        // Depth first: a tree is taken only if one of its top rows reads "Workspace"; otherwise
        // the children of a composite are searched, and null comes back when none matches.
        if(control instanceof Tree) {
            TreeItem[] _items = ((Tree)control).getItems();
            for(int i = 0; i < _items.length; i++) {
                if("Workspace".equals(_items[i].getText())) {
                    return (Tree)control;
                }
            }
        }
        if(control instanceof Composite) {
            Control[] _children = ((Composite)control).getChildren();
            for(int i = 0; i < _children.length; i++) {
                Tree _t = find(_children[i]);
                if(_t != null) {
                    return _t;
                }
            }
        }
        return null;
    }

    private void assertRows(String[] expected) {
        HashSet _rows = rows();
        for(int i = 0; i < expected.length; i++) {
            // Only presence is checked, so other rows may be there; the message lists every row
            // read.
            assertTrue(expected[i] + " in " + _rows, _rows.contains(expected[i]));
        }
    }

    @Test
    public void viewListsCategoriesAndWorkspaceCounts() throws CoreException {
        m_page.showView(VIEW_ID);
        // The file count comes from the same workspace walk, so files that the workspace itself
        // writes are in the expected number.
        assertRows(new String[] {"Workspace", "Java", "C/C++", FILES + TestWorkspace.fileCount(), "Workspace/Projects = 1"});
    }

    @Test
    public void aggregateSitsUnderJavaAndFollowsANewJavaFile() throws CoreException {
        IProject _p = TestWorkspace.project("jp", TestWorkspace.JAVA_NATURE);
        TestWorkspace.file(_p, "A.java", "class A { void a() {} void b() {} }");
        m_page.showView(VIEW_ID);
        // One class with two methods gives the average 2.0.
        assertRows(new String[] {"Java/Java Files = 1", "Java/Average Methods per Class = 2.0"});

        TestWorkspace.file(_p, "B.java", "class B { void c() {} void d() {} void e() {} void f() {} }");
        // Four more methods in a second class make 6 over 2 classes, 3.0.
        assertRows(new String[] {"Java/Java Files = 2", "Java/Classes = 2", "Java/Average Methods per Class = 3.0"});
    }

    @Test
    public void reopenedViewListsAndFollowsValues() throws CoreException {
        m_page.showView(VIEW_ID);
        // Reading the rows once lets the first view instance fill its tree before it is hidden.
        rows();
        m_page.hideView(m_page.findView(VIEW_ID));
        m_page.showView(VIEW_ID);
        int _files = TestWorkspace.fileCount();
        assertRows(new String[] {FILES + _files, "Workspace/Projects = 1"});

        TestWorkspace.file(m_plain, "d.txt", "d");
        // A new file must raise the count in the reopened view by exactly one.
        assertRows(new String[] {FILES + (_files + 1)});
    }

    @Test
    public void deletedProjectLeavesTheCountsWithoutErrors() throws CoreException {
        IProject _other = TestWorkspace.project("other", null);
        TestWorkspace.file(_other, "x.txt", "x");
        m_page.showView(VIEW_ID);
        assertRows(new String[] {FILES + TestWorkspace.fileCount(), "Workspace/Projects = 2"});

        _other.delete(true, true, null);
        assertRows(new String[] {FILES + TestWorkspace.fileCount(), "Workspace/Projects = 1"});
        // Deleting a project while the view is open must not log any error.
        assertEquals("errors logged: " + m_errors, 0, m_errors.size());
    }
}
