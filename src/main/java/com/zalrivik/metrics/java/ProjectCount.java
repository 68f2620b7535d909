/*
 * Publishes the number of Java projects in the workspace's Java model. Any project add, remove or
 * refresh event triggers a fresh count of the whole model, and the event's project is used only to
 * confirm that the event concerns a project.
 */
package com.zalrivik.metrics.java;

import com.zalrivik.metrics.AbstractMetric;
import com.zalrivik.metrics.IMetric;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jdt.core.IJavaModel;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaModelException;

/**
 * Keeps track of how many projects are in the workspace.
 */
public class ProjectCount extends AbstractMetric implements IMetric {

    /**
     * @see com.zalrivik.metrics.IMetric#calculate(int, IAdaptable)
     */
    public void calculate(int flag, IAdaptable _adaptable) {
        IProject p = (IProject)_adaptable.getAdapter(IProject.class);
        if(p == null) {
            return;
        }

        // CHANGED events are not handled, so editing a project's contents never triggers a
        // recount.
        switch(flag) {
            case IResourceDelta.ADDED :
            case IResourceDelta.REMOVED :
            case IMetric.REFRESH :
                try {
                    IJavaModel _m = JavaMetricsPlugin.getDefault().getJavaModel();
                    if(_m != null) {
                        IJavaProject[] _ps = _m.getJavaProjects();
                        // If the model or its project array is null, the previous value is kept; a
                        // JavaModelException likewise leaves it unchanged.
                        if(_ps != null) {
                            setValue(String.valueOf(_ps.length));
                        }
                    }
                }
                catch(JavaModelException jme) {
                    jme.printStackTrace();
                }
                break;
        }
    }

}
