package com.zalrivik.metrics;

import org.eclipse.core.runtime.IAdaptable;

/**
 * An interface that helps in the modeling of a metric category.
 */
public interface ICategory extends IAdaptable {

	/**
	 * Gets the id for the category.
	 * @return String
	 */
	public abstract String getId();


}
