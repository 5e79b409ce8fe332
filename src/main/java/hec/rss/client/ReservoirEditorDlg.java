/*
 * Assembles a non-modal reservoir editor. A reservoir combo sits above a Physical tab, with the
 * ResPhysicalJTree beside a CardLayout of element cards, and an Operations tab, with
 * JOperationsPanel and buttons for guide-curve credit and the induced-surcharge plot. Choosing a
 * reservoir loads it into both the tree and the operations panel. Tree selection drives showCard,
 * which first saves the card being left through storeCard and then fills and shows the new one;
 * the _shownCard and _cardElement fields link the two.
 */
package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;

import hec.rss.model.InducedSurchargeOpRule;
import hec.rss.model.OpRuleRef;
import hec.rss.model.ReservoirElement;
import hec.rss.model.ReservoirOutletElement;
import hec.rss.model.RssSystem;
import rma.swing.RmaJDialog;

/**
 * The reservoir editor: a reservoir's physical tree and, for the selected node, its card (pool
 * evaporation, outlet capacities, pumps); and its operations (sets and rules, with the rule editors), below
 * them the reservoir's guide-curve credit and the selected induced-surcharge rule's plot. Release Decision
 * Report... picks the reservoirs the network's release-decision report covers.
 */
public class ReservoirEditorDlg extends RmaJDialog
{
	final JComboBox<ReservoirElement> _reservoirCombo = new JComboBox<>();
	final ResPhysicalJTree _tree = new ResPhysicalJTree();
	private final JPanel _cards = new JPanel(new CardLayout());
	final JEvaporationCardPanel _evapCard = new JEvaporationCardPanel();
	final JControllerCardPanel _controllerCard = new JControllerCardPanel();
	final JPumpCardPanel _pumpCard = new JPumpCardPanel();
	final JOperationsPanel _operationsPanel = new JOperationsPanel();
	private final JButton _surchargeButton = new JButton("Induced Surcharge Plot...");
	private RssSystem _system;

	public ReservoirEditorDlg(Frame owner)
	{
		super(owner, "Reservoir Editor", false);
		// These card names must match the strings used in showCard and storeCard; None is an empty
		// panel.
		_cards.add(new JPanel(), "None");
		_cards.add(_evapCard, "PoolPanel");
		_cards.add(_controllerCard, "OutletPanel");
		_cards.add(_pumpCard, "PumpPanel");
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel("Reservoir:"));
		top.add(_reservoirCombo);
		// Through button(), this does nothing while no reservoir is selected, which covers the
		// time before setRssSystem fills the combo and _system is set.
		top.add(button("Release Decision Report...", () -> ReleaseDecisionReportEditor.edit(this, reservoirNames(), _system.getReleaseDecisionReport())));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(top, BorderLayout.NORTH);
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("Physical", new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(_tree), _cards));
		JPanel ops = new JPanel(new BorderLayout()), opButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		ops.add(_operationsPanel, BorderLayout.CENTER);
		ops.add(opButtons, BorderLayout.SOUTH);
		opButtons.add(button("Guide Curve Credit...", () -> SelectGCJDialog.editCredits(this, selectedReservoir().getReservoirOp())));
		opButtons.add(_surchargeButton);
		// Stays disabled until the operations tree selects an induced-surcharge rule.
		_surchargeButton.setEnabled(false);
		_surchargeButton.addActionListener(e -> {
			// Saves pending operations edits before the plot is made.
			_operationsPanel.savePanel();
			InducedSurchargePlotDialog.plotRule(this, surchargeRule(), selectedReservoir());
		});
		_operationsPanel.getTree().addTreeSelectionListener(e -> _surchargeButton.setEnabled(surchargeRule() != null));
		tabs.addTab("Operations", ops);
		getContentPane().add(tabs, BorderLayout.CENTER);
		_reservoirCombo.addActionListener(e -> {
			// A null selection clears the tree and passes null to the operations panel.
			ReservoirElement res = (ReservoirElement) _reservoirCombo.getSelectedItem();
			_tree.setReservoir(res);
			_operationsPanel.setReservoirOp(res == null ? null : res.getReservoirOp());
		});
		_tree.addTreeSelectionListener(this::showCard);
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				// Closing the window saves the shown card and the operations panel; other ways of
				// hiding the dialog don't pass through here.
				storeCard();
				_operationsPanel.savePanel();
			}
		});
		setSize(700, 450);
	}

	public void setRssSystem(RssSystem system)
	{
		_system = system;
		_reservoirCombo.removeAllItems();
		// Requires a non-null system. Adding the first reservoir to the emptied combo makes it the
		// selection.
		for (Object o : system.getElementVectorByClass(ReservoirElement.class))
		{
			_reservoirCombo.addItem((ReservoirElement) o);
		}
	}

	/**
	 * Stores the card shown so far into its element, then shows and fills the card of the selected
	 * node: the pool's, the pumps', an outlet's or dam's, or none.
	 */
	void showCard(TreeSelectionEvent e)
	{
		// Saves the card being left before filling the next one, since filling would otherwise
		// overwrite its unsaved edits.
		storeCard();
		Object n = e.getNewLeadSelectionPath() == null ? null : e.getNewLeadSelectionPath().getLastPathComponent();
		Object el = n instanceof ElementTreeNode ? ((ElementTreeNode) n).getElement() : null;
		String card = "None";
		// Checked in order: a pool or evaporation node, then the pumps node, then any other
		// element node except the reservoir node. The reservoir node and non-element rows show
		// None.
		if ((n instanceof PoolTreeNode || n instanceof EvapTreeNode) && el instanceof ReservoirElement)
		{
			card = "PoolPanel";
			_evapCard.fillPanel((ReservoirElement) el);
		}
		else if (n instanceof PumpTreeNode && el instanceof ReservoirElement)
		{
			card = "PumpPanel";
			_pumpCard.fillPanel((ReservoirElement) el);
		}
		else if (n instanceof ElementTreeNode && !(n instanceof ReservoirTreeNode))
		{
			card = "OutletPanel";
			// Elements that aren't a ReservoirOutletElement fill the outlet card with null, and
			// storeCard then skips saving it.
			_controllerCard.fillPanel(el instanceof ReservoirOutletElement ? (ReservoirOutletElement) el : null);
		}
		((CardLayout) _cards.getLayout()).show(_cards, card);
		// Remembered so the next storeCard knows which card to save and into which element.
		_shownCard = card;
		_cardElement = el;
	}

	/** Stores the shown card's values into the element it was filled from. */
	void storeCard()
	{
		if (_shownCard.equals("PoolPanel"))
		{
			_evapCard.savePanel((ReservoirElement) _cardElement);
		}
		else if (_shownCard.equals("PumpPanel"))
		{
			_pumpCard.savePanel((ReservoirElement) _cardElement);
		}
		else if (_shownCard.equals("OutletPanel") && _cardElement instanceof ReservoirOutletElement)
		{
			_controllerCard.savePanel((ReservoirOutletElement) _cardElement);
			// Repaints after saving so the rows redraw from the updated outlet.
			_tree.repaint();
		}
	}

	/**
	 * Starts as None, so the first storeCard saves nothing.
	 */
	private String _shownCard = "None";
	private Object _cardElement;

	private JButton button(String text, Runnable action)
	{
		JButton b = new JButton(text);
		b.addActionListener(e -> { if (selectedReservoir() != null) action.run(); });
		return b;
	}

	private ReservoirElement selectedReservoir()
	{
		return (ReservoirElement) _reservoirCombo.getSelectedItem();
	}

	private java.util.List<String> reservoirNames()
	{
		java.util.List<String> names = new java.util.ArrayList<>();
		// Collects the names in combo order, and this is the list the report editor offers.
		for (int i = 0; i < _reservoirCombo.getItemCount(); i++) names.add(_reservoirCombo.getItemAt(i).getName());
		return names;
	}

	/** The induced-surcharge rule selected in the operations tree, or null. */
	private InducedSurchargeOpRule surchargeRule()
	{
		javax.swing.tree.TreePath p = _operationsPanel.getTree().getSelectionPath();
		// Treats operations tree nodes as DefaultMutableTreeNode; the rule is taken from an
		// OpRuleRef user object.
		Object o = p == null ? null : ((DefaultMutableTreeNode) p.getLastPathComponent()).getUserObject();
		return o instanceof OpRuleRef && ((OpRuleRef) o).getRule() instanceof InducedSurchargeOpRule ? (InducedSurchargeOpRule) ((OpRuleRef) o).getRule() : null;
	}

	String getShownCard() { return _shownCard; }
}
