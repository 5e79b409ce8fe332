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

	public RmaJTable getCapacityTable() { return _capacityTable; }
	public JTable getCompositeTable() { return _jTableComposite; }
}
