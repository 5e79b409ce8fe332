/*
 * Edits a list of inflow values in a one-column table. fill loads a copy of the given values plus
 * five blank rows for new entries, and save rebuilds the stored array from the table. The getter
 * hands out a copy, so callers cannot change the stored values.
 */
package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.util.Vector;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTable;

/** The inflows for which induced-surcharge curves are plotted; OK keeps the numeric rows, Cancel drops the edits. */
public class InflowValuesForSurchargePlot extends RmaJDialog
{
	private final RmaJTable _table = new RmaJTable(this, new String[] {"Inflow"});
	private final ButtonCmdPanel _cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);
	private double[] _values = new double[0];

	public InflowValuesForSurchargePlot(Dialog owner, boolean modal)
	{
		super(owner, "Inflow Values for Plot", modal);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(_table.getScrollPane(), BorderLayout.CENTER);
		getContentPane().add(_cmdPanel, BorderLayout.SOUTH);
		_cmdPanel.addCmdPanelListener(new InflowValuesForSurchargePlotButtonListener(this));
		_table.setPasteAddsRows(true);
		pack();
	}

	public void fill(double[] values)
	{
		_values = values.clone();
		_table.setNumRows(0);
		for (double v : values)
		{
			Vector<Object> row = new Vector<>();
			row.add(v);
			_table.appendRow(row);
		}
		// The blank rows leave room to type new values; pasting can also add rows.
		_table.appendRows(5);
	}

	/** Keeps the rows holding numbers, in increasing order. */
	public void save()
	{
		// Commits any cell still being edited, so its text is read by the loop below.
		_table.commitEdit(true);
		java.util.List<Double> vals = new java.util.ArrayList<>();
		for (int i = 0; i < _table.getRowCount(); i++)
		{
			Object o = _table.getValueAt(i, 0);
			if (o == null || o.toString().trim().isEmpty())
			{
				continue;
			}
			try
			{
				vals.add(Double.parseDouble(o.toString().trim()));
			}
			catch (NumberFormatException e)
			{
				// not a value: skipped
			}
		}
		// Duplicates are kept: rows 30, blank, abc and 10 give [10.0, 30.0].
		java.util.Collections.sort(vals);
		_values = vals.stream().mapToDouble(Double::doubleValue).toArray();
	}

	public double[] getValues() { return _values.clone(); }
	public RmaJTable getTable() { return _table; }
	public ButtonCmdPanel getButtonCmdPanel() { return _cmdPanel; }
}
