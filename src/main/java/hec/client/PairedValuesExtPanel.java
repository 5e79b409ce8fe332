package hec.client;

import hec.model.PairedValuesExt;
import hec.model.PairedValuesExtTableModel;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;

/**
 * Edits paired values with several curves (x, then one y column per curve label) beside a plot
 * of the curves; the plot follows each committed edit.
 */
public class PairedValuesExtPanel extends JPanel
{
	private final JTable _table = new JTable();
	private final PairedValuesPlot _plot = new PairedValuesPlot();
	private PairedValuesExtTableModel _model;
	private PairedValuesExt _values;

	public PairedValuesExtPanel()
	{
		super(new BorderLayout());
		add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(_table), _plot), BorderLayout.CENTER);
		_table.getDefaultEditor(Double.class).addCellEditorListener(new PairedValuesExtCellEditorListener(this));
		clearPanel();
	}

	/** Shows PairedValuesExt values under their curve labels; anything else clears the panel. */
	public void setValues(Object value)
	{
		if (!(value instanceof PairedValuesExt))
		{
			clearPanel();
			return;
		}
		PairedValuesExt pv = (PairedValuesExt) value;
		String[] labels = new String[pv.getNumberCurves()];
		double[] v = pv.getCurveLabelValues();
		for (int i = 0; i < labels.length; i++)
			labels[i] = i < v.length ? String.valueOf(v[i]) : "Y" + (i + 1);
		setColumnValues(pv, labels);
	}

	/** Shows the values with one column per curve label. */
	public void setColumnValues(PairedValuesExt pv, String[] columnLabels)
	{
		_values = pv;
		String[] labels = new String[columnLabels.length + 1];
		labels[0] = "X";
		System.arraycopy(columnLabels, 0, labels, 1, columnLabels.length);
		_model = new PairedValuesExtTableModel(labels, pv, null);
		_model.addRow();
		_table.setModel(_model);
		replot();
	}

	/** The values with the table's rows stored into them; null when none were set. */
	public Object getValues()
	{
		if (_values != null && _model != null)
			_model.storeData(_values);
		return _values;
	}

	public void clearPanel()
	{
		if (_table.isEditing())
			_table.getCellEditor().cancelCellEditing();
		setColumnValues(new PairedValuesExt(), new String[]{"Y"});
		_values = null;
	}

	/** Redraws the plot from the table; keeps an empty row at the end. */
	void replot()
	{
		if (_model == null)
			return;
		int last = _model.getRowCount() - 1;
		if (last < 0 || _model.getValueAt(last, 0) != null)
			_model.addRow();
		int n = _model.getRowCount(), curves = _model.getColumnCount() - 1;
		double[] x = new double[n];
		double[][] ys = new double[curves][n];
		for (int r = 0; r < n; r++)
		{
			Double xv = PairedValuesPanel.number(_model.getValueAt(r, 0));
			x[r] = xv == null ? Double.NaN : xv;
			for (int c = 0; c < curves; c++)
			{
				Double yv = PairedValuesPanel.number(_model.getValueAt(r, c + 1));
				ys[c][r] = yv == null ? Double.NaN : yv;
			}
		}
		_plot.setCurves(x, ys);
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		_table.setEnabled(enabled);
	}
}
