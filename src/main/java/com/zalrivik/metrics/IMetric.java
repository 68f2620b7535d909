package com.zalrivik.metrics;

import org.eclipse.core.runtime.IAdaptable;

/**
 * Interface that outlines basic interactions with a metric.
 */
public interface IMetric extends IAdaptable {

	/**
	 * REFRESH is passed to calculate during the initial workspace scan, alongside IResourceDelta
	 * flags. Its value must differ from those flags so metrics can tell them apart.
	 */
	public static final int REFRESH = 100;
	
	/**
	 * Gets the value of the metric.
	 * @return String
	 */
	public abstract String getValue();

	/**
	 * Calculates the value for the metric.
	 * @param notifyFlag
	 * @param adaptable
	 */
	public abstract void calculate(int notifyFlag, IAdaptable adaptable);

	/**
	 * Adds a value listener to the metric.
	 * @param listener
	 */
	public abstract void addValueListener(IValueListener listener);
	
	/**
	 * Disposes of assets that may be associated with this resource, and
	 * removes this from any listener lists.
	 */
	public abstract void dispose();

	/**
	 * Sets the id.
	 * @param id
	 */
	public abstract void setId(String id);

	/**
	 * Gets the id.
	 * @return String
	 */
	public abstract String getId();


}
