/*
 * A tree node for a power plant element, labelled "Power Plant" and mapped to the
 * "PowerPlantPanel" card when chosen.
 */
package hec.rss.client;

import javax.swing.tree.TreeNode;

import hec.rss.model.Element;

/** Physical-tree node: a power plant. */
public class PowerPlantTreeNode extends ElementTreeNode
{
	public PowerPlantTreeNode(TreeNode parent, Element element)
	{
		super(parent, element);
	}

	@Override
	public String getCardPanelName()
	{
		return "PowerPlantPanel";
	}

	@Override
	public String toString()
	{
		return "Power Plant";
	}
}
