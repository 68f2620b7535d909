/*
 * Supplies icons and text for the metrics tree nodes. Each element is asked, in a fixed order, for
 * a metric adapter, then a category adapter, then an aggregate adapter. The first one found
 * decides the image and label, and elements that match none fall back to default behavior.
 */
package com.zalrivik.metrics.ui.views;

import com.zalrivik.metrics.IAggregateInstance;
import com.zalrivik.metrics.IAggregateMetric;
import com.zalrivik.metrics.ICategory;
import com.zalrivik.metrics.IMetric;
import com.zalrivik.metrics.IMetricInstance;
import com.zalrivik.metrics.MetricsPlugin;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * The view's <code>ILabelProvider</code>.
 */
public class MetricsViewLabelProvider extends LabelProvider {

    public Image getImage(Object element) {
        if(element instanceof IAdaptable) {
            IAdaptable adapt = (IAdaptable)element;
            // Metric is tried first, so an element adapting to both a metric and a category is
            // shown as a metric.
            IMetricInstance _m = (IMetricInstance)adapt.getAdapter(IMetric.class);
            if(_m != null) {
                return MetricsPlugin.getDefault().getImage(_m.getId());
            }

            ICategory _c = (ICategory)adapt.getAdapter(ICategory.class);
            if(_c != null) {
                return MetricsPlugin.getDefault().getImage(_c.getId());
            }

            IAggregateInstance _a = (IAggregateInstance)adapt.getAdapter(IAggregateMetric.class);
            if(_a != null) {
                return MetricsPlugin.getDefault().getImage(_a.getId());
            }

        }
        // LabelProvider's default returns no image.
        return super.getImage(element);
    }

    public String getText(Object element) {
        if(element instanceof IAdaptable) {
            IAdaptable adapt = (IAdaptable)element;
            IMetricInstance _m = (IMetricInstance)adapt.getAdapter(IMetric.class);
            if(_m != null) {
                String start = MetricsPlugin.getDefault().getNameForId(_m.getId());
                // A metric named "Class Count" with value "12" reads "Class Count = 12"; if the
                // name lookup returns null, String.valueOf makes the prefix "null".
                return new StringBuffer(String.valueOf(start)).append(" = ").append(_m.getValue()).toString();
            }
            ICategory _c = (ICategory)adapt.getAdapter(ICategory.class);
            if(_c != null) {
                // Categories show only their name, without a value.
                return MetricsPlugin.getDefault().getNameForId(_c.getId());
            }

            IAggregateInstance _a = (IAggregateInstance)adapt.getAdapter(IAggregateMetric.class);
            if(_a != null) {
                String prefix = MetricsPlugin.getDefault().getNameForId(_a.getId());
                return new StringBuffer(String.valueOf(prefix)).append(" = ").append(_a.getValue()).toString();
            }
        }
        // Elements with no matching adapter show their toString text.
        return element.toString();
    }
}
