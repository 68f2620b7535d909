package com.zalrivik.metrics.java;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jdt.core.IJavaModel;
import org.eclipse.jdt.core.JavaCore;

/**
 * Gives the Java metrics access to JDT's model of the workspace.
 */
public class JavaMetricsPlugin {

    private static JavaMetricsPlugin plugin = new JavaMetricsPlugin();

    /**
     * Returns the shared instance.
     *
     * @return JavaMetricsPlugin
     */
    public static JavaMetricsPlugin getDefault() {
        return plugin;
    }

    /**
     * Returns the Java model of the workspace root.
     *
     * @return IJavaModel
     */
    public IJavaModel getJavaModel() {
        // The Java model covers only projects with the Java nature, so a plain project adds no
        // types.
        return JavaCore.create(ResourcesPlugin.getWorkspace().getRoot());
    }

}
