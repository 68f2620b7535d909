/*
 * Counts distinct files whose names the C model accepts as source units in their project, and
 * publishes that count. The list holds each file once, so a repeated add or refresh event leaves
 * the count unchanged, and a remove event lowers it only for a file that was counted.
 */
package com.zalrivik.metrics.c;

import com.zalrivik.metrics.AbstractMetric;
import com.zalrivik.metrics.IMetric;

import java.util.ArrayList;

import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.runtime.IAdaptable;

public class SourceFileCount extends AbstractMetric {

	private ArrayList m_files = new ArrayList();

	/* (non-Javadoc)
	 * @see com.zalrivik.metrics.AbstractMetric#calculate(int, org.eclipse.core.runtime.IAdaptable)
	 */
	public void calculate(int notifyFlag, IAdaptable _adaptable){
		IFile f = (IFile) _adaptable.getAdapter(IFile.class);
		if (f == null)
			return;
		switch (notifyFlag){
		case IMetric.REFRESH:
		case IResourceDelta.ADDED:
			if(m_files.contains(f))
				return;
			IProject _proj = f.getProject();
			// CHANGED events fall through the switch untouched, so a file's name alone decides
			// whether it is counted.
			if(CoreModel.isValidSourceUnitName(_proj, f.getName())){
				m_files.add(f);
				setValue(String.valueOf(m_files.size()));
			}
			break;
		case IResourceDelta.REMOVED:
			if(m_files.contains(f)){
				m_files.remove(f);
				setValue(String.valueOf(m_files.size()));
			}
			break;
		}
	}
	
	public void dispose(){
		m_files.clear();
		m_files = null;
		super.dispose();
	}	
}
