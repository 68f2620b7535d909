/*
 * Tracks the number of fields declared in non-interface types across a project's Java files.
 * Per-file counts are kept in a map keyed by IFile: an added, changed or refreshed file has its
 * count recomputed and replaced, and a removed one is dropped. After either, the map is re-summed
 * and the total is published as a string.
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
import org.eclipse.jdt.core.IField;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;

/**
 * A metric to keep track of the number of fields in a project.
 */
public class FieldCountMetric extends AbstractMetric {

    /**
     * IFile to the Integer field count for that file; replacing an entry on each change is what
     * keeps the sum from counting a file twice.
     */
    private HashMap m_files;

    public FieldCountMetric() {
        super();
        m_files = new HashMap();
    }

    /**
     * @see com.zalrivik.metrics.IMetric#calculate(int, IAdaptable)
     */
    public void calculate(int flag, IAdaptable _adaptable) {
        IFile f = (IFile)_adaptable.getAdapter(IFile.class);
        // Only .java files are counted; other resources and extensions return early with no value
        // change.
        if(f == null || !"java".equals(f.getFileExtension())) {
            return;
        }

        switch(flag) {
            // A removed file is dropped and the total is recomputed without it.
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
                        IType[] _types = _cu.getAllTypes();
                        int count = 0;
                        for(int i = 0; i < _types.length; i++) {
                            // Fields of interfaces are skipped, so an interface's constants never
                            // reach the total; each type getAllTypes returns is counted
                            // separately, so a class with 3 fields and an interface with 4 gives
                            // 3.
                            if(!_types[i].isInterface()) {
                                IField[] _fields = _types[i].getFields();
                                count+=_fields.length;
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
     * Sums all stored per-file counts from scratch each time.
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

    /**
     * No calls may follow, since m_files is set to null.
     */
    public void dispose() {
        m_files.clear();
        m_files = null;
        super.dispose();
    }

}
