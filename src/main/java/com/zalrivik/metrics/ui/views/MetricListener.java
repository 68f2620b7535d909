/*
 * Bridges metric value changes to the metrics tree: each change from an adaptable that yields an
 * IMetric queues a full refresh of the tree viewer.
 */
package com.zalrivik.metrics.ui.views;

import com.zalrivik.metrics.IMetric;
import com.zalrivik.metrics.IValueListener;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.PlatformUI;

/**
 * A listener for when metric value changes occur.
 */
public class MetricListener implements IValueListener {

    private TreeViewer m_tree;

    public MetricListener(TreeViewer _viewer) {
        super();
        m_tree = _viewer;
    }

    public void valueChanged(IAdaptable _metric) {
        IMetric _inst = (IMetric)_metric.getAdapter(IMetric.class);
        if(_inst != null) {
            // asyncExec runs the refresh later on the workbench display's UI thread, which SWT
            // requires for widget access, whatever thread reported the change.
            PlatformUI.getWorkbench().getDisplay().asyncExec(new Refresh(m_tree));
        }
    }

    /**
     * Runnable that refreshes the whole tree, not just the node whose value changed.
     */
    private static class Refresh implements Runnable {
        private TreeViewer m_tree;

        Refresh(TreeViewer _tree) {
            super();
            m_tree = _tree;
        }

        public void run() {
            m_tree.refresh();
        }
    }

}
