package com.zalrivik.metrics.c;

import com.zalrivik.metrics.AbstractMetric;
import com.zalrivik.metrics.IMetric;

import org.eclipse.cdt.core.model.CModelException;
import org.eclipse.cdt.core.model.ICModel;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.runtime.IAdaptable;

/**
 * Reports how many C projects the model holds. The count is rebuilt in full on each add, remove or
 * refresh event.
 */
public class ProjectCount extends AbstractMetric {

	/* (non-Javadoc)
	 * @see com.zalrivik.metrics.AbstractMetric#calculate(int, org.eclipse.core.runtime.IAdaptable)
	 */
	public void calculate(int notifyFlag, IAdaptable _adaptable) {
		IProject _proj = (IProject) _adaptable.getAdapter(IProject.class);
		if (_proj == null)
			return;
		// CHANGED events fall through without touching the value.
		switch (notifyFlag) {
			case IResourceDelta.ADDED :
			case IMetric.REFRESH:
			case IResourceDelta.REMOVED :
				ICModel _model = CMetricsPlugin.getDefault().getCModel();
				// Without a model the previous value is kept.
				if (_model != null) {
					try {
						ICProject[] _ps = _model.getCProjects();
						setValue(String.valueOf(_ps.length));
					} catch (CModelException e) {
						e.printStackTrace();
					}
				}
				break;
		}
	}

}
