/*
 * Describes a metric declaration with its class, label, category, icon and type filter, and a way
 * to create the metric object, which may throw CoreException.
 */
package com.zalrivik.metrics.internal;

import com.zalrivik.metrics.IMetric;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.resource.ImageDescriptor;

public interface IMetricDefinition extends IDefinition{
	
	String NAME = "Metric";

	String getClassName();

	String getLabel();

	String getCategory();
	
	ImageDescriptor getImage();
	
	IMetric getExecutableExtension()throws CoreException;

	String[] getTypeFilter();

}
