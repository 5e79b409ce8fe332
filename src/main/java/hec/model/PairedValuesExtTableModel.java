/*
 * Presents a PairedValuesExt as an editable Swing table of boxed Doubles, copying its rows in at
 * construction and writing them back through storeData. Column 0 holds x and column c holds the y
 * of curve c-1, with null standing for an undefined or blank cell. Edits change only the table's
 * own row list until storeData clears the paired values and re-adds the rows that have an x.
 */
package hec.model;

import javax.swing.table.AbstractTableModel;

/** A table of paired values with several curves: column 0 is x, columns 1.. the curves. */
public class PairedValuesExtTableModel extends AbstractTableModel
{
	private final String[] _labels;
	private final boolean[] _editable;
	private final java.util.List<Double[]> _rows = new java.util.ArrayList<>();
	private int[] _columnParameters;
	private boolean _saveEmptyYAsUndefined = false;

	public PairedValuesExtTableModel(String[] labels, PairedValuesExt pv, boolean[] editable)
	{
		_labels = labels;
		_editable = editable;
		double[] x = pv.getXArray();
		for (int r = 0; r < x.length; r++)
		{
			double[] ys = pv.getYRow(r);
			// The row is sized by the labels: with labels {x, A, B} and a data row of one y, cell
			// 2 stays null, and curves beyond the labels are dropped.
			Double[] row = new Double[labels.length];
			row[0] = defined(x[r]);
			for (int c = 1; c < row.length; c++)
			{
				row[c] = c - 1 < ys.length ? defined(ys[c - 1]) : null;
			}
			_rows.add(row);
		}
	}

	private static Double defined(double v)
	{
		// Infinite and NaN values, such as the negative infinity PairedValuesExt uses for a
		// missing y, appear as empty cells.
		return Double.isInfinite(v) || Double.isNaN(v) ? null : v;
	}

	/** the parameter id of each column */
	public void setColumnParameters(int[] ids)
	{
		_columnParameters = ids == null ? null : ids.clone();
	}

	public int[] getColumnParameters()
	{
		return _columnParameters;
	}

	/** when true, rows with an x and an empty y keep the y as undefined (else they are dropped) */
	public void setSaveEmptyYAsUndefined(boolean b)
	{
		_saveEmptyYAsUndefined = b;
	}

	/** Puts the rows with an x into the paired values. */
	public void storeData(PairedValuesExt pv)
	{
		// Clearing first makes this a replacement of the curves, not an append.
		pv.clearValues();
		for (Double[] row : _rows)
		{
			if (row[0] == null)
			{
				continue;
			}
			double[] ys = new double[row.length - 1];
			boolean empty = false;
			for (int c = 1; c < row.length; c++)
			{
				// An empty cell is stored as negative infinity, the undefined y that the
				// constructor shows as empty again.
				ys[c - 1] = row[c] == null ? Double.NEGATIVE_INFINITY : row[c];
				empty |= row[c] == null;
			}
			// Row {1.0, 2.0, null} is dropped by default, or stored as 1.0 -> {2.0, -inf} when
			// empty y are kept.
			if (empty && !_saveEmptyYAsUndefined)
			{
				continue;
			}
			pv.addPair(row[0], ys);
		}
	}

	public void addRow()
	{
		_rows.add(new Double[_labels.length]);
		fireTableRowsInserted(_rows.size() - 1, _rows.size() - 1);
	}

	@Override
	public int getRowCount()
	{
		return _rows.size();
	}

	@Override
	public int getColumnCount()
	{
		return _labels.length;
	}

	@Override
	public String getColumnName(int c)
	{
		return _labels[c];
	}

	@Override
	public Class<?> getColumnClass(int c)
	{
		return Double.class;
	}

	@Override
	public boolean isCellEditable(int r, int c)
	{
		// A null array makes every column editable; columns past its end are read-only.
		return _editable == null || (c < _editable.length && _editable[c]);
	}

	@Override
	public Object getValueAt(int r, int c)
	{
		return _rows.get(r)[c];
	}

	@Override
	public void setValueAt(Object v, int r, int c)
	{
		Double d = null;
		if (v instanceof Number)
		{
			d = ((Number) v).doubleValue();
		}
		else if (v != null && !v.toString().trim().isEmpty())
		{
			try
			{
				d = Double.parseDouble(v.toString().trim());
			}
			catch (NumberFormatException e)
			{
				// Unparseable text leaves the cell unchanged and fires no event, while null or
				// blank text empties it.
				return;
			}
		}
		_rows.get(r)[c] = d;
		fireTableCellUpdated(r, c);
	}
}
