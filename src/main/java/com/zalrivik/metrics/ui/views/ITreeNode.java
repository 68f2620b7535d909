package com.zalrivik.metrics.ui.views;

import org.eclipse.core.runtime.IAdaptable;

/**
 * A simple type of node in a tree of nodes.
 */
public interface ITreeNode extends IAdaptable {

    /**
     * Returns this node's identifier.
     *
     * @return an identifier
     */
    String getId();

    /**
     * Returns true if this node contains children.
     *
     * @return <code>true</code> iff this node has child elements
     */
    boolean hasChildren();

    /**
     * Adds a new child to this node. A check will
     * be done to see if the new child is a member
     * of this node already.
     *
     * @param _child the new child node
     */
    void addChild(ITreeNode _child);

    /**
     * Removes a child from this node.
     * @param _child the child node to remove
     */
    void removeChild(ITreeNode _child);

    /**
     * Gets an array of the children of this node.
     *
     * @return an array of children
     */
    ITreeNode[] getChildren();

    /**
     * Gets the parent node of this node.
     *
     * @return the parent node
     */
    ITreeNode getParent();

    /**
     * Sets the parent child node for this node.
     *
     * @param _parent the new parent node
     */
    void setParent(ITreeNode _parent);

    /**
     * Disposes any allocated resources that this node holds.
     */
    void dispose();

    /**
     * Returns true if the given node is a member child
     * of this node.
     *
     * @param _child the new node
     * @return <code>true</code> if the node is a child
     */
    boolean containsChild(ITreeNode _child);


}
