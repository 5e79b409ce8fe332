package hec.rss.server;

import javax.swing.JTable;

import hec.gfx2d.G2dData;

/** Plot data taken from two columns of a table: the rows where both cells are numbers. */
public class TablePlotData extends G2dData
{
	private double[] _x = new double[0];
	private double[] _y = new double[0];

	/** Reads columns xCol and yCol of the table. */
	public void setData(JTable table, int xCol, int yCol)
	{
		java.util.List<double[]> pts = new java.util.ArrayList<>();
		for (int i = 0; i < table.getRowCount(); i++)
		{
			try
			{
				pts.add(new double[] {Double.parseDouble(String.valueOf(table.getValueAt(i, xCol)).trim()),
						Double.parseDouble(String.valueOf(table.getValueAt(i, yCol)).trim())});
			}
			catch (NumberFormatException e)
			{
				// blank or partial row
			}
		}
		_x = new double[pts.size()];
		_y = new double[pts.size()];
		for (int i = 0; i < pts.size(); i++)
		{
			_x[i] = pts.get(i)[0];
			_y[i] = pts.get(i)[1];
		}
	}

	@Override
	public int getCurveCount() { return 1; }
	@Override
	public double[] getXValues(int curve) { return _x; }
	@Override
	public double[] getYValues(int curve) { return _y; }
}
