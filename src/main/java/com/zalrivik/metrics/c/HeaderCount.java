package com.zalrivik.metrics.c;

import com.zalrivik.metrics.AbstractMetric;
import com.zalrivik.metrics.IMetric;

import java.util.ArrayList;

import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.core.filetype.ICFileType;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.runtime.IAdaptable;

/**
 * Counts distinct files whose file type in their project is a header. The list makes repeated add
 * and remove events have no further effect.
 */
public class HeaderCount extends AbstractMetric {
	
	private ArrayList m_files = new ArrayList();
	
	/* (non-Javadoc)
	 * @see com.zalrivik.metrics.AbstractMetric#dispose()
	 */
	public void dispose(){
		m_files.clear();
		m_files = null;
		super.dispose();
	}
	
	/* (non-Javadoc)
	 * @see com.zalrivik.metrics.AbstractMetric#calculate(int, org.eclipse.core.runtime.IAdaptable)
	 */
	public void calculate(int notifyFlag,IAdaptable _adaptable){
		IFile f = (IFile) _adaptable.getAdapter(IFile.class);
		if (f == null)
			return;
		switch (notifyFlag){
		case IMetric.REFRESH:
		case IResourceDelta.ADDED:
			// The file is already counted, so a repeated ADDED or REFRESH event leaves the value
			// unchanged.
			if(m_files.contains(f))
				return;
			IProject _proj = f.getProject();
			ICFileType _type = CCorePlugin.getDefault().getFileType(_proj,f.getName());
			if(_type.getType() == ICFileType.TYPE_HEADER){
				m_files.add(f);
				setValue(String.valueOf(m_files.size()));
			}
			break;
		case IResourceDelta.REMOVED:
			// Only a counted file lowers the value; removing any other file changes nothing.
			if(m_files.contains(f)){
				m_files.remove(f);
				setValue(String.valueOf(m_files.size()));
			}
			break;
		}
	}
}
