/*
 * Shared factory that wraps objects as tree nodes. Conditional blocks and block references get
 * their own node types, existing mutable nodes are returned as they are, and anything else becomes
 * a default node holding the object.
 */
package hec.rss.client;

import hec.model.ConditionalBlock;
import hec.rss.model.ConditionalBlockRef;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

public class TreeNodeFactory {

    private TreeNodeFactory() {
    }

    private static TreeNodeFactory instance = null;

    public MutableTreeNode createTreeNode(JTree jtree, Object obj) {
        Object node;
        if (obj instanceof ConditionalBlock)
            node = new ConditionalBlockTreeNode(jtree, (ConditionalBlock) obj);
        else if (obj instanceof ConditionalBlockRef)
            node = new ConditionalRefTreeNode(jtree, (ConditionalBlockRef) obj);
        else if (obj instanceof MutableTreeNode)
            node = (MutableTreeNode) obj;
        else
            node = new DefaultMutableTreeNode(obj);
        return ((MutableTreeNode) (node));
    }

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls cannot
     * create two.
     */
    public static synchronized TreeNodeFactory getDefault() {
        if (instance == null)
            instance = new TreeNodeFactory();
        return instance;
    }
}
