package com.zalrivik.metrics;

/**
 * An interface that helps in the modeling of a metric instance.
 */
public interface IMetricInstance extends IMetric {

	/**
	 * Gets the id.
	 * @return String
	 */
	public abstract String getId();

	/**
	 * Gets the categoryId for the instance.
	 * @return String
	 */
	public abstract String getCategoryId();

	/**
	 * Sets the categoryId for the instance.
	 * @param categoryId
	 */
	public abstract void setCategoryId(String categoryId);
	
	/**
	 * Sets the id for the instance.
	 * @param id
	 */
	public abstract void setId(String id);

	/**
	 * Gets the filter for the instance.
	 * @return Class[]
	 */
	public abstract Class[] getFilter();


}
