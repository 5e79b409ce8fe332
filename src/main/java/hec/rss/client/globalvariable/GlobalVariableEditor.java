/*
 * Edits the network's global variables as a tree of type folders, each holding one node per
 * variable. Selecting a node saves the previous node's panel and fills the panel for the new
 * node's type. Renames, descriptions and deletions stay on the nodes and in _deletedNodes until
 * applyChanges copies them into the network. Cancel deletes from the network every variable
 * recorded in _createdVars since the last apply. The window's close button does nothing on its own
 * and is handled by the window adapter, which leaves the prompt in closeEditor.
 */
package hec.rss.client.globalvariable;

import hec.rss.model.RssSystem;
import hec.rss.model.globalvariable.GlobalVariable;
import hec.rss.model.globalvariable.GlobalVariableType;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJFrame;

/**
 * Defines the global variables of a network: a tree with a folder per variable type and, on the
 * right, the definition panel of the selected variable. New variables get unique names; renames
 * and deletions reach the network on OK or Apply, and Cancel takes back the variables created.
 */
public class GlobalVariableEditor extends RmaJFrame
{
	private final RssSystem _network;
	private final DefaultMutableTreeNode _root = new DefaultMutableTreeNode("Global Variables");
	private final JTree _tree = new JTree(new DefaultTreeModel(_root));
	/**
	 * Both maps are EnumMaps, so iterating them follows the enum's declaration order.
	 */
	private final Map<GlobalVariableType, GlobalVarTreeFolder> _folders = new EnumMap<>(GlobalVariableType.class);
	private final Map<GlobalVariableType, BaseGlobalVarPanel> _panels = new EnumMap<>(GlobalVariableType.class);
	private final CardLayout _cards = new CardLayout();
	private final JPanel _cardPanel = new JPanel(_cards);
	/**
	 * Variables recorded since the last apply; cancelChanges deletes them from the network.
	 */
	private final List<GlobalVariable> _createdVars = new ArrayList<>();
	/**
	 * Nodes already removed from the tree whose variables are still in the network until
	 * applyChanges.
	 */
	private final List<GlobalVariableTreeNode> _deletedNodes = new ArrayList<>();
	/**
	 * The node whose definition the shown panel holds, or null.
	 */
	private GlobalVariableTreeNode _current;

	public GlobalVariableEditor(RssSystem network)
	{
		super("Global Variable Editor - " + network.getName());
		_network = network;
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		_panels.put(GlobalVariableType.TIME_SERIES, new TimeSeriesVariablePanel(this));
		_panels.put(GlobalVariableType.SCALAR, new ScalarVariablePanel(this));
		_panels.put(GlobalVariableType.TABLE, new TableVariablePanel(this));
		_panels.put(GlobalVariableType.EXTERNAL, new ExternalGlobalVariablePanel(this));
		// The card named "" is shown when no variable is selected; "none" is for a type with no
		// definition panel.
		_cardPanel.add(new JLabel("Select a variable", JLabel.CENTER), "");
		for (Map.Entry<GlobalVariableType, BaseGlobalVarPanel> e : _panels.entrySet())
			_cardPanel.add(e.getValue(), e.getKey().name());
		_cardPanel.add(new JLabel("Values of this variable are set per alternative", JLabel.CENTER), "none");

		for (GlobalVariableType type : GlobalVariableType.values())
		{
			GlobalVarTreeFolder folder = new GlobalVarTreeFolder(this, type);
			_folders.put(type, folder);
			_root.add(folder);
		}
		for (GlobalVariable gv : network.getGlobalVariableList())
		{
			// A variable whose type has no folder gets no node, though nameInUse still sees it
			// through the network list.
			GlobalVarTreeFolder folder = _folders.get(gv.getType());
			if (folder != null)
				folder.add(new GlobalVariableTreeNode(this, gv.getType(), gv));
		}
		((DefaultTreeModel) _tree.getModel()).reload();
		_tree.setCellRenderer(new GlobalVariableTreeCellRenderer());
		_tree.addMouseListener(new GlobalVariableTreePopupAdapter(this));
		_tree.addTreeSelectionListener(e -> selectionChanged());

		ButtonCmdPanel buttons = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.APPLY_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);
		buttons.addCmdPanelListener(this::buttonAction);
		JScrollPane treeScroll = new JScrollPane(_tree);
		treeScroll.setPreferredSize(new Dimension(220, 350));
		JPanel main = new JPanel(new BorderLayout());
		main.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeScroll, _cardPanel), BorderLayout.CENTER);
		main.add(buttons, BorderLayout.SOUTH);
		setContentPane(main);
		addWindowListener(new GlobalVariableEditorWindowAdapter(this));
		pack();
	}

	static JTree getTree(GlobalVariableEditor editor)
	{
		return editor._tree;
	}

	public RssSystem getNetwork()
	{
		return _network;
	}

	/** True when a variable of the tree (after renames) or of the network has the name. */
	public boolean nameInUse(String name)
	{
		// The comparison trims both sides and ignores case, so " Flow " matches "flow".
		String n = name.trim();
		for (GlobalVariableTreeNode node : variableNodes())
			if (node.getName().trim().equalsIgnoreCase(n))
				return true;
		// Deleted variables are skipped here because they remain in the network until
		// applyChanges.
		for (GlobalVariable gv : _network.getGlobalVariableList())
			if (gv.getName().trim().equalsIgnoreCase(n) && !isDeleted(gv))
				return true;
		return false;
	}

	private boolean isDeleted(GlobalVariable gv)
	{
		for (GlobalVariableTreeNode node : _deletedNodes)
			if (node.getVariable() == gv)
				return true;
		return false;
	}

	public List<GlobalVariableTreeNode> variableNodes()
	{
		List<GlobalVariableTreeNode> list = new ArrayList<>();
		for (GlobalVarTreeFolder folder : _folders.values())
			for (int i = 0; i < folder.getChildCount(); i++)
				list.add((GlobalVariableTreeNode) folder.getChildAt(i));
		return list;
	}

	void newGlobalVariable(GlobalVariableType type)
	{
		NewGlobalVariableDialog dlg = new NewGlobalVariableDialog(this);
		dlg.setGlobalVariableType(type);
		dlg.setVisible(true);
		dlg.dispose();
	}

	public void addToCreatedVarList(GlobalVariable gv)
	{
		if (gv != null)
			_createdVars.add(gv);
	}

	public void addGlobalVariableNode(GlobalVariableTreeNode node, boolean select)
	{
		// insertNodeInto notifies the tree, and selecting the node then runs selectionChanged,
		// which saves the previously shown variable first.
		GlobalVarTreeFolder folder = _folders.get(node.getType());
		((DefaultTreeModel) _tree.getModel()).insertNodeInto(node, folder, folder.getChildCount());
		if (select)
		{
			TreePath path = new TreePath(node.getPath());
			_tree.scrollPathToVisible(path);
			_tree.setSelectionPath(path);
		}
	}

	/** A new scalar variable starts without minimum and maximum. */
	public void resetMinMax(GlobalVariableTreeNode node)
	{
		// Only acts when the scalar node is the one on display, since the single scalar panel
		// holds only that node's values.
		if (node.getType() == GlobalVariableType.SCALAR && node == _current)
			((ScalarVariablePanel) _panels.get(GlobalVariableType.SCALAR)).resetMinMax();
	}

	void renameNode(GlobalVariableTreeNode node, String name)
	{
		node.changeName(name);
		((DefaultTreeModel) _tree.getModel()).nodeChanged(node);
		// The shared panel shows the new name only when it is displaying this node.
		if (node == _current)
			_panels.get(node.getType()).setName(name);
		setModified(true);
	}

	void deleteNode(GlobalVariableTreeNode node)
	{
		// Clearing _current first means a selection change caused by the removal will not try to
		// save the removed node's panel.
		if (node == _current)
			_current = null;
		_deletedNodes.add(node);
		((DefaultTreeModel) _tree.getModel()).removeNodeFromParent(node);
		setModified(true);
	}

	private void selectionChanged()
	{
		Object sel = _tree.getLastSelectedPathComponent();
		// Reselecting the current node, including the reset at 1146, returns here and avoids a
		// second save.
		if (sel != null && sel == _current)
			return;
		// If the panel refuses its values, the selection is put back, so the user stays on the
		// variable until it is valid.
		if (_current != null && sel != _current && !saveCurrent())
		{
			_tree.setSelectionPath(new TreePath(_current.getPath()));
			return;
		}
		if (!(sel instanceof GlobalVariableTreeNode))
		{
			_current = null;
			_cards.show(_cardPanel, "");
			return;
		}
		_current = (GlobalVariableTreeNode) sel;
		BaseGlobalVarPanel panel = _panels.get(_current.getType());
		if (panel == null)
		{
			_cards.show(_cardPanel, "none");
			return;
		}
		panel.fillPanel(_current.getVariable());
		panel.setDescriptionPanel(_current.getName(), _current.getDescription());
		_cards.show(_cardPanel, _current.getType().name());
	}

	/** Saves the shown variable's definition; false when the panel refuses its values. */
	private boolean saveCurrent()
	{
		// With no variable shown, or a type without a panel, there is nothing to validate, so the
		// save counts as successful.
		if (_current == null)
			return true;
		BaseGlobalVarPanel panel = _panels.get(_current.getType());
		if (panel == null)
			return true;
		if (!panel.isValidPanel())
			return false;
		// The description is taken from the panel before savePanel runs, so applyChanges sees the
		// latest text on the node.
		_current.changeDescription(panel.getDescriptionPanel().getDescription());
		panel.savePanel();
		return true;
	}

	/** Puts the renames, descriptions and deletions into the network. */
	public boolean applyChanges()
	{
		// Saving the shown panel first means its description reaches the node before the copy loop
		// below.
		if (!saveCurrent())
			return false;
		for (GlobalVariableTreeNode node : variableNodes())
		{
			// equals is case-sensitive, so a rename that only changes case is also applied.
			if (!node.getName().equals(node.getVariable().getName()))
				node.getVariable().setName(node.getName());
			if (!node.getDescription().equals(node.getVariable().getDescription()))
				node.getVariable().setDescription(node.getDescription());
		}
		for (GlobalVariableTreeNode node : _deletedNodes)
			_network.deleteGlobalVariable(node.getVariable());
		_deletedNodes.clear();
		// Clearing the list keeps a later Cancel from deleting variables that have been applied.
		_createdVars.clear();
		_network.setModified(true);
		setModified(false);
		return true;
	}

	private void buttonAction(ActionEvent e)
	{
		switch (e.getID())
		{
			case ButtonCmdPanel.OK_BUTTON:
				// A failed apply keeps the window open so the values can be corrected.
				if (applyChanges())
					dispose();
				break;
			case ButtonCmdPanel.APPLY_BUTTON:
				applyChanges();
				break;
			case ButtonCmdPanel.CANCEL_BUTTON:
				cancelChanges();
				dispose();
				break;
			default:
				break;
		}
	}

	/** Takes back the variables created since the last apply. */
	private void cancelChanges()
	{
		// Only created variables are taken back; renames and descriptions stay on the nodes.
		for (GlobalVariable gv : _createdVars)
			_network.deleteGlobalVariable(gv);
		_createdVars.clear();
		setModified(false);
	}

	/** Closing offers to keep the changes. */
	public void closeEditor()
	{
		if (isModified())
		{
			int answer = JOptionPane.showConfirmDialog(this, "Save changes to the global variables?", "Global Variables", JOptionPane.YES_NO_CANCEL_OPTION);
			// Cancel, or closing the prompt, keeps the editor open.
			if (answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION)
				return;
			// If the apply fails, the editor stays open.
			if (answer == JOptionPane.YES_OPTION && !applyChanges())
				return;
			if (answer == JOptionPane.NO_OPTION)
				cancelChanges();
		}
		dispose();
	}
}
