/*
 * A physical-tree node for an uncontrolled outlet element; it names UncontrolledOutletPanel as its
 * card and keeps its inherited label.
 */
package hec.rss.client;

import javax.swing.tree.TreeNode;

import hec.rss.model.Element;

/** Physical-tree node: an uncontrolled outlet. */
public class UncontrolledOutletTreeNode extends ElementTreeNode
{
	public UncontrolledOutletTreeNode(TreeNode parent, Element element)
	{
		super(parent, element);
	}

	@Override
	public String getCardPanelName()
	{
		return "UncontrolledOutletPanel";
	}
}
