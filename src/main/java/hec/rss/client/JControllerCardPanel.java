package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

import hec.gfx2d.G2dPanel;
import hec.rss.model.ReservoirOutletElement;
import rma.swing.RmaJTable;
import rma.swing.event.TableUpdateEvent;
import rma.util.RMAIO;

/**
 * The controller card of the reservoir editor: the outlets' capacity table (elevation, capacity) and
 * a read-only composite table that totals the capacity per elevation, plus its plot. Schedule... edits
 * the shown outlet's capacity schedule; Tabulate... shows the composite in a dialog with its plot.
 */
public class JControllerCardPanel extends JPanel
{
	final JTextField _nameField = new JTextField(20);
	final RmaJTable _capacityTable = new RmaJTable(this, new String[] {"Elevation", "Capacity"});
	final Vector<double[]> _composite = new Vector<>();
	final JTable _jTableComposite = new JTable(new AbstractTableModel()
	{
		@Override
		public int getRowCount() { return _composite.size(); }
		@Override
		public int getColumnCount() { return 2; }
		@Override
		public String getColumnName(int c) { return c == 0 ? "Elevation" : "Total Capacity"; }
		@Override
		public Object getValueAt(int r, int c) { return _composite.get(r)[c]; }
	});
	final G2dPanel _jCapacityPlot = new G2dPanel();
	final JButton _scheduleButton = new JButton("Schedule...");
	private ReservoirOutletElement _outlet;
	private String _filledName = "";

	public JControllerCardPanel()
	{
		super(new BorderLayout());
		JPanel top = new JPanel(new GridLayout(1, 2));
		top.add(new JLabel("Name:"));
		top.add(_nameField);
		add(top, BorderLayout.NORTH);
		JPanel tables = new JPanel(new GridLayout(1, 3));
		tables.add(_capacityTable.getScrollPane());
		tables.add(new javax.swing.JScrollPane(_jTableComposite));
		tables.add(_jCapacityPlot);
		add(tables, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JButton tabulate = new JButton("Tabulate...");
		buttons.add(_scheduleButton);
		buttons.add(tabulate);
		add(buttons, BorderLayout.SOUTH);
		_scheduleButton.setEnabled(false);
		_scheduleButton.addActionListener(e -> CapacityScheduleDialog.editSchedule(this, _outlet));
		tabulate.addActionListener(e -> CapacityTabulateDialog.tabulate(this, _composite));
		_nameField.getDocument().addDocumentListener(new JControllerCardPanelDocumentListener(this));
		JControllerCardPanelTableListener tl = new JControllerCardPanelTableListener(this);
		_capacityTable.getModel().addTableModelListener(e -> tl.tableDataChanged(new TableUpdateEvent(_capacityTable)));
	}

	/** Rebuilds the composite: the capacities of rows with the same elevation are added, in elevation order. */
	static void refresh(JControllerCardPanel p)
	{
		java.util.TreeMap<Double, Double> sums = new java.util.TreeMap<>();
		for (int i = 0; i < p._capacityTable.getRowCount(); i++)
		{
			try
			{
				double e = Double.parseDouble(String.valueOf(p._capacityTable.getValueAt(i, 0)).trim());
				double q = Double.parseDouble(String.valueOf(p._capacityTable.getValueAt(i, 1)).trim());
				sums.merge(e, q, Double::sum);
			}
			catch (NumberFormatException ex)
			{
				// incomplete row
			}
		}
		p._composite.clear();
		sums.forEach((e, q) -> p._composite.add(new double[] {e, q}));
		((AbstractTableModel) p._jTableComposite.getModel()).fireTableDataChanged();
	}

	/** The outlet whose capacity schedule the card edits (null: none). */
	public void setOutlet(ReservoirOutletElement outlet)
	{
		_outlet = outlet;
		_scheduleButton.setEnabled(outlet != null);
	}

	/** Shows the outlet's name and elevation-capacity rows (none: an empty card). */
	public void fillPanel(ReservoirOutletElement outlet)
	{
		setOutlet(outlet);
		_filledName = outlet == null ? "" : outlet.getName();
		_nameField.setText(_filledName);
		_capacityTable.deleteCells();
		double[] e = outlet == null ? new double[0] : outlet.getCapacityElevations();
		double[] q = outlet == null ? new double[0] : outlet.getCapacityFlows();
		for (int i = 0; i < e.length; i++)
		{
			_capacityTable.appendRow(new Vector<>(java.util.Arrays.asList(e[i], q[i])));
		}
	}

	/**
	 * Stores a changed, non-blank name and the rows holding two numbers, in elevation order, as the
	 * outlet's capacity.
	 */
	public void savePanel(ReservoirOutletElement outlet)
	{
		_capacityTable.commitEdit(true);
		String name = _nameField.getText().trim();
		if (!name.isEmpty() && !name.equals(_filledName))
		{
			outlet.setName(name);
		}
		java.util.List<double[]> rows = new java.util.ArrayList<>();
		for (int i = 0; i < _capacityTable.getRowCount(); i++)
		{
			double e = RMAIO.parseDouble(_capacityTable.getValueAt(i, 0), Double.NaN);
			double q = RMAIO.parseDouble(_capacityTable.getValueAt(i, 1), Double.NaN);
			if (!Double.isNaN(e) && !Double.isNaN(q))
			{
				rows.add(new double[] {e, q});
			}
		}
		rows.sort(java.util.Comparator.comparingDouble(r -> r[0]));
		double[] e = new double[rows.size()], q = new double[rows.size()];
		for (int i = 0; i < e.length; i++)
		{
			e[i] = rows.get(i)[0];
			q[i] = rows.get(i)[1];
		}
		outlet.setCapacity(e, q);
	}

	public RmaJTable getCapacityTable() { return _capacityTable; }
	public JTable getCompositeTable() { return _jTableComposite; }
}
