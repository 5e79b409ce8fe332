/*
 * Physical-tree node for a dam's leakage element: it keeps ElementTreeNode's behavior, shows as
 * "Leakage" and reports LeakagePanel as its card panel name.
 */
package hec.rss.client;

import javax.swing.tree.TreeNode;

import hec.rss.model.Element;

/** Physical-tree node: the dam's leakage. */
public class LeakageTreeNode extends ElementTreeNode
{
	public LeakageTreeNode(TreeNode parent, Element element)
	{
		super(parent, element);
	}

	@Override
	public String getCardPanelName()
	{
		return "LeakagePanel";
	}

	@Override
	public String toString()
	{
		return "Leakage";
	}
}
