/*
 * Wraps an IMetric as an IMetricInstance and gates calculate with an optional list of adapter
 * classes. An event reaches the metric only when its adaptable adapts to at least one listed
 * class, or when no filter is set. Id reads and writes, value reads, listener registration and
 * disposal go straight to the metric, while the category id is held here.
 */
package com.zalrivik.metrics.internal;

import com.zalrivik.metrics.IMetric;
import com.zalrivik.metrics.IMetricInstance;
import com.zalrivik.metrics.IValueListener;

import org.eclipse.core.runtime.IAdaptable;

public class MetricWrapper implements IMetricInstance{
	
	private IMetric m_delegate;
	private String m_catId;
	
	private Class[] m_filter;
	
	public MetricWrapper(IMetric delegate){
		m_delegate = delegate;		
	}
	
	/* (non-Javadoc)
	 * @see com.zalrivik.metrics.IMetricInstance#getId()
	 */
	public String getId() {		
		return m_delegate.getId();
	}
	
	/* (non-Javadoc)
	 * @see com.zalrivik.metrics.IMetricInstance#getCategoryId()
	 */
	public String getCategoryId() {
		return m_catId;
	}
	
	
	public void setCategoryId(String catId){
		m_catId = catId;
	}
	
	public void setId(String id){
		m_delegate.setId(id);
	}	


	/* (non-Javadoc)
	 * @see com.zalrivik.metrics.IMetricInstance#getValue()
	 */
	public String getValue() {
		return m_delegate.getValue();
	}
	
	/* (non-Javadoc)
	 * @see com.zalrivik.metrics.IMetricInstance#calculate(int, org.eclipse.core.runtime.IAdaptable)
	 */
	public void calculate(int notifyFlag, IAdaptable _adaptable) {
		boolean match = false; 
		// A null or empty filter lets every event through. With a filter of {IProject, IFile}, a
		// resource that adapts to neither class is never passed on, and the loop stops at the
		// first class that matches.
		if(m_filter != null && m_filter.length>0){
			for(int i= 0;i< m_filter.length;i++){
				Object _a = _adaptable.getAdapter(m_filter[i]);
				if(_a != null){
					match = true;
					break;
				}
			}
		}
		else
			match = true; // no filter
		if(match)
			m_delegate.calculate(notifyFlag,_adaptable);
	}

	
	
	/* (non-Javadoc)
	 * @see com.zalrivik.metrics.IMetricInstance#addValueListener(com.zalrivik.metrics.IValueListener)
	 */
	public void addValueListener(IValueListener _listener) {
		m_delegate.addValueListener(_listener);
	}
	
	
	/* (non-Javadoc)
	 * @see com.zalrivik.metrics.IMetricInstance#dispose()
	 */
	public void dispose(){
		m_delegate.dispose();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class adapter) {
		// A request for this wrapper's class or any supertype of it is answered by the wrapper;
		// every other request goes to the metric.
		if (adapter.isAssignableFrom(getClass()))
				return this;
		return m_delegate.getAdapter(adapter);
		
	}

	public void setFilter(Class[] _filter) {
		m_filter = _filter;
	}
	
	public Class[] getFilter(){
		return m_filter;
	}
}
