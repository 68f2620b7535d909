/*
 * Passes each workspace resource change to every registered metric. It walks the delta tree depth
 * first, so each affected resource, from the root delta down, is reported with its own delta kind,
 * and a parent always comes before its children.
 */
package com.zalrivik.metrics.internal;

import com.zalrivik.metrics.IMetric;
import com.zalrivik.metrics.MetricsPlugin;

import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;

public class ResourceListener implements IResourceChangeListener {
	
	private IMetric[] m_metrics;

	
	/* (non-Javadoc)
	 * @see org.eclipse.core.resources.IResourceChangeListener#resourceChanged(org.eclipse.core.resources.IResourceChangeEvent)
	 */
	public void resourceChanged(IResourceChangeEvent event) {
		
		// The metric array is fetched on the first event and then reused, so metrics the plugin
		// returns after that first event are never called.
		if(m_metrics == null){
			m_metrics = MetricsPlugin.getDefault().getMetrics();			
		}
		IResourceDelta _delta = event.getDelta();
		fireResourceDeltaEvent(m_metrics, _delta);
	}

	private void fireResourceDeltaEvent(IMetric[] _metrics, IResourceDelta _delta) {
		for(int i = 0;i<_metrics.length;i++){			
			_metrics[i].calculate(_delta.getKind(),_delta.getResource());
		}
		IResourceDelta[] _children = _delta.getAffectedChildren();
		for(int i = 0;i<_children.length;i++){
			fireResourceDeltaEvent(_metrics,_children[i]);
		}
		
	}
}
