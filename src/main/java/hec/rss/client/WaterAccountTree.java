/*
 * Shows a list of water accounts as one level of nodes under a fixed root and edits that list in
 * place. setAccounts loads the list and clears the modified flag, and getAccounts reads the
 * accounts back from the root's children. The add, edit and remove actions change the tree model
 * directly and set the flag. The mouse adapter receives the tree and reaches the actions through
 * the static getters.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import hec.rss.model.WaterAccount;

/** The water accounts of a set as a tree; a right click offers Add, Edit and Remove. */
public class WaterAccountTree extends JTree
{
	/**
	 * getAccounts casts every child of this root to a node holding a WaterAccount, so only account
	 * nodes may be added here.
	 */
	private final DefaultMutableTreeNode _root = new DefaultMutableTreeNode("Water Accounts");
	private boolean _modified;
	private final Action _addAction = new AbstractAction("Add Account...")
	{
		@Override
		public void actionPerformed(ActionEvent e) { addAccountAction(); }
	};
	private final Action _editAction = new AbstractAction("Edit Account...")
	{
		@Override
		public void actionPerformed(ActionEvent e) { editAccountAction(); }
	};
	private final Action _removeAction = new AbstractAction("Remove Account")
	{
		@Override
		public void actionPerformed(ActionEvent e) { removeAccountAction(); }
	};

	public WaterAccountTree()
	{
		setModel(new DefaultTreeModel(_root));
		addMouseListener(new WaterAccountTreeMouseAdapter(this));
	}

	/**
	 * These package-level static accessors are how other classes reach the three actions.
	 */
	static Action getAddAction(WaterAccountTree t) { return t._addAction; }
	static Action getEditAction(WaterAccountTree t) { return t._editAction; }
	static Action getRemoveAction(WaterAccountTree t) { return t._removeAction; }

	public void setAccounts(List<WaterAccount> accounts)
	{
		_root.removeAllChildren();
		if (accounts != null)
		{
			for (WaterAccount a : accounts)
			{
				_root.add(new WaterAccountNode(a));
			}
		}
		((DefaultTreeModel) getModel()).nodeStructureChanged(_root);
		// Row 0 is the root, so expanding it shows the accounts just loaded.
		expandRow(0);
		// A freshly loaded list counts as unmodified.
		_modified = false;
	}

	public java.util.Vector<WaterAccount> getAccounts()
	{
		// Each call builds a new Vector of the same account objects the tree holds, so changing an
		// element changes the account shown.
		java.util.Vector<WaterAccount> v = new java.util.Vector<>();
		for (int i = 0; i < _root.getChildCount(); i++)
		{
			v.add((WaterAccount) ((DefaultMutableTreeNode) _root.getChildAt(i)).getUserObject());
		}
		return v;
	}

	/** The selected node (root or account), or null. */
	public DefaultMutableTreeNode getSelectedNode()
	{
		TreePath p = getSelectionPath();
		return p == null ? null : (DefaultMutableTreeNode) p.getLastPathComponent();
	}

	public boolean isModified() { return _modified; }
	public void setModified(boolean m) { _modified = m; }

	void addAccount(WaterAccount a)
	{
		WaterAccountNode n = new WaterAccountNode(a);
		((DefaultTreeModel) getModel()).insertNodeInto(n, _root, _root.getChildCount());
		// Selecting the new node makes it the target of a following Edit or Remove.
		setSelectionPath(new TreePath(n.getPath()));
		_modified = true;
	}

	void addAccountAction()
	{
		String name = JOptionPane.showInputDialog(this, "Account name:");
		// Cancel returns null; a blank name is ignored without a message.
		if (name == null || name.trim().isEmpty())
		{
			return;
		}
		for (WaterAccount a : getAccounts())
		{
			// The check is case-insensitive against the trimmed input, so " main " is rejected
			// when "Main" exists.
			if (a.getName().equalsIgnoreCase(name.trim()))
			{
				JOptionPane.showMessageDialog(this, "Account \"" + name.trim() + "\" already exists.", "Name Exists", JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		addAccount(new WaterAccount(name.trim(), 0.0));
	}

	void editAccountAction()
	{
		DefaultMutableTreeNode n = getSelectedNode();
		// With the root or nothing selected there is nothing to edit.
		if (!(n instanceof WaterAccountNode))
		{
			return;
		}
		WaterAccount a = (WaterAccount) n.getUserObject();
		// The dialog starts with the current initial volume.
		String v = JOptionPane.showInputDialog(this, "Initial volume of " + a.getName() + ":", a.getInitialVolume());
		if (v != null)
		{
			try
			{
				// Text that fails to parse leaves the account and the modified flag unchanged.
				a.setInitialVolume(Double.parseDouble(v.trim()));
				((DefaultTreeModel) getModel()).nodeChanged(n);
				_modified = true;
			}
			catch (NumberFormatException e)
			{
				JOptionPane.showMessageDialog(this, "Not a number: " + v, "Invalid Value", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	void removeAccountAction()
	{
		DefaultMutableTreeNode n = getSelectedNode();
		// The root is never removed.
		if (n instanceof WaterAccountNode)
		{
			((DefaultTreeModel) getModel()).removeNodeFromParent(n);
			_modified = true;
		}
	}
}
