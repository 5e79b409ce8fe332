/*
 * Lays out a release-decision tree beside an allocation editor in a split pane. The tree's top
 * nodes come from a ReleaseAllocationPanelDataProvider and are rebuilt by refreshTree, which runs
 * at least whenever a provider is set. Selecting a controller node, or a direct child of one,
 * loads that controller's outlets into the SequentialPanel, whose Move Up and Move Down buttons
 * reorder them. Modified flags run upward: an AllocationPanel set to modified also marks this
 * panel.
 */
package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

import hec.rss.model.Element;
import hec.rss.model.ReleaseAllocation;
import rma.swing.list.RmaListModel;

/**
 * The release-decision tree of an operation set (from a ReleaseAllocationPanelDataProvider) and, for
 * a selected controller, the order in which its outlets release (moved up and down).
 */
public class ReleaseAllocationPanel extends JPanel
{
	static final String DEFAULT_TOOLTIP = "The allocation set used when no other set applies";

	/** The allocation editor: one card per allocation kind, chosen by the selector. */
	public static class AllocationPanel extends JPanel
	{
		/**
		 * Used both as the selector's only entry and as the card's name, so the two must stay
		 * equal for the card to show.
		 */
		static final String SEQUENTIAL = "Sequential";

		/** The outlets of the selected controller in release order. */
		public static class SequentialPanel extends JPanel
		{
			final AllocationPanel allocationPanel;
			private final RmaListModel<Element> _model = new RmaListModel<>();
			private final JList<Element> _list = new JList<>(_model);
			private final JButton _upButton = new JButton("Move Up");
			private final JButton _downButton = new JButton("Move Down");
			private OpControllerTreeNode _node;

			SequentialPanel(AllocationPanel ap)
			{
				super(new BorderLayout());
				allocationPanel = ap;
				add(new JScrollPane(_list), BorderLayout.CENTER);
				JPanel b = new JPanel(new GridLayout(1, 2));
				b.add(_upButton);
				b.add(_downButton);
				add(b, BorderLayout.SOUTH);
				SequentialPanelMoveListener ml = new SequentialPanelMoveListener(this);
				_upButton.addActionListener(ml);
				_downButton.addActionListener(ml);
				_list.addListSelectionListener(new SequentialPanelSelectionListener(this));
				// No node is shown yet, so this leaves both buttons disabled.
				refresh(this);
			}

			static JList<Element> getList(SequentialPanel p) { return p._list; }
			static JButton getUpButton(SequentialPanel p) { return p._upButton; }
			static JButton getDownButton(SequentialPanel p) { return p._downButton; }
			static OpControllerTreeNode getAllocationNode(SequentialPanel p) { return p._node; }

			/** Enables the buttons only while an outlet of a controller is selected. */
			static void refresh(SequentialPanel p)
			{
				// For example, with a controller shown and row 0 selected both buttons are on;
				// clearing the selection (index -1) or showing no node turns both off.
				boolean on = p._node != null && p._list.getSelectedIndex() >= 0;
				p._upButton.setEnabled(on);
				p._downButton.setEnabled(on);
			}

			/**
			 * Replaces the list model with a fresh one filled in the node's outlet order, and null
			 * gives an empty list. Setting _node first lets refresh disable the buttons when there
			 * is no node or no selection.
			 */
			void setAllocationNode(OpControllerTreeNode node)
			{
				_node = node;
				RmaListModel<Element> m = new RmaListModel<>();
				if (node != null)
				{
					for (Element e : node.getOrderedOutlets()) m.addElement(e);
				}
				_list.setModel(m);
				refresh(this);
			}

			/** The list order as an allocation: each outlet in turn takes all it can. */
			public ReleaseAllocation getReleaseAllocation()
			{
				// Names the allocation after the controller node's label, or an empty name when
				// none is shown. It sets fraction 1.0 for each outlet's index in list order: for
				// outlets with indices 2 then 0 the calls are setFraction(2, 1.0) then
				// setFraction(0, 1.0).
				ReleaseAllocation ra = new ReleaseAllocation(_node == null ? "" : _node.toString());
				for (int i = 0; i < _list.getModel().getSize(); i++)
				{
					ra.setFraction(_list.getModel().getElementAt(i).getIndex(), 1.0);
				}
				return ra;
			}
		}

		final ReleaseAllocationPanel releaseAllocationPanel;
		private final JComboBox<String> _selector = new JComboBox<>(new String[] {SEQUENTIAL});
		private final JPanel _cardPanel = new JPanel(new CardLayout());
		final SequentialPanel _sequentialPanel;
		private boolean _modified;

		AllocationPanel(ReleaseAllocationPanel p)
		{
			super(new BorderLayout());
			releaseAllocationPanel = p;
			_sequentialPanel = new SequentialPanel(this);
			_cardPanel.add(_sequentialPanel, SEQUENTIAL);
			add(_selector, BorderLayout.NORTH);
			add(_cardPanel, BorderLayout.CENTER);
			_selector.addActionListener(new AllocationPanelSelectionListener(this));
		}

		static JComboBox<String> getSelector(AllocationPanel p) { return p._selector; }
		static JPanel getCardPanel(AllocationPanel p) { return p._cardPanel; }

		/**
		 * Setting true also marks the outer panel; setting false clears only this flag, and the
		 * outer one stays set until its own setModified(false).
		 */
		public void setModified(boolean m)
		{
			_modified = m;
			if (m)
			{
				releaseAllocationPanel._modified = true;
			}
		}

		public boolean isModified() { return _modified; }
	}

	private final JTree _tree = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode("Release Allocation")));
	final AllocationPanel _allocationPanel = new AllocationPanel(this);
	private ReleaseAllocationPanelDataProvider _provider;
	private final ReleaseAllocationPanelPropertyListener _propertyListener = new ReleaseAllocationPanelPropertyListener(this);
	boolean _modified;

	public ReleaseAllocationPanel()
	{
		super(new BorderLayout());
		// The fixed root is hidden and its children get handles, so the provider's nodes appear as
		// the top rows.
		_tree.setRootVisible(false);
		_tree.setShowsRootHandles(true);
		_tree.setCellRenderer(new ReleaseAllocationTreeCellRenderer(this, new DefaultTreeCellRenderer()));
		_tree.addMouseListener(new ReleaseAllocationPanelMouseListener(this));
		_tree.addTreeSelectionListener(new ReleaseAllocationPanelTreeSelectionListener(this));
		// A JTree shows no tooltips until it is registered with the ToolTipManager.
		javax.swing.ToolTipManager.sharedInstance().registerComponent(_tree);
		add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(_tree), _allocationPanel), BorderLayout.CENTER);
	}

	static JTree getTree(ReleaseAllocationPanel p) { return p._tree; }
	static String getDefaultAllocationToolTip() { return DEFAULT_TOOLTIP; }

	public void setReleaseAllctionDataProvider(ReleaseAllocationPanelDataProvider provider)
	{
		// Detaches from the old provider first, so its later events no longer reach this panel; a
		// null provider leaves an empty tree.
		if (_provider != null)
		{
			_provider.removePropertyChangeListener(_propertyListener);
		}
		_provider = provider;
		if (provider != null)
		{
			provider.addPropertyChangeListener(_propertyListener);
		}
		refreshTree(this);
	}

	public ReleaseAllocationPanelDataProvider getReleaseAllocationDataProvider() { return _provider; }

	static void refreshTree(ReleaseAllocationPanel p)
	{
		// A new root is made each time, so nodes of the previous provider are dropped, and the
		// editor is cleared because its controller node is no longer in the tree.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Release Allocation");
		if (p._provider != null)
		{
			List<? extends MutableTreeNode> nodes = p._provider.getReleaseAllocationNodes(p._tree);
			for (MutableTreeNode n : nodes)
			{
				root.add(n);
			}
		}
		((DefaultTreeModel) p._tree.getModel()).setRoot(root);
		p.expandAllTreeNodes();
		p._allocationPanel._sequentialPanel.setAllocationNode(null);
	}

	/** A selected controller node is shown in the allocation editor. */
	static void onSelectionChanged(ReleaseAllocationPanel p, TreeSelectionEvent e)
	{
		TreePath path = e.getNewLeadSelectionPath();
		Object o = path == null ? null : path.getLastPathComponent();
		// Selecting a child of a controller node shows the parent controller instead; only one
		// level up is checked.
		if (o instanceof DefaultMutableTreeNode && !(o instanceof OpControllerTreeNode)
				&& ((DefaultMutableTreeNode) o).getParent() instanceof OpControllerTreeNode)
		{
			o = ((DefaultMutableTreeNode) o).getParent();
		}
		if (o instanceof OpControllerTreeNode)
		{
			// Reselecting the shown controller skips reloading, which keeps the list's current
			// order and selection.
			if (o != AllocationPanel.SequentialPanel.getAllocationNode(p._allocationPanel._sequentialPanel))
			{
				p._allocationPanel._sequentialPanel.setAllocationNode((OpControllerTreeNode) o);
			}
		}
		else
		{
			p._allocationPanel._sequentialPanel.setAllocationNode(null);
		}
	}

	public void expandAllTreeNodes()
	{
		// getRowCount is read on each pass, so rows revealed by expanding are also reached and the
		// whole tree opens.
		for (int i = 0; i < _tree.getRowCount(); i++)
		{
			_tree.expandRow(i);
		}
	}

	public boolean isModified() { return _modified; }
	public void setModified(boolean m) { _modified = m; }
	AllocationPanel.SequentialPanel getSequentialPanel() { return _allocationPanel._sequentialPanel; }
}
