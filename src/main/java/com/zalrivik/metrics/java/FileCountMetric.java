package com.zalrivik.metrics.java;

import com.zalrivik.metrics.BaseFileCountMetric;

/**
 * A metric to keep track of the number of java files in a project.
 */
public class FileCountMetric extends BaseFileCountMetric {

    /**
     * <code>FileCountMetric</code> constructor.
     */
    public FileCountMetric() {
        // Only files whose extension is "java" are counted.
        super("java");
    }

}
