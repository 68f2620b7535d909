/*
 * Keeps a per-file tally of method elements and publishes their sum as the metric value. An add,
 * change or refresh event for a file rebuilds that file's entry from its translation unit, a
 * remove event drops the entry, and both paths then recompute the total from the whole map.
 */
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
 * Works like ClassCount but counts method elements. Each file's latest count replaces its
 * previous one.
 */
public class MethodCount extends AbstractMetric implements IMetric {

	/**
	 * Maps each counted IFile to an Integer holding its method count; dispose sets it to null, so
	 * no calculate call may follow dispose.
	 */
	private HashMap m_files = new HashMap();

	/* (non-Javadoc)
	 * @see com.zalrivik.metrics.AbstractMetric#calculate(int, org.eclipse.core.runtime.IAdaptable)
	 */
	public void calculate(int notifyFlag, IAdaptable _adaptable){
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
					try {
						ITranslationUnit _unit = (ITranslationUnit ) _el;
						List _children = _unit.getChildrenOfType(ICElement.C_METHOD);
						// Overwriting the file's entry instead of adding to it keeps a re-parsed
						// file from being counted twice: 3 methods, then 5 after an edit, leaves 5
						// for that file, not 8.
						m_files.put(f,new Integer(_children.size()));
						updateValue();
					} catch (CModelException e) {
						e.printStackTrace();
					}
				}
			}
			}
			break;
		case IResourceDelta.REMOVED:
			// Removing a file that was never counted changes nothing in the map, but the sum is
			// still republished.
			m_files.remove(f);
			updateValue();
			break;
		}
	}
	
	/**
	 * Adds up every stored count, so an empty map publishes "0".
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
