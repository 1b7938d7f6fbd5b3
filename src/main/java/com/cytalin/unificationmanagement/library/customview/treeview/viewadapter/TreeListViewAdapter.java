/*
 * Turns a flat list of Nodes into an expandable tree for a ListView. setData rebuilds the parent
 * links from ids, orders every node reachable from a root depth first into mAllNodes, and marks
 * the upper levels expanded. On every notifyDataSetChanged, mNodes is recomputed from mAllNodes,
 * keeping the nodes whose ancestors are all expanded. The constructor installs the ListView's item
 * click listener and maps list positions to mNodes by subtracting header rows.
 */
package com.cytalin.unificationmanagement.library.customview.treeview.viewadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cytalin.instantmessage.base.base.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a tree of Nodes in a ListView: setData links the nodes by id and parent id and lists them
 * depth first; only nodes whose parent is expanded are shown. A tap on a row expands or collapses
 * that node and then goes to the OnTreeNodeClickListener. Subclasses draw a row in getConvertView.
 */
public abstract class TreeListViewAdapter extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected ListView mTree;
    /**
     * Every node, depth first.
     */
    protected List<Node> mAllNodes = new ArrayList<>();
    /**
     * The nodes now shown.
     */
    protected List<Node> mNodes = new ArrayList<>();
    private OnTreeNodeClickListener onTreeNodeClickListener;

    public TreeListViewAdapter(ListView tree, Context context) {
        mTree = tree;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Set here, so a click listener set on the list earlier is replaced, and one set later
        // would replace this toggling.
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows of the list come before the tree rows.
                int nodePosition = position - mTree.getHeaderViewsCount();
                // Headers and footers fall outside mNodes and are ignored.
                if (nodePosition < 0 || nodePosition >= mNodes.size()) {
                    return;
                }
                Node node = mNodes.get(nodePosition);
                // The toggle happens before the listener runs, so the listener sees the new
                // expanded state, with nodePosition still counted in the list as it was before the
                // toggle.
                expandOrCollapse(nodePosition);
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(node, nodePosition);
                }
            }
        });
    }

    /**
     * Builds the tree from the given nodes. Nodes down to defaultExpandLevel (the roots are level
     * 1) are expanded.
     */
    public void setData(List<? extends Node> datas, int defaultExpandLevel) throws IllegalAccessException {
        // The caller's list is copied, not changed, and null gives an empty tree.
        List<Node> nodes = new ArrayList<>();
        if (datas != null) {
            nodes.addAll(datas);
        }
        for (Node node : nodes) {
            // Parents are cleared and relinked from ids below; children lists are only added to,
            // with duplicates skipped.
            node.setParent(null);
        }
        // Link each node to its parent by id; identity, not equals, decides list membership.
        for (Node child : nodes) {
            String pId = child.getpId();
            if (pId == null) {
                continue;
            }
            for (Node parent : nodes) {
                // The first node with a matching id becomes the parent, and a node is never its
                // own parent. For example, with A (id 1) and B (id 2, pId 1), B joins A's children
                // and B's parent is A.
                if (parent != child && pId.equals(parent.getId())) {
                    if (!containsSame(parent.getChildrenNode(), child)) {
                        parent.getChildrenNode().add(child);
                    }
                    child.setParent(parent);
                    break;
                }
            }
        }
        mAllNodes = new ArrayList<>();
        for (Node node : nodes) {
            // Walks start only from roots and recurse through children, so a node that no root
            // leads to is left out of mAllNodes.
            if (node.isRoot()) {
                addNode(mAllNodes, node, defaultExpandLevel, 1);
            }
        }
        mNodes = filterVisibleNode(mAllNodes);
        notifyDataSetChanged();
    }

    private static boolean containsSame(List<Node> list, Node node) {
        for (Node item : list) {
            if (item == node) {
                return true;
            }
        }
        return false;
    }

    private void addNode(List<Node> result, Node node, int defaultExpandLevel, int currentLevel) {
        result.add(node);
        // With defaultExpandLevel 2, roots (level 1) and their children (level 2) are expanded, so
        // grandchildren are shown. The flag is only ever set here, never cleared, so nodes
        // expanded earlier stay expanded.
        if (defaultExpandLevel >= currentLevel) {
            node.setExpand(true);
        }
        // Children follow their parent at once, so each node's subtree comes right after it.
        for (Node child : node.getChildrenNode()) {
            addNode(result, child, defaultExpandLevel, currentLevel + 1);
        }
    }

    /**
     * The depth-first order is kept, so the shown children of a visible node sit just below it.
     */
    private static List<Node> filterVisibleNode(List<Node> nodes) {
        List<Node> result = new ArrayList<>();
        for (Node node : nodes) {
            if (isVisible(node)) {
                result.add(node);
            }
        }
        return result;
    }

    private static boolean isVisible(Node node) {
        Node parent = node.getParent();
        // Walks up to the root: one collapsed ancestor at any height hides the node, and a node
        // without a parent is always shown.
        while (parent != null) {
            if (!parent.isExpand()) {
                return false;
            }
            parent = parent.getParent();
        }
        return true;
    }

    /**
     * Opens a collapsed node or closes an open one; leaves have nothing to toggle.
     */
    public void expandOrCollapse(int position) {
        // position indexes the shown nodes, not mAllNodes; an out-of-range position throws
        // IndexOutOfBoundsException.
        Node node = mNodes.get(position);
        if (node != null && !node.isLeaf()) {
            node.setExpand(!node.isExpand());
        }
        // The list is refreshed even for a leaf.
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Every notify, including calls from outside, rebuilds the shown nodes from the expanded
        // flags, so changing a flag and then notifying is enough.
        mNodes = filterVisibleNode(mAllNodes);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Node getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and change as nodes open and close, so they are not stable.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getConvertView(mNodes.get(position), position, convertView, parent);
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }
}
