package hec.rss.client;

import hec.rss.model.Element;

import javax.swing.tree.TreeNode;

/**
 * The TailwaterTreeNode is the node which displays the tree node corresponding
 * to the Tailwater rules of Elvation.
 * 
 */
public class TailwaterTreeNode extends ElementTreeNode {
	/**
	 * Used both as the tree label and, through toString, as the menu name.
	 */
	public static final String NODE_NAME = "Tailwater";

	/**
	 * Constructor
	 */
	public TailwaterTreeNode() {
	}

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            -- is the TreeNode which represents the parent for this node.
	 * @param element
	 *            -- is the model Element object for this node.
	 */
	public TailwaterTreeNode(TreeNode parent, Element element) {
		super(parent, element);
	}

	/**
	 * getCardPanelName -- return the Panel Name for display in the CardPanel.
	 */
	public String getCardPanelName() {
		// Fixed card name; it differs from NODE_NAME, which is only the displayed label.
		return "TailElevPanel";
	}

	public String toString() {
		return NODE_NAME;
	}

	/**
	 * getMenuName -- to get the menu string used to display this object in a
	 * menu. sub classes should override to add specific information.
	 */
	public String getMenuName() {
		// Goes through toString, so the menu and tree labels always match.
		return toString();
	}

}
