/*
 * Creates the metrics view, a multi-select scrolling tree whose content provider builds the metric
 * tree and whose listener refreshes it when values change. refreshNode lets callers relabel a
 * single metric node by id.
 */
package com.zalrivik.metrics.ui.views;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * The extension entry point.  This creates the
 * panel for the metric viewer.
 */
public class MetricsViewer extends ViewPart {

    private TreeViewer viewer;
    private MetricsViewContentProvider m_provider;

    public MetricsViewer() {
        super();
    }

    public void createPartControl(Composite parent) {
        viewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
        // The provider is built before being set on the viewer because its constructor registers a
        // listener that holds this viewer.
        m_provider = new MetricsViewContentProvider(this, new MetricListener(viewer));
        viewer.setContentProvider(m_provider);
        viewer.setLabelProvider(new MetricsViewLabelProvider());
        // The view site is the input the content provider recognizes as the tree root.
        viewer.setInput(getViewSite());
    }

    public void setFocus() {
        viewer.getControl().setFocus();
    }

    public void refreshNode(String _metricId) {
        ITreeNode _node = m_provider.getNode(_metricId);
        if(_node != null) {
            // An empty property array updates just this node's label; ids without a node, such as
            // aggregate ids, do nothing.
            viewer.update(_node, new String[0]);
        }
    }

}
