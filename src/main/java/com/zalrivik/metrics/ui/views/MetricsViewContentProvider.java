/*
 * Builds and serves the tree shown in the metrics view. Construction asks the plug-in to
 * initialize its model, then builds a root with one node per category. It hangs a node for each
 * metric and each aggregate metric under its category and registers the shared value listener on
 * all of them. The viewer then walks the tree through the JFace content-provider methods, and
 * dispose releases the plug-in model that construction initialized.
 */
package com.zalrivik.metrics.ui.views;

import com.zalrivik.metrics.IAggregateInstance;
import com.zalrivik.metrics.ICategory;
import com.zalrivik.metrics.IMetricInstance;
import com.zalrivik.metrics.IValueListener;
import com.zalrivik.metrics.MetricsPlugin;

import java.util.HashMap;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.part.ViewPart;

public class MetricsViewContentProvider implements IStructuredContentProvider,
                                                   ITreeContentProvider {

    private ITreeNode m_root;
    /**
     * Category id to its TreeNode, used to place each metric under its category.
     */
    private HashMap m_categories;
    /**
     * Metric id to its TreeNode; only plain metrics are indexed, so lookups for aggregate ids
     * return null.
     */
    private HashMap m_index;
    private ViewPart m_host;
    private IValueListener m_listener;

    public MetricsViewContentProvider(ViewPart _host, IValueListener _listener) {
        super();
        m_root = new TreeNode();
        m_host = _host;
        m_categories = new HashMap();
        m_index = new HashMap();
        m_listener = _listener;
        initialize();
    }

    private void initialize() {
        // The model must be initialized before categories and metrics are read from the plug-in.
        MetricsPlugin.getDefault().initModel();

        String[] _ids = MetricsPlugin.getDefault().getCategoryIds();
        for(int i = 0; i < _ids.length; i++) {
            ICategory _cat = MetricsPlugin.getDefault().getCategory(_ids[i]);
            if(_cat != null) {
                TreeNode n = new TreeNode(_cat);
                m_categories.put(_ids[i], n);
                m_root.addChild(n);
            }
        }
        IMetricInstance[] _metrics = MetricsPlugin.getDefault().getMetrics();
        for(int i = 0; i < _metrics.length; i++) {
            // The listener is added even when the metric's category is unknown and no node is made
            // for it.
            _metrics[i].addValueListener(m_listener);
            ITreeNode c = (ITreeNode)m_categories.get(_metrics[i].getCategoryId());
            if(c != null) {
                if(!m_root.containsChild(c)) {
                    m_root.addChild(c);
                }
                TreeNode mTree = new TreeNode(_metrics[i]);
                c.addChild(mTree);
                m_index.put(_metrics[i].getId(), mTree);
            }
        }
        IAggregateInstance[] _aggs = MetricsPlugin.getDefault().getAggregateMetrics();
        for(int i = 0; i < _aggs.length; i++) {
            _aggs[i].addValueListener(m_listener);
            ITreeNode c = (ITreeNode)m_categories.get(_aggs[i].getCategoryId());
            if(c != null) {
                if(!m_root.containsChild(c)) {
                    m_root.addChild(c);
                }
                TreeNode mTree = new TreeNode(_aggs[i]);
                c.addChild(mTree);
            }
        }


    }

    public Object[] getElements(Object inputElement) {
        // The viewer's input is the view site, so a request for top-level elements returns the
        // category nodes; any other input is treated as a parent node.
        if(m_host.getViewSite().equals(inputElement)) {
            return m_root.getChildren();
        }
        return getChildren(inputElement);
    }

    public Object[] getChildren(Object parentElement) {
        if(parentElement instanceof ITreeNode) {
            ITreeNode n = (ITreeNode)parentElement;
            return n.getChildren();
        }
        // Non-node elements have no children, and an empty array is returned rather than null.
        return new Object[0];
    }

    public Object getParent(Object element) {
        if(element instanceof ITreeNode) {
            return ((ITreeNode)element).getParent();
        }
        return null;
    }

    public boolean hasChildren(Object element) {
        if(element instanceof ITreeNode) {
            return ((ITreeNode)element).hasChildren();
        }
        return false;
    }

    public void dispose() {
        // Releases the model initialized in initialize, then disposes the node tree.
        MetricsPlugin.getDefault().releaseModel();
        m_root.dispose();
        m_categories.clear();
    }

    public void inputChanged(Viewer _viewer, Object oldInput, Object newInput) {
        // noop
    }

    /**
     * Returns null for ids that are not indexed, which includes every aggregate metric.
     */
    public ITreeNode getNode(String _metricId) {
        return (ITreeNode)m_index.get(_metricId);
    }
}
