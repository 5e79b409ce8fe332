/*
 * Editing table for PairedValuesExt built on RatingTablePanel: column 0 holds x and each further
 * column holds one y curve. getValues turns each table row into an x with its y values. setValues
 * sizes the header to the curve count, taking header text from the labels last passed to
 * setColumnValues.
 */
package hec.rss.server;

import hec.model.PairedValuesExt;

/** A table of x against several y curves; the column headers name the curves. */
public class PairedValuesExtPanel extends RatingTablePanel
{
	private String[] _columnLabels = {" "};

	public PairedValuesExtPanel()
	{
		super(new String[] {"X", " "});
	}

	@Override
	public Object getValues()
	{
		PairedValuesExt pv = new PairedValuesExt();
		for (double[] r : rows())
		{
			// A row {2, 5, 7} becomes x 2 with curve values {5, 7}.
			pv.addPair(r[0], java.util.Arrays.copyOfRange(r, 1, r.length));
		}
		return pv;
	}

	@Override
	public void setValues(Object values)
	{
		if (!(values instanceof PairedValuesExt))
		{
			clearPanel();
			return;
		}
		PairedValuesExt pv = (PairedValuesExt) values;
		double[] x = pv.getXArray();
		double[][] ys = new double[x.length][];
		for (int i = 0; i < x.length; i++)
		{
			ys[i] = pv.getYRow(i);
		}
		// At least one curve column is kept, so data with no curves still shows X and one blank
		// column.
		setColumns(Math.max(1, pv.getNumberCurves()));
		setRows(x, ys);
	}

	/** Sets the curve column headers (one per curve). */
	public void setColumnValues(PairedValuesExt values, String[] colLabels)
	{
		_columnLabels = colLabels == null ? new String[] {" "} : colLabels.clone();
		setColumns(Math.max(_columnLabels.length, values == null ? 1 : values.getNumberCurves()));
	}

	private void setColumns(int curves)
	{
		rma.swing.table.RmaTableModel m = (rma.swing.table.RmaTableModel) _table.getModel();
		String[] names = new String[curves + 1];
		names[0] = "X";
		for (int c = 0; c < curves; c++)
		{
			// Curves past the labels get a blank header: labels {"A"} with 3 curves give X, A, "
			// ", " ".
			names[c + 1] = c < _columnLabels.length ? _columnLabels[c] : " ";
		}
		m.setColumnIdentifiers(names);
	}

	public String[] getColumnLabels() { return _columnLabels.clone(); }
}
