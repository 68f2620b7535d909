/*
 * Keeps a string value starting at "0", an id and a list of value listeners for aggregates built
 * from other metrics. Subclasses call setValue, which stores the value and then calls valueChanged
 * on each listener in the order they were added. After dispose the listener list is null, so
 * neither addValueListener nor setValue may be called on it.
 */
package com.zalrivik.metrics;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class AbstractAggregateMetric implements IAggregateMetric {

	private ArrayList m_listeners = new ArrayList();
	private String m_value = "0";

	private String m_id;

	public AbstractAggregateMetric() {
		super();
	}

	/**
	 * @see com.zalrivik.metrics.IMetric#addValueListener(IValueListener)
	 */
	public void addValueListener(IValueListener _listener) {
		m_listeners.add(_listener);
	}

	/**
	 * @see com.zalrivik.metrics.IMetric#dispose()
	 */
	public void dispose() {
		m_listeners.clear();
		m_listeners = null;
	}

	/**
	 * @see com.zalrivik.metrics.IMetric#getValue()
	 */
	public String getValue() {
		return m_value;
	}

	/**
	 * Stores the new value and notifies all listeners.
	 * 
	 * @param value
	 */
	protected void setValue(String value) {
		m_value = value;
		Iterator _iter = m_listeners.iterator();
		while (_iter.hasNext()) {
			IValueListener _l = (IValueListener) _iter.next();
			_l.valueChanged(this);
		}
	}

	/**
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(Class)
	 */
	public Object getAdapter(Class adapter) {
		// Returns this for the runtime class or any supertype of it, such as IAggregateMetric or
		// IAdaptable, and null for anything else.
		if (adapter.isAssignableFrom(this.getClass()))
			return this;
		return null;
	}

	/**
	 * 
	 * @see com.zalrivik.metrics.IMetric#setId(String)
	 */
	public void setId(String id) {
		m_id = id;
	}

	/**
	 * @see com.zalrivik.metrics.IMetric#getId()
	 */
	public String getId() {
		return m_id;
	}

}
