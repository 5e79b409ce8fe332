/*
 * Shows a reservoir as a tree, with every row expanded. Under the reservoir node come a pool node
 * first, then a node for each outlet element with its descendants, then a pumps node last.
 * setReservoir rebuilds the whole model, and nodeFor picks the node class for each element and
 * recurses through its children. Right clicks go to ResPhysicalTreeMouseAdapter, which is given
 * this tree, and displayPopup builds the menu from the current selection.
 */
package hec.rss.client;

import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import hec.rss.model.DivertedOutletElement;
import hec.rss.model.Element;
import hec.rss.model.OutletGroupElement;
import hec.rss.model.ReservoirDamElement;
import hec.rss.model.ReservoirElement;
import hec.rss.model.ReservoirOutletElement;

/**
 * The reservoir editor's physical tree: the reservoir, its pool, dams, outlets and pumps, drawn by
 * ResTreeCellRenderer. A right click selects the row and shows its popup (rename, expand).
 */
public class ResPhysicalJTree extends JTree
{
	private ReservoirElement _reservoir;

	public ResPhysicalJTree()
	{
		// Starts with an empty placeholder root until setReservoir is called.
		super(new DefaultTreeModel(new DefaultMutableTreeNode("")));
		setCellRenderer(new ResTreeCellRenderer());
		addMouseListener(new ResPhysicalTreeMouseAdapter(this, this));
	}

	public void setReservoir(ReservoirElement res)
	{
		_reservoir = res;
		DefaultMutableTreeNode root;
		if (res == null)
		{
			// A null reservoir gives the same empty root, which clears the tree.
			root = new DefaultMutableTreeNode("");
		}
		else
		{
			root = new ReservoirTreeNode(null, res);
			root.add(new PoolTreeNode(root, res));
			for (Object o : res.getElementsByClass(ReservoirOutletElement.class, new Vector()))
			{
				root.add(nodeFor(root, (Element) o));
			}
			root.add(new PumpTreeNode(root, res));
		}
		((DefaultTreeModel) getModel()).setRoot(root);
		// getRowCount is reread on each pass, so rows that expanding reveals are expanded too.
		for (int i = 0; i < getRowCount(); i++)
		{
			expandRow(i);
		}
	}

	private ElementTreeNode nodeFor(DefaultMutableTreeNode parent, Element e)
	{
		ElementTreeNode n;
		// The first match wins in this order: dam, diverted outlet, outlet group; any other
		// element becomes a plain outlet node.
		if (e instanceof ReservoirDamElement)
		{
			n = new DamTreeNode(parent, e);
		}
		else if (e instanceof DivertedOutletElement)
		{
			n = new DivertedOutletTreeNode(parent, e);
		}
		else if (e instanceof OutletGroupElement)
		{
			n = new OutletGroupTreeNode(parent, e);
		}
		else
		{
			n = new OutletTreeNode(parent, e);
		}
		// Recurses through the child elements, so the subtree is as deep as the element nesting.
		for (int i = 0; i < e.getChildElementCount(); i++)
		{
			n.add(nodeFor(n, e.getChildElementAt(i)));
		}
		return n;
	}

	public ReservoirElement getReservoir() { return _reservoir; }

	public ElementTreeNode getSelectedElementNode()
	{
		TreePath p = getSelectionPath();
		// Null when nothing is selected or when the row isn't an element node, such as the empty
		// root.
		return p != null && p.getLastPathComponent() instanceof ElementTreeNode ? (ElementTreeNode) p.getLastPathComponent() : null;
	}

	/** The popup of the selected node. */
	public void displayPopup(MouseEvent e)
	{
		buildPopup().show(this, e.getX(), e.getY());
	}

	JPopupMenu buildPopup()
	{
		JPopupMenu menu = new JPopupMenu();
		ElementTreeNode node = getSelectedElementNode();
		// Rename is offered only for element nodes that have an element; pool and pump nodes are
		// built from the reservoir itself, so they are left out.
		if (node != null && node.getElement() != null && !(node instanceof PoolTreeNode) && !(node instanceof PumpTreeNode))
		{
			JMenuItem rename = new JMenuItem("Rename " + node.getMenuName() + "...");
			rename.addActionListener(a -> {
				String n = JOptionPane.showInputDialog(this, "New name:", node.getElement().getName());
				// Cancel returns null and blank input is ignored; the name is stored trimmed, and
				// nodeChanged redraws the row.
				if (n != null && !n.trim().isEmpty())
				{
					node.getElement().setName(n.trim());
					((DefaultTreeModel) getModel()).nodeChanged(node);
				}
			});
			menu.add(rename);
		}
		JMenuItem expand = new JMenuItem("Expand All");
		expand.addActionListener(a -> {
			for (int i = 0; i < getRowCount(); i++)
			{
				expandRow(i);
			}
		});
		menu.add(expand);
		return menu;
	}
}
