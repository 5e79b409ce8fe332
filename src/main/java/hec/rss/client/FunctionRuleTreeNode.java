package hec.rss.client;

import javax.swing.tree.TreeNode;

import hec.rss.model.Element;

/** Physical-tree node: a function of an outlet. */
public class FunctionRuleTreeNode extends ElementTreeNode
{
	public FunctionRuleTreeNode(TreeNode parent, Element element)
	{
		super(parent, element);
	}

	@Override
	public String getCardPanelName()
	{
		return "FunctionRulePanel";
	}
}
