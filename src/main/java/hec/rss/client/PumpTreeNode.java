/*
 * A tree node for a reservoir's pump element, labelled "Pumps" and showing the "PumpPanel" card
 * when chosen.
 */
package hec.rss.client;

import javax.swing.tree.TreeNode;

import hec.rss.model.Element;

/** Physical-tree node: the reservoir's pumps. */
public class PumpTreeNode extends ElementTreeNode
{
	public PumpTreeNode(TreeNode parent, Element element)
	{
		super(parent, element);
	}

	@Override
	public String getCardPanelName()
	{
		return "PumpPanel";
	}

	@Override
	public String toString()
	{
		return "Pumps";
	}
}
