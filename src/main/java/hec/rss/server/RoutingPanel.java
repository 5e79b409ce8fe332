package hec.rss.server;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import hec.rss.model.ReachElement;
import hec.rss.model.RouteElement;
import rma.swing.RmaJIntegerField;
import rma.swing.RmaJTable;

/**
 * The routing tab of the reach and diversion editors: the method (None, Lag, Variable Lag and K,
 * SSARR) and its inputs, stored on the reach: None and Lag in its route, the method and the tables
 * (which also feed the plots) as the reach's routing method and tables.
 */
public class RoutingPanel extends JPanel
{
	static final String[] METHODS = {"None", "Lag", "Variable Lag & K", "SSARR"};

	/** The SSARR inputs: time of storage against flow. */
	public static class SsarrRoutingPanel extends JPanel
	{
		final RmaJTable _tsTable = new RmaJTable(this, new String[] {"Flow", "Time of Storage"});
		final TablePlotData _tsData = new TablePlotData();

		public SsarrRoutingPanel()
		{
			super(new BorderLayout());
			add(_tsTable.getScrollPane(), BorderLayout.CENTER);
			_tsTable.getDefaultEditor(Object.class).addCellEditorListener(new SsarrRoutingEditorListener(this));
		}
	}

	final JComboBox<String> _methodCombo = new JComboBox<>(METHODS);
	final RmaJIntegerField _lagFld = new RmaJIntegerField();
	final RmaJTable _kTable = new RmaJTable(this, new String[] {"Flow", "K"});
	final RmaJTable _lagTable = new RmaJTable(this, new String[] {"Flow", "Lag"});
	final TablePlotData _kData = new TablePlotData();
	final TablePlotData _lagData = new TablePlotData();
	final SsarrRoutingPanel _ssarrPanel = new SsarrRoutingPanel();
	private final JPanel _cards = new JPanel(new CardLayout());
	private boolean _rssLp;

	public RoutingPanel()
	{
		super(new BorderLayout());
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel("Method:"));
		top.add(_methodCombo);
		add(top, BorderLayout.NORTH);
		_cards.add(new JPanel(), METHODS[0]);
		JPanel lag = new JPanel(new FlowLayout(FlowLayout.LEFT));
		lag.add(new JLabel("Lag (steps):"));
		lag.add(_lagFld);
		_cards.add(lag, METHODS[1]);
		JPanel lk = new JPanel(new GridLayout(1, 2));
		lk.add(_lagTable.getScrollPane());
		lk.add(_kTable.getScrollPane());
		_cards.add(lk, METHODS[2]);
		_cards.add(_ssarrPanel, METHODS[3]);
		add(_cards, BorderLayout.CENTER);
		_methodCombo.addItemListener(e -> ((CardLayout) _cards.getLayout()).show(_cards, (String) _methodCombo.getSelectedItem()));
		_kTable.getDefaultEditor(Object.class).addCellEditorListener(new KDataEditorListener(this));
		_lagTable.getDefaultEditor(Object.class).addCellEditorListener(new LagDataEditorListener(this));
	}

	static RmaJTable kTableOf(RoutingPanel p) { return p._kTable; }
	static RmaJTable lagTableOf(RoutingPanel p) { return p._lagTable; }

	/** The linear-programming model only routes by lag. */
	public void setupForRssLp()
	{
		_rssLp = true;
		_methodCombo.removeItem(METHODS[2]);
		_methodCombo.removeItem(METHODS[3]);
	}

	public void fillPanel(ReachElement reach)
	{
		if (reach == null)
		{
			return;
		}
		RouteElement r = reach.getRouting();
		_lagFld.setValue(r == null ? 0 : r.getShift());
		fillTable(_lagTable, _lagData, reach.getLagTable());
		fillTable(_kTable, _kData, reach.getKTable());
		fillTable(_ssarrPanel._tsTable, _ssarrPanel._tsData, reach.getSsarrTable());
		_methodCombo.setSelectedItem(METHODS[reach.getRoutingMethod()]);
	}

	/** Shows the {x, y} table's rows in the table and its plot data. */
	static void fillTable(RmaJTable table, TablePlotData data, double[][] xy)
	{
		table.deleteCells();
		for (int i = 0; i < xy[0].length; i++)
		{
			table.appendRow(new Vector<Object>(Arrays.asList(xy[0][i], xy[1][i])));
		}
		data.setData(table, 0, 1);
	}

	/**
	 * Stores the method and all three tables. None routes straight through; Lag sets the lag and
	 * keeps the route's response coefficients; the table methods leave the route as it is.
	 */
	public void savePanel(ReachElement reach)
	{
		if (reach == null)
		{
			return;
		}
		int m = Arrays.asList(METHODS).indexOf(_methodCombo.getSelectedItem());
		reach.setRoutingMethod(m);
		if (m == ReachElement.ROUTE_NONE)
		{
			reach.setRouting(new RouteElement(0, new double[] {1.0}));
		}
		else if (m == ReachElement.ROUTE_LAG)
		{
			reach.setRouting(new RouteElement(Math.max(0, _lagFld.getValue()), reach.getRouting().getResponse()));
		}
		readTable(_lagTable, _lagData);
		reach.setLagTable(_lagData.getXValues(0), _lagData.getYValues(0));
		readTable(_kTable, _kData);
		reach.setKTable(_kData.getXValues(0), _kData.getYValues(0));
		readTable(_ssarrPanel._tsTable, _ssarrPanel._tsData);
		reach.setSsarrTable(_ssarrPanel._tsData.getXValues(0), _ssarrPanel._tsData.getYValues(0));
	}

	/** Reads the table's rows where both cells are numbers into its plot data. */
	static void readTable(RmaJTable table, TablePlotData data)
	{
		table.commitEdit(true);
		data.setData(table, 0, 1);
	}

	public String getMethod() { return (String) _methodCombo.getSelectedItem(); }
	public boolean isRssLp() { return _rssLp; }
}
