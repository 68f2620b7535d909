/*
 * Reads the metricId attribute of one participant element once, at construction, and returns it
 * unchanged; the value is null when the attribute is absent.
 */
package com.zalrivik.metrics.internal;

import org.eclipse.core.runtime.IConfigurationElement;

public class ParticipantReader implements IMetricParticipant {
	
	private String m_metricId;
	public ParticipantReader(IConfigurationElement  _element){
		m_metricId = _element.getAttribute(METRIC_ID);
	}

	/* (non-Javadoc)
	 * @see com.zalrivik.metrics.internal.IMetricParticipant#getMetricId()
	 */
	public String getMetricId() {
		return m_metricId;
	}

}
