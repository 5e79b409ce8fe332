package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.TreeSelectionEvent;

import hec.rss.model.ReservoirElement;
import hec.rss.model.RssSystem;
import rma.swing.RmaJDialog;

/**
 * The reservoir editor: a reservoir's physical tree and, for the selected node, its card (pool
 * evaporation, outlet capacities, pumps); and its operations (sets and rules, with the rule editors).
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

	public ReservoirEditorDlg(Frame owner)
	{
		super(owner, "Reservoir Editor", false);
		_cards.add(new JPanel(), "None");
		_cards.add(_evapCard, "PoolPanel");
		_cards.add(_controllerCard, "OutletPanel");
		_cards.add(_pumpCard, "PumpPanel");
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel("Reservoir:"));
		top.add(_reservoirCombo);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(top, BorderLayout.NORTH);
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("Physical", new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(_tree), _cards));
		tabs.addTab("Operations", _operationsPanel);
		getContentPane().add(tabs, BorderLayout.CENTER);
		_reservoirCombo.addActionListener(e -> {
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
				_operationsPanel.savePanel();
			}
		});
		setSize(700, 450);
	}

	public void setRssSystem(RssSystem system)
	{
		_reservoirCombo.removeAllItems();
		for (Object o : system.getElementVectorByClass(ReservoirElement.class))
		{
			_reservoirCombo.addItem((ReservoirElement) o);
		}
	}

	/** Shows the card of the selected node: the pool's, an outlet's or dam's, or none. */
	void showCard(TreeSelectionEvent e)
	{
		Object n = e.getPath() == null ? null : e.getPath().getLastPathComponent();
		String card = "None";
		if (n instanceof PoolTreeNode || n instanceof EvapTreeNode)
		{
			card = "PoolPanel";
		}
		else if (n instanceof PumpTreeNode)
		{
			card = "PumpPanel";
		}
		else if (n instanceof ElementTreeNode && !(n instanceof ReservoirTreeNode))
		{
			card = "OutletPanel";
		}
		((CardLayout) _cards.getLayout()).show(_cards, card);
		_shownCard = card;
	}

	private String _shownCard = "None";

	String getShownCard() { return _shownCard; }
}
