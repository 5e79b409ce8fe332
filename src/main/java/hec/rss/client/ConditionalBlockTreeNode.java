package hec.rss.client;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import hec.model.ConditionalBlock;

/** An IF block in a tree: one child per conditional of the block, each built by the TreeNodeFactory. */
public class ConditionalBlockTreeNode extends DefaultMutableTreeNode
{
	final JTree _tree;

	public ConditionalBlockTreeNode(JTree tree, ConditionalBlock block)
	{
		super(block);
		_tree = tree;
		for (Object o : block.getConditionalChildren())
		{
			add(TreeNodeFactory.getDefault().createTreeNode(tree, o));
		}
	}

	public ConditionalBlock getConditionalBlock()
	{
		return (ConditionalBlock) getUserObject();
	}
}
