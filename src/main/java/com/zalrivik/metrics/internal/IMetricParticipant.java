/*
 * Names the participant element and its metricId attribute, and exposes the value of that
 * attribute.
 */
package com.zalrivik.metrics.internal;

public interface IMetricParticipant {
	String NAME = "MetricParticipant";
	String METRIC_ID = "metricId";
	
	public String getMetricId();
}
