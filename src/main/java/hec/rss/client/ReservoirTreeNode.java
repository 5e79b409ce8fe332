/*
 * Element tree node for a reservoir; its only addition is the card panel name ReservoirPanel.
 */
package hec.rss.client;

import javax.swing.tree.TreeNode;

import hec.rss.model.Element;

/** Physical-tree node: the reservoir. */
public class ReservoirTreeNode extends ElementTreeNode
{
	public ReservoirTreeNode(TreeNode parent, Element element)
	{
		super(parent, element);
	}

	@Override
	public String getCardPanelName()
	{
		return "ReservoirPanel";
	}
}
