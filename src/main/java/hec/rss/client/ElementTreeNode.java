package hec.rss.client;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import hec.rss.model.Element;

/**
 * A node of the reservoir editor's physical tree holding a model element (the parent argument is
 * informative: the node joins its parent when added). Each kind names the card
 * the editor shows for it (getCardPanelName) and its popup label (getMenuName).
 */
public class ElementTreeNode extends DefaultMutableTreeNode
{
	public ElementTreeNode()
	{
	}

	public ElementTreeNode(TreeNode parent, Element element)
	{
		super(element);
	}

	public Element getElement()
	{
		return userObject instanceof Element ? (Element) userObject : null;
	}

	public String getCardPanelName()
	{
		return "ElementPanel";
	}

	public String getMenuName()
	{
		return toString();
	}

	@Override
	public String toString()
	{
		Element e = getElement();
		return e != null ? e.getName() : "";
	}
}
