package com.zalrivik.metrics;

import org.eclipse.core.runtime.IAdaptable;

/**
 * Interface for a metric that is formed by aggregating values from other
 * metrics.
 */
public interface IAggregateMetric
	extends IValueListener, IAdaptable {

	/**
	 * Gets the value for the aggregate.
	 * @return String
	 */
	public abstract String getValue();

	/**
	 * Adds an IValueListener to the aggregate metric.
	 * @param listener
	 */
	public abstract void addValueListener(IValueListener listener);

	/**
	 * Disposes of assets that may be associated with this resource, and
	 * removes this from any listener lists.
	 */
	public abstract void dispose();
	
	/**
	 * Gets the id.
	 * @return String
	 */
	public abstract String getId();

	/**
	 * Sets the id.
	 * @param id
	 */
	public abstract void setId(String id);

}
