package com.zalrivik.metrics.ui.views;

import com.zalrivik.metrics.IAggregateInstance;
import com.zalrivik.metrics.IAggregateMetric;
import com.zalrivik.metrics.ICategory;
import com.zalrivik.metrics.IMetric;
import com.zalrivik.metrics.IMetricInstance;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.core.runtime.IAdaptable;

public class TreeNode implements ITreeNode
{
	private ArrayList m_children;
	private ITreeNode m_parent;
	private IAdaptable m_element;
	private IMetricInstance m_metric;
	private ICategory m_category;
	private IAggregateInstance m_agg;
	private int m_type;
	private static final int TYPE_CATEGORY = 1;
	private static final int TYPE_METRIC = 2;
	private static final int TYPE_AGG = 3;

	/**
	 * Creates a node for the given element; its type is determined by the
	 * interfaces the element adapts to.
	 */
	public TreeNode(IAdaptable _element)
	{
		m_element = _element;
		m_children = new ArrayList();
		// Type is chosen by the first adapter that answers, in the order metric, category,
		// aggregate; an element adapting to none leaves m_type 0, so getId and getAdapter fall
		// through to null or this.
		if (m_element.getAdapter(IMetric.class) != null)
		{
			m_type = TYPE_METRIC;
			// The test asks for IMetric but the stored value is fetched as IMetricInstance, so an
			// element must answer both for m_metric to be non-null.
			m_metric = (IMetricInstance) m_element
					.getAdapter(IMetricInstance.class);
		}
		else if (m_element.getAdapter(ICategory.class) != null)
		{
			m_type = TYPE_CATEGORY;
			m_category = (ICategory) m_element.getAdapter(ICategory.class);
		}
		else if (m_element.getAdapter(IAggregateMetric.class) != null)
		{
			m_type = TYPE_AGG;
			m_agg = (IAggregateInstance) m_element
					.getAdapter(IAggregateInstance.class);
		}
	}

	/**
	 * Constructor for TreeNode.
	 */
	public TreeNode()
	{
		m_children = new ArrayList();
	}

	public String getId()
	{
		if (m_type == TYPE_CATEGORY)
		{
			return m_category.getId();
		}
		else if (m_type == TYPE_METRIC)
		{
			return m_metric.getId();
		}
		else if (m_type == TYPE_AGG)
		{
			return m_agg.getId();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Returns whether or not this node has children;
	 * 
	 * @return +true+ if this node has children, +false+ otherwise.
	 */
	public boolean hasChildren()
	{
		return m_children.size() > 0;
	}

	/**
	 * Appends a child node to the list of children.
	 * 
	 * @param +child+ a new child node.
	 */
	public void addChild(ITreeNode child)
	{
		m_children.add(child);
		// The child's parent is overwritten without removing it from any earlier parent's list.
		child.setParent(this);
	}

	/**
	 * Removes a child node from the list of children.
	 * 
	 * @param +child+ the child node to remove.
	 */
	public void removeChild(ITreeNode child)
	{
		m_children.remove(child);
		child.setParent(null);
	}

	/**
	 * Returns an object which is an instance of the given class
	 * associated with this object. Returns +null+ if no such object can be
	 * found.
	 * 
	 * @param +adapter+ class to adapt this object to  
	 * @return Object
	 */
	public Object getAdapter(Class adapter)
	{
		// isAssignableFrom runs from the requested class, so asking for a supertype such as Object
		// also returns the wrapped metric, category or aggregate rather than this node.
		if ((m_type == TYPE_METRIC) && (adapter.isAssignableFrom(IMetric.class)))
		{
			return m_metric;
		}
		if ((m_type == TYPE_CATEGORY) && (adapter.isAssignableFrom(ICategory.class)))
		{
			return m_category;
		}
		if ((m_type == TYPE_AGG) && (adapter.isAssignableFrom(IAggregateMetric.class)))
		{
			return m_agg;
		}
		// Only reached when the type-specific checks fail, so this node is returned only for its
		// own class or a supertype.
		if (this.getClass().isAssignableFrom(adapter))
			return this;
		else
			return null;
	}

	/**
	 * Returns the child nodes of this node.
	 * 
	 * @return an array of the child nodes.
	 */
	public ITreeNode[] getChildren()
	{
		ITreeNode[] _ret = new ITreeNode[m_children.size()];
		// The list holds raw objects; any non-ITreeNode entry would fail here with
		// ArrayStoreException.
		return (ITreeNode[]) m_children.toArray(_ret);
	}

	public ITreeNode getParent()
	{
		return m_parent;
	}

	public void setParent(ITreeNode _parent)
	{
		this.m_parent = _parent;
	}

	/**
	 * Disposes all children and related objects for this node
	 */
	public void dispose()
	{
		Iterator _iter = m_children.iterator();
		while (_iter.hasNext())
		{
			ITreeNode _node = (ITreeNode) _iter.next();
			_node.dispose();
		}
		m_children.clear();
		// After dispose, m_children is null, so any further child call throws
		// NullPointerException.
		m_children = null;
		m_parent = null;
		m_metric = null;
		m_category = null;
	}

	public boolean containsChild(ITreeNode node)
	{
		return m_children.contains(node);
	}
}
