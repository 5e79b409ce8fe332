/*
 * A tree node for a reservoir's storage element, labelled "Pool" and showing the "PoolPanel" card
 * when chosen.
 */
package hec.rss.client;

import javax.swing.tree.TreeNode;

import hec.rss.model.Element;

/** Physical-tree node: the reservoir's pool (storage). */
public class PoolTreeNode extends ElementTreeNode
{
	public PoolTreeNode(TreeNode parent, Element element)
	{
		super(parent, element);
	}

	@Override
	public String getCardPanelName()
	{
		return "PoolPanel";
	}

	@Override
	public String toString()
	{
		return "Pool";
	}
}
