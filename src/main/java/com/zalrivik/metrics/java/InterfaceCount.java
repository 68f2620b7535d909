/*
 * Counts interfaces across a project's Java files. For each event on a .java file it either drops
 * the file's entry (on removal) or recounts the interfaces the file's compilation unit declares
 * and stores that number under the file. It then re-sums every file's count and publishes the
 * total as a string. Because counts are keyed per file, re-processing a file replaces its count
 * rather than adding to it.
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

public class InterfaceCount extends AbstractMetric  {

    /**
     * Holds the latest interface count per IFile; its values are the only input to the published
     * total.
     */
    private HashMap m_files;

    /**
     * Constructor.
     */
    public InterfaceCount() {
        super();
        m_files = new HashMap();
    }

    /**
     * Calculates the updated metric value based on the given
     * event flag.
     *
     * @see com.zalrivik.metrics.IMetric#calculate(int, IAdaptable)
     */
    public void calculate(int flag, IAdaptable _adaptable) {
        IFile f = (IFile)_adaptable.getAdapter(IFile.class);
        // Files without a "java" extension, and adaptables with no IFile, are ignored.
        if(f == null || !"java".equals(f.getFileExtension())) {
            return;
        }

        // Flags other than REMOVED, CHANGED, ADDED and REFRESH fall through the switch with no
        // effect.
        switch(flag) {
            // Dropping the removed file keeps its interfaces out of the total.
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
                            // A file with one class and two interfaces stores 2; ClassCount takes
                            // the opposite branch of this same test.
                            if(_types[i].isInterface()) {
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
     * Re-calculates the sum for this metric based on the List
     * of files saved.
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
     * @see com.zalrivik.metrics.AbstractMetric#dispose()
     */
    public void dispose() {
        // After this, m_files is null and no further calculate call may be made.
        m_files.clear();
        m_files = null;
        super.dispose();
    }
}
