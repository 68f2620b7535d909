package com.zalrivik.metrics;

/**
 * An interface that helps in the modeling of an instance of a metric aggregate.
 */
public interface IAggregateInstance extends IAggregateMetric {

	public abstract void setId(String id);

	public abstract String getId();
	
	/**
	 * The category id groups this instance with the metrics of the same category.
	 */
	public abstract void setCategoryId(String categoryId);

	public abstract String getCategoryId();


}
