/*
 * Declares the element name and the accessors for a category's label and icon.
 */
package com.zalrivik.metrics.internal;

import org.eclipse.jface.resource.ImageDescriptor;

public interface ICategoryDefinition extends IDefinition{
	
	String NAME = "category";

	String getName();

	ImageDescriptor getImage();
}
