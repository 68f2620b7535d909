package com.zalrivik.metrics;

import java.util.ArrayList;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.runtime.IAdaptable;

/**
 * A base class to help in the creating of metrics that report a count of some
 * number of files.  Additional files for whatever criteria that the subclass
 * defines is counted.
 * 
 */
public class FileCountMetric extends AbstractMetric {

	private ArrayList m_files = new ArrayList();


	/**
	 * @see com.zalrivik.metrics.IMetric#calculate(int, IAdaptable)
	 */
	public void calculate(int notifyFlag, IAdaptable _adaptable) {
		// Only resources that adapt to IFile are counted. Folders and projects return here.
		IFile _file = (IFile) _adaptable.getAdapter(IFile.class);
		if (_file == null)
			return;

		// Any flag other than REMOVED, including REFRESH, adds the file once. Duplicates neither
		// change the count nor notify.
		if (notifyFlag == IResourceDelta.REMOVED) {
			if (m_files.contains(_file)) {
				m_files.remove(_file);
				setValue(String.valueOf(m_files.size()));
			}
		}
		else {
			if (m_files.contains(_file))
				return;
			m_files.add(_file);
			setValue(String.valueOf(m_files.size()));
		}
	}


	/**
	 * @see com.zalrivik.metrics.IMetric#dispose()
	 */
	public void dispose() {
		m_files.clear();
		m_files = null;
		super.dispose();
	}

}
