/*
 * A physical-tree node for an element's seepage, shown as "Seepage", which reports "SeepagePanel"
 * as its card panel name.
 */
package hec.rss.client;

import javax.swing.tree.TreeNode;

import hec.rss.model.Element;

/** Physical-tree node: the dam's seepage. */
public class SeepageTreeNode extends ElementTreeNode
{
	public SeepageTreeNode(TreeNode parent, Element element)
	{
		super(parent, element);
	}

	@Override
	public String getCardPanelName()
	{
		return "SeepagePanel";
	}

	@Override
	public String toString()
	{
		return "Seepage";
	}
}
