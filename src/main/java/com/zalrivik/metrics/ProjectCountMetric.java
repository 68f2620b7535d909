/*
 * Counts distinct projects by storing each project's full path as an OS string and publishing the
 * list size as the value. REMOVED drops a known path; any other flag adds an unseen one. A
 * duplicate or unknown path changes nothing and fires no notification.
 */
package com.zalrivik.metrics;

import java.util.ArrayList;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.runtime.IAdaptable;

/**
 * A metric that calculates the number of projects.
 * 
 */
public class ProjectCountMetric
	extends AbstractMetric
	implements IMetric {

	/**
	 * Holds path strings rather than IProject objects, so membership is decided by path text.
	 */
	private ArrayList m_projects = new ArrayList();


	public ProjectCountMetric() {
		super();
		// The value is already "0" from AbstractMetric, and with no listeners yet this notifies
		// nobody.
		setValue("0"); //$NON-NLS-1$
	}


	/**
	 * @see com.zalrivik.metrics.IMetric#calculate(int, IAdaptable)
	 */
	public void calculate(int notifyFlag, IAdaptable _adaptable) {
		IProject _proj = (IProject) _adaptable.getAdapter(IProject.class);
		if (_proj != null) {
			String path = _proj.getFullPath().toOSString();

			if (notifyFlag == IResourceDelta.REMOVED) {
				if (m_projects.contains(path)) {
					m_projects.remove(path);
					setValue(String.valueOf(m_projects.size()));
				}
			} else {
				if (m_projects.contains(path)) return;

				m_projects.add(path);
				setValue(String.valueOf(m_projects.size()));
			}
		}
	}

	/**
	 * The project list is dropped first; super.dispose then clears and drops the listener list.
	 */
	public void dispose() {
		m_projects.clear();
		m_projects = null;
		super.dispose();
	}

}
