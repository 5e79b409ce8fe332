/*
 * Physical-tree node for a dam; the editor shows the "DamPanel" card for it.
 */
package hec.rss.client;

import javax.swing.tree.TreeNode;

import hec.rss.model.Element;

/** Physical-tree node: a dam. */
public class DamTreeNode extends ElementTreeNode
{
	public DamTreeNode(TreeNode parent, Element element)
	{
		super(parent, element);
	}

	@Override
	public String getCardPanelName()
	{
		return "DamPanel";
	}
}
