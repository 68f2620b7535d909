/*
 * Describes an aggregate metric declaration: the attribute names read from its element, the
 * element name that marks it, accessors for the values read and for its participants, and a way to
 * create its class.
 */
package com.zalrivik.metrics.internal;

import com.zalrivik.metrics.IAggregateMetric;

import org.eclipse.jface.resource.ImageDescriptor;

public interface IAggregateDefinition extends IDefinition {

	String CLASS = "class";
	String ICON = "icon";
	String LABEL = "label";
	String CATEGORY = "categoryId";
	String NAME = "AggregateMetric";

	String getLabel();
	
	String getCategoryId();

	String getClassName();

	ImageDescriptor getImage();

	IAggregateMetric getExecutableExtension();

	IMetricParticipant[] getParticipants();

}
