package hec.rss.client;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import hec.rss.model.ConditionalBlockRef;

/** A reference to an IF block in a tree; shown by the reference's name. */
public class ConditionalRefTreeNode extends DefaultMutableTreeNode
{
	final JTree _tree;

	public ConditionalRefTreeNode(JTree tree, ConditionalBlockRef ref)
	{
		super(ref);
		_tree = tree;
	}
}
