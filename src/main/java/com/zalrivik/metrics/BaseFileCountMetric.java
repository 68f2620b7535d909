package com.zalrivik.metrics;

import java.util.ArrayList;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.runtime.IAdaptable;

/**
 * 
 * A Base class to provide a textual representation of the number of files that
 * match the file extension (extension) that was specified upon instantiation.
 * 
 */
public class BaseFileCountMetric extends AbstractMetric {

	private String m_ext;
	private ArrayList m_files;

	public BaseFileCountMetric(String fileExtension) {
		super();
		m_ext = fileExtension;
		m_files = new ArrayList();
	}

	/**
	 * @see com.zalrivik.metrics.IMetric#calculate(int, IAdaptable)
	 */
	public void calculate(int notifyFlag, IAdaptable _adaptable) {
		IFile _file = (IFile) _adaptable.getAdapter(IFile.class);

		// Only files whose extension exactly equals m_ext are counted. A file with no extension
		// gives null, which never matches.
		if ((_file != null) && (m_ext.equals(_file.getFileExtension()))) {
			// ADDED and REFRESH both add. A file already counted is ignored, so a repeated refresh
			// leaves the value unchanged and sends no notification.
			if (notifyFlag == IResourceDelta.ADDED
					|| notifyFlag == IMetric.REFRESH) {
				if (!(m_files.contains(_file))) {
					m_files.add(_file);
					setValue(String.valueOf(m_files.size()));
				}
			}

			// Removing a file that was never counted does nothing.
			if (notifyFlag == IResourceDelta.REMOVED) {
				if (m_files.contains(_file)) {
					m_files.remove(_file);
					setValue(String.valueOf(m_files.size()));
				}
			}

			return;
		}
	}

	/**
	 * @see com.zalrivik.metrics.IMetric#dispose()
	 */
	public void dispose() {
		super.dispose();
		m_files.clear();
	}

}
