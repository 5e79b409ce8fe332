/*
 * Physical-tree node for a controlled outlet: it keeps ElementTreeNode's behavior and only reports
 * OutletPanel as its card panel name.
 */
package hec.rss.client;

import javax.swing.tree.TreeNode;

import hec.rss.model.Element;

/** Physical-tree node: a controlled outlet. */
public class OutletTreeNode extends ElementTreeNode
{
	public OutletTreeNode(TreeNode parent, Element element)
	{
		super(parent, element);
	}

	@Override
	public String getCardPanelName()
	{
		return "OutletPanel";
	}
}
