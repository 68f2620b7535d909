package com.zalrivik.metrics;

import org.eclipse.core.runtime.IAdaptable;

/**
 * An interface that allows one to be notified of metric value changes.
 */
public interface IValueListener {

	/**
	 * Listener for value updates.
	 * @param _metric
	 */
	public abstract void valueChanged(IAdaptable _metric);


}
