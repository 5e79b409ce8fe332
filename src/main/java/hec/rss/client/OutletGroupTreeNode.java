/*
 * Physical-tree node for an outlet group: it keeps ElementTreeNode's behavior and only reports
 * OutletGroupPanel as its card panel name.
 */
package hec.rss.client;

import javax.swing.tree.TreeNode;

import hec.rss.model.Element;

/** Physical-tree node: a group of outlets. */
public class OutletGroupTreeNode extends ElementTreeNode
{
	public OutletGroupTreeNode(TreeNode parent, Element element)
	{
		super(parent, element);
	}

	@Override
	public String getCardPanelName()
	{
		return "OutletGroupPanel";
	}
}
