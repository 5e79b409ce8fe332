/*
 * A physical-tree node for a tailwater rule element; it names TailElevRulePanel as its card and
 * always shows the fixed label Tailwater Rule.
 */
package hec.rss.client;

import javax.swing.tree.TreeNode;

import hec.rss.model.Element;

/** Physical-tree node: the tailwater rule. */
public class TailwaterRuleTreeNode extends ElementTreeNode
{
	public TailwaterRuleTreeNode(TreeNode parent, Element element)
	{
		super(parent, element);
	}

	@Override
	public String getCardPanelName()
	{
		return "TailElevRulePanel";
	}

	@Override
	public String toString()
	{
		return "Tailwater Rule";
	}
}
