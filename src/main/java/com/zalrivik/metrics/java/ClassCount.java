/*
 * Counts the non-interface types across a project's Java files. Each resource event for a .java
 * file updates that file's entry in a per-file map, and every update re-sums the map and publishes
 * the total as a string, so a changed file replaces its old count instead of adding to it.
 */
package com.zalrivik.metrics.java;

import com.zalrivik.metrics.AbstractMetric;
import com.zalrivik.metrics.IMetric;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;

public class ClassCount extends AbstractMetric  {

    /**
     * Maps each IFile to the Integer count of its non-interface types; entries live until the file
     * is removed or dispose runs.
     */
    private HashMap m_files;

    public ClassCount() {
        super();
        m_files = new HashMap();
    }

    /**
     * Must be the last call, since afterwards m_files is null.
     */
    public void dispose() {
        m_files.clear();
        m_files = null;
        super.dispose();
    }


    /**
     * @see com.zalrivik.metrics.IMetric#calculate(int, IAdaptable)
     */
    public void calculate(int flag, IAdaptable _adaptable) {
        IFile f = (IFile)_adaptable.getAdapter(IFile.class);
        // Events for non-file resources or other extensions are ignored and leave the total
        // unchanged.
        if(f == null || !"java".equals(f.getFileExtension())) {
            return;
        }

        switch(flag) {
        // A removed file's entry is dropped, so the total no longer includes it.
        case IResourceDelta.REMOVED:
            m_files.remove(f);
            updateValue();
            break;
        case IResourceDelta.CHANGED :
        case IResourceDelta.ADDED :
        case IMetric.REFRESH :
            // convert to a compilation unit first
            ICompilationUnit _cu = JavaCore.createCompilationUnitFrom(f);
            if(_cu != null) {
                try {
                    // If the Java model throws here, the file's previous entry and the published
                    // total stay as they were.
                    IType[] _types = _cu.getAllTypes();
                    int count = 0;
                    for(int i = 0; i < _types.length; i++) {
                        // A file declaring two classes and one interface contributes 2.
                        if(!_types[i].isInterface()) {
                            count++;
                        }
                    }
                    m_files.put(f,new Integer(count));
                    updateValue();
                }
                catch(JavaModelException jme) {
                    jme.printStackTrace();
                }
            }
            break;
        }
    }

    /**
     * Recomputes the full sum from every stored entry rather than adjusting by a delta.
     */
    private void updateValue() {
        int sum = 0;
        Iterator _iter = m_files.values().iterator();
        while(_iter.hasNext()) {
            Integer val = (Integer)_iter.next();
            sum += val.intValue();
        }
        setValue(String.valueOf(sum));
    }

}
