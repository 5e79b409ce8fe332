package hec.client;

import hec.model.PairedValues;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Edits paired values (x, y) in a table beside a plot of them; the plot follows each committed
 * edit. The last table row stays empty for new pairs.
 */
public class PairedValuesPanel extends JPanel
{
	private final DefaultTableModel _model = new DefaultTableModel(new Object[]{"X", "Y"}, 0);
	private final JTable _table = new JTable(_model);
	private final PairedValuesPlot _plot = new PairedValuesPlot();
	private final Component _owner;
	private PairedValues _values;

	public PairedValuesPanel()
	{
		this(null);
	}

	/** @param owner the panel or window the values belong to */
	public PairedValuesPanel(Component owner)
	{
		super(new BorderLayout());
		_owner = owner;
		add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(_table), _plot), BorderLayout.CENTER);
		_table.getDefaultEditor(Object.class).addCellEditorListener(new PairedValuesCellEditorListener(this));
		_model.addRow(new Object[]{null, null});
	}

	/** Shows a PairedValues; anything else clears the panel. */
	public void setValue(Object value)
	{
		clearPanel();
		if (!(value instanceof PairedValues))
			return;
		_values = (PairedValues) value;
		_model.setRowCount(0);
		double[] x = _values.getXArray(), y = _values.getYArray();
		for (int i = 0; i < x.length; i++)
			_model.addRow(new Object[]{x[i], y[i]});
		_model.addRow(new Object[]{null, null});
		pairedValuesReplot();
	}

	public void setValues(Object value)
	{
		setValue(value);
	}

	/** The values shown, with the table's complete rows; null when none were set. */
	public Object getValue()
	{
		if (_values == null)
			_values = new PairedValues();
		List<double[]> rows = rows();
		double[] x = new double[rows.size()], y = new double[rows.size()];
		for (int i = 0; i < x.length; i++)
		{
			x[i] = rows.get(i)[0];
			y[i] = rows.get(i)[1];
		}
		_values.setData(x, y);
		return _values;
	}

	public Object getValues()
	{
		return getValue();
	}

	/** True when no row has both an x and a y. */
	public boolean isEmpty()
	{
		return rows().isEmpty();
	}

	public void clearPanel()
	{
		if (_table.isEditing())
			_table.getCellEditor().cancelCellEditing();
		_values = null;
		_model.setRowCount(0);
		_model.addRow(new Object[]{null, null});
		pairedValuesReplot();
	}

	private List<double[]> rows()
	{
		List<double[]> rows = new ArrayList<>();
		for (int r = 0; r < _model.getRowCount(); r++)
		{
			Double x = number(_model.getValueAt(r, 0)), y = number(_model.getValueAt(r, 1));
			if (x != null && y != null)
				rows.add(new double[]{x, y});
		}
		return rows;
	}

	static Double number(Object o)
	{
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o == null || o.toString().trim().isEmpty())
			return null;
		try
		{
			return Double.valueOf(o.toString().trim());
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	/** Redraws the plot from the table; keeps an empty row at the end. */
	void pairedValuesReplot()
	{
		int last = _model.getRowCount() - 1;
		if (last < 0 || _model.getValueAt(last, 0) != null || _model.getValueAt(last, 1) != null)
			_model.addRow(new Object[]{null, null});
		List<double[]> rows = rows();
		double[] x = new double[rows.size()], y = new double[rows.size()];
		for (int i = 0; i < x.length; i++)
		{
			x[i] = rows.get(i)[0];
			y[i] = rows.get(i)[1];
		}
		_plot.setCurves(x, new double[][]{y});
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		_table.setEnabled(enabled);
	}
}
