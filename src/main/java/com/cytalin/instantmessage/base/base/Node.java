/*
 * Tree-list node: nodes are linked through the parent and childrenNode references, while id and
 * pId only describe that link. Depth, rootness and visibility are all derived on demand by walking
 * the parent chain, so reattaching a node only needs those two references updated. Expansion state
 * is stored per node, and collapsing spreads downward.
 */
package com.cytalin.instantmessage.base.base;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表的节点：由id和pId（父id）连成树，记录展开状态；层级由父节点链算出。
 */
public class Node extends BaseEntity {

    protected String id;
    /**
     * 父节点id，根节点为null或空
     */
    protected String pId;
    protected String name;
    protected String type;
    protected String label;
    /**
     * 展开/收起图标的资源id，-1表示不显示
     */
    private int icon = -1;
    private boolean isExpand = false;
    /**
     * Marked transient so default serialization skips the back-link to the parent.
     */
    private transient Node parent;
    private List<Node> childrenNode = new ArrayList<Node>();

    public Node() {
    }

    public Node(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * 收起时连同所有下级一起收起
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        // Only collapsing cascades. Collapsing a node recursively collapses every descendant, so
        // reopening it shows its children closed, while expanding leaves the children as they
        // were.
        if (!isExpand) {
            for (Node child : childrenNode) {
                child.setExpand(false);
            }
        }
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildrenNode() {
        return childrenNode;
    }

    public void setChildrenNode(List<Node> childrenNode) {
        this.childrenNode = childrenNode;
    }

    public boolean isRoot() {
        // Judged by the parent reference, not by pId, so a node whose parent has not been linked
        // yet counts as a root.
        return parent == null;
    }

    /**
     * 父节点是否展开；根节点视为展开
     */
    public boolean isParentExpand() {
        return parent == null || parent.isExpand();
    }

    public boolean isLeaf() {
        return childrenNode == null || childrenNode.isEmpty();
    }

    /**
     * 层级，根为0
     */
    public int getLevel() {
        // Recurses up the parent chain: a root gives 0, its child 1, and a grandchild 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }
}
