/*
 * Wraps an IAggregateMetric as an IAggregateInstance and forwards value change notices, value
 * reads, listener registration and disposal to it. The id and category id are held here instead,
 * and stay null until they are set.
 */
package com.zalrivik.metrics.internal;

import com.zalrivik.metrics.IAggregateInstance;
import com.zalrivik.metrics.IAggregateMetric;
import com.zalrivik.metrics.IValueListener;

import org.eclipse.core.runtime.IAdaptable;

public class AggregateWrapper implements IAggregateInstance{
	
	private IAggregateMetric m_metric;
	private String m_id;
	private String m_catId;
	
	public AggregateWrapper(IAggregateMetric _metric){
		m_metric = _metric;
	}
	
	public void valueChanged(IAdaptable _metric) {
		m_metric.valueChanged(_metric);
	}
	
	public String getCategoryId() {
		return m_catId;
	}

	public String getId() {
		return m_id;
	}
	
	public void setCategoryId(String catId){
		m_catId = catId;
	}
	
	public void setId(String id){
		m_id = id;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class adapter) {
		// A request for this wrapper's class or any supertype of it returns the wrapper itself;
		// every other adapter request goes to the wrapped metric.
		if (adapter.isAssignableFrom(getClass()))
				return this;
		return m_metric.getAdapter(adapter);
	}

	/* (non-Javadoc)
	 * @see com.zalrivik.metrics.IAggregateInstance#getValue()
	 */
	public String getValue() {
		return m_metric.getValue();
	}

	public void addValueListener(IValueListener _listener) {
		m_metric.addValueListener(_listener);
		
	}

	public void dispose() {
		m_metric.dispose();
	}

}
