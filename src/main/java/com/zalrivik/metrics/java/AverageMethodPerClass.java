/*
 * Keeps a running average of methods per class by listening for value changes from the class-count
 * and method-count metrics, caching the latest of each and publishing their quotient as a string.
 */
package com.zalrivik.metrics.java;

import com.zalrivik.metrics.AbstractAggregateMetric;
import com.zalrivik.metrics.IMetric;

import org.eclipse.core.runtime.IAdaptable;

/**
 * An aggregate metric used to calculate the average number of
 * methods per class.
 */
public class AverageMethodPerClass extends AbstractAggregateMetric {

    /**
     * Last class and method totals seen; both start at 0, so until a class count arrives the
     * published average is "0".
     */
    private float m_classCount;
    private float m_methodCount;
    private static final String CLASS_COUNT_ID = "com.zalrivik.metrics.java.ClassCount";
    private static final String METHOD_COUNT_ID = "com.zalrivik.metrics.java.MethodCount";

    public void valueChanged(IAdaptable _metric) {
        IMetric _m = (IMetric)_metric.getAdapter(IMetric.class);
        if(_m != null) {
            String id = _m.getId();
            boolean dirty = false;

            if(CLASS_COUNT_ID.equals(id)) {
                // A value that is not an integer string makes parseInt throw a
                // NumberFormatException, which is not caught here.
                m_classCount = Integer.parseInt(_m.getValue());
                dirty = true;
            }
            else if(METHOD_COUNT_ID.equals(id)) {
                m_methodCount = Integer.parseInt(_m.getValue());
                dirty = true;
            }
            // Events from other metrics leave the value alone; for example 10 methods over 4
            // classes gives "2.5", and 0 classes gives "0" instead of dividing by zero.
            if(dirty) {
                if(m_classCount > 0) {
                    setValue(String.valueOf(m_methodCount / m_classCount));
                }
                else {
                    setValue("0");
                }
            }
        }
    }
}
