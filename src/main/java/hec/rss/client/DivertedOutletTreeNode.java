/*
 * Physical-tree node for a diverted outlet; the editor shows the "DivertedOutletPanel" card for
 * it.
 */
package hec.rss.client;

import javax.swing.tree.TreeNode;

import hec.rss.model.Element;

/** Physical-tree node: a diverted outlet. */
public class DivertedOutletTreeNode extends ElementTreeNode
{
	public DivertedOutletTreeNode(TreeNode parent, Element element)
	{
		super(parent, element);
	}

	@Override
	public String getCardPanelName()
	{
		return "DivertedOutletPanel";
	}
}
