package com.zalrivik.metrics.c;

import com.zalrivik.metrics.AbstractMetric;
import com.zalrivik.metrics.IMetric;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.cdt.core.model.CModelException;
import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.runtime.IAdaptable;

/**
 * Counts the class elements of all translation units. Each file keeps its own count, so a changed
 * file replaces its share instead of adding to it.
 */
public class ClassCount extends AbstractMetric {
	
	private HashMap m_files = new HashMap();

	/* (non-Javadoc)
	 * @see com.zalrivik.metrics.AbstractMetric#calculate(int, org.eclipse.core.runtime.IAdaptable)
	 */
	public void calculate(int notifyFlag, IAdaptable _adaptable){
		// Resources without an IFile adapter, such as projects, are ignored.
		IFile f = (IFile) _adaptable.getAdapter(IFile.class);
		if (f == null)
			return;
		switch (notifyFlag){
		case IResourceDelta.ADDED:
		case IResourceDelta.CHANGED:
		case IMetric.REFRESH:
			{
			ICElement _el = CoreModel.getDefault().create(f);
			if(_el != null){
				int type = _el.getElementType();
				// Only a translation unit is cast to ITranslationUnit; any other element is
				// skipped.
				if(type == ICElement.C_UNIT){
					try{
						ITranslationUnit _unit = (ITranslationUnit) _el;
						List _children = _unit.getChildrenOfType(ICElement.C_CLASS);
						// put replaces the file's earlier count, so reparsing a changed file never
						// counts it twice.
						m_files.put(f,new Integer(_children.size()));
						updateValue();
						}
					catch (CModelException e){e.printStackTrace();}
				}
			}
			}
			break;
		case IResourceDelta.REMOVED:
			// Removing a file that was never counted leaves the sum as it was.
			m_files.remove(f);
			updateValue();
			break;
		}
	}
	
	/**
	 * Rebuilds the total from all stored counts. For example, files holding 2, 0 and 3 give "5",
	 * and an empty map gives "0".
	 */
	private void updateValue(){
		Iterator _iter = m_files.values().iterator();
		int sum = 0;
		while(_iter.hasNext()){
			Integer _i = (Integer) _iter.next();
			sum +=_i.intValue();
		}
		setValue(String.valueOf(sum));
	}
	
	public void dispose(){
		m_files.clear();
		m_files = null;
		super.dispose();	
	}
}
