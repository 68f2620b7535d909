/*
 * Tracks how many methods are declared in non-interface types across a project's Java files. Each
 * .java file event either removes the file's entry or stores a fresh count under it. The stored
 * counts are then summed and the total is published as a string.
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
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;

public class MethodCountMetric extends AbstractMetric {

    /**
     * IFile to the Integer method count for that file, replaced on each recount so a file is never
     * counted twice.
     */
    private HashMap m_files;

    public MethodCountMetric() {
        super();
        m_files = new HashMap();
    }

    /**
     * Must be the last call, since m_files is null afterwards.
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
        // Non-file adaptables and non-Java files leave the total untouched.
        if(f == null || !"java".equals(f.getFileExtension())) {
            return;
        }

        switch(flag) {
        // The removed file's methods drop out of the total.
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
                        // Interface methods are not counted, so a class with 4 methods and an
                        // interface with 2 stores 4.
                        if(!_types[i].isInterface()) {
                            IMethod[] _m = _types[i].getMethods();
                            count += _m.length;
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
     * Recomputes the total from all stored entries; for example, files storing 4 and 7 publish
     * "11".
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
