/*
 * Moves PairedValues between the model and the table: setValues turns the x and y arrays into
 * table rows through setRows, and getValues gathers the rows that rows() finds fully numeric into
 * a new PairedValues through fill.
 */
package hec.rss.server;

import hec.model.PairedValues;

/** A two-column table of paired values (x, y). */
public class PairedValuesPanel extends RatingTablePanel
{
	public PairedValuesPanel()
	{
		this(new String[] {"X", "Y"});
	}

	protected PairedValuesPanel(String[] columns)
	{
		super(columns);
	}

	@Override
	public Object getValues()
	{
		PairedValues pv = new PairedValues();
		fill(pv);
		return pv;
	}

	@Override
	public void setValues(Object values)
	{
		if (!(values instanceof PairedValues))
		{
			clearPanel();
			return;
		}
		PairedValues pv = (PairedValues) values;
		double[] x = pv.getXArray(), y = pv.getYArray();
		double[][] ys = new double[x.length][];
		for (int i = 0; i < x.length; i++)
		{
			// setRows takes several y columns per row, so each y value becomes a one-element row
			// of its own.
			ys[i] = new double[] {y[i]};
		}
		setRows(x, ys);
	}

	/** Writes the numeric rows into pv. */
	protected void fill(PairedValues pv)
	{
		double[][] r = rows();
		double[] x = new double[r.length], y = new double[r.length];
		for (int i = 0; i < r.length; i++)
		{
			x[i] = r[i][0];
			y[i] = r[i][1];
		}
		pv.setData(x, y);
	}
}
