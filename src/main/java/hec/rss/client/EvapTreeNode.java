/*
 * Physical-tree node for evaporation; it shows "EvapPanel" and is always labeled "Evaporation".
 */
package hec.rss.client;

import javax.swing.tree.TreeNode;

import hec.rss.model.Element;

/** Physical-tree node: the pool's evaporation. */
public class EvapTreeNode extends ElementTreeNode
{
	public EvapTreeNode(TreeNode parent, Element element)
	{
		super(parent, element);
	}

	@Override
	public String getCardPanelName()
	{
		return "EvapPanel";
	}

	@Override
	public String toString()
	{
		return "Evaporation";
	}
}
