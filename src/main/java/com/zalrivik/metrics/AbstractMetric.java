package com.zalrivik.metrics;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A superclass to ease implementation of a metric.
 */
public abstract class AbstractMetric implements IMetric {

	private String m_value;
	private String m_id;

	private ArrayList m_listeners = new ArrayList();

	public AbstractMetric() {
		super();
		// Every metric reports "0" until its first setValue.
		m_value = "0";
	}

	/**
	 * @see com.zalrivik.metrics.IMetric#getValue()
	 */
	public String getValue() {
		return m_value;
	}

	/**
	 * Notify all listeners that the value of this metric has been changed.
	 * Subclasses will want to use this when their underlying value is changed.
	 * 
	 * @param value
	 */
	protected void setValue(String value) {
		// The value is stored before notification, so listeners that read getValue get the new
		// value. Each listener is passed this metric, not the value.
		m_value = value;
		Iterator _iter = m_listeners.iterator();
		while (_iter.hasNext()) {
			IValueListener _l = (IValueListener) _iter.next();
			_l.valueChanged(this);
		}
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
		// After dispose the listener list is null, so a later addValueListener or setValue throws
		// a NullPointerException.
		m_listeners.clear();
		m_listeners = null;
	}

	/**
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(Class)
	 */
	public Object getAdapter(Class adapter) {
		// This matches only when the requested type is IMetric or one of its supertypes, such as
		// IAdaptable or Object. A subclass type returns null.
		if (adapter.isAssignableFrom(IMetric.class))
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
