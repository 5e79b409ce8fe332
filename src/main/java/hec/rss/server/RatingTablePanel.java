package hec.rss.server;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import hec.gfx2d.G2dData;
import rma.swing.RmaJTable;

/** A table of paired values (column 0 the x values, the other columns y) shown in the junction rating panel. */
public abstract class RatingTablePanel extends JPanel
{
	protected final RmaJTable _table;

	protected RatingTablePanel(String[] columns)
	{
		super(new BorderLayout());
		_table = new RmaJTable(this, columns);
		_table.setPasteAddsRows(true);
		add(_table.getScrollPane(), BorderLayout.CENTER);
	}

	/** The values as the model type of the panel. */
	public abstract Object getValues();

	public abstract void setValues(Object values);

	/** The plot data of the table (a G2dData), with no points when the table has no values. */
	public Object getData()
	{
		TablePlotData d = new TablePlotData();
		d.setData(_table, 0, 1);
		return (G2dData) d;
	}

	/** True when no row holds a number in its first column. */
	public boolean isEmpty()
	{
		return rows().length == 0;
	}

	public void refresh()
	{
		_table.revalidate();
		_table.repaint();
	}

	public void clearPanel()
	{
		_table.setNumRows(0);
	}

	public RmaJTable getTable() { return _table; }

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		_table.setEnabled(enabled);
	}

	/** The rows whose cells are all numbers, as double arrays. */
	protected double[][] rows()
	{
		_table.commitEdit(true);
		java.util.List<double[]> out = new java.util.ArrayList<>();
		for (int i = 0; i < _table.getRowCount(); i++)
		{
			double[] r = new double[_table.getColumnCount()];
			try
			{
				for (int c = 0; c < r.length; c++)
				{
					r[c] = Double.parseDouble(String.valueOf(_table.getValueAt(i, c)).trim());
				}
				out.add(r);
			}
			catch (NumberFormatException e)
			{
				// blank or partial row
			}
		}
		return out.toArray(new double[0][]);
	}

	protected void setRows(double[] x, double[][] ys)
	{
		_table.setNumRows(0);
		for (int i = 0; i < x.length; i++)
		{
			java.util.Vector<Object> row = new java.util.Vector<>();
			row.add(x[i]);
			for (double y : ys[i])
			{
				row.add(y);
			}
			_table.appendRow(row);
		}
	}
}
