/*
 * Holds a reservoir's evaporation in a twelve-row table, one month per row, next to a plot, with
 * two radio buttons choosing between these monthly averages and a time series. fillPanel writes
 * the reservoir's values into the table and clicks the matching radio. savePanel reads the table
 * back into a twelve-value array and stores it together with the radio choice. The array is
 * refreshed only by updateEvaporation, which both methods call right after the table changes.
 */
package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import hec.gfx2d.G2dPanel;
import hec.rss.model.ReservoirElement;
import rma.swing.RmaJTable;

/** The evaporation card: a monthly average table (with plot) or a time series. */
public class JEvaporationCardPanel extends JPanel
{
	/**
	 * The table's row order, January first; the firm-energy card uses it too.
	 */
	static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

	final JRadioButton avgEvapRadio = new JRadioButton("Monthly Average", true);
	final JRadioButton tsEvapRadio = new JRadioButton("Time Series");
	final RmaJTable avgEvapTable = new RmaJTable(this, new String[] {"Month", "Evaporation"});
	final G2dPanel avgEvapPlot = new G2dPanel();
	/**
	 * Index i holds the month in table row i.
	 */
	private final double[] _evaporation = new double[12];

	public JEvaporationCardPanel()
	{
		super(new BorderLayout());
		JPanel radios = new JPanel(new FlowLayout(FlowLayout.LEFT));
		ButtonGroup g = new ButtonGroup();
		g.add(avgEvapRadio);
		g.add(tsEvapRadio);
		radios.add(avgEvapRadio);
		radios.add(tsEvapRadio);
		add(radios, BorderLayout.NORTH);
		JPanel center = new JPanel(new GridLayout(1, 2));
		center.add(avgEvapTable.getScrollPane());
		center.add(avgEvapPlot);
		add(center, BorderLayout.CENTER);
		for (String m : MONTHS)
		{
			java.util.Vector<Object> row = new java.util.Vector<>();
			row.add(m);
			row.add(0.0);
			avgEvapTable.appendRow(row);
		}
		// Month names stay fixed; only the evaporation column is editable.
		avgEvapTable.setColumnEnabled(false, 0);
		avgEvapTable.setBackground(Color.white);
		avgEvapRadio.addActionListener(new JEvaporationCardPanelAvgRadioListener(this));
		tsEvapRadio.addActionListener(new JEvaporationCardPanelTsRadioListener(this));
		avgEvapTable.getDefaultEditor(Object.class).addCellEditorListener(new JEvaporationCardPanelCellEditorListener(this));
	}

	/** Reads the twelve monthly values from the table; cells that are not numbers count as 0. */
	static void updateEvaporation(JEvaporationCardPanel p)
	{
		// Also bounded by the row count, so a table with fewer than twelve rows leaves the later
		// months unchanged.
		for (int i = 0; i < 12 && i < p.avgEvapTable.getRowCount(); i++)
		{
			try
			{
				p._evaporation[i] = Double.parseDouble(String.valueOf(p.avgEvapTable.getValueAt(i, 1)).trim());
			}
			catch (NumberFormatException e)
			{
				p._evaporation[i] = 0.0;
			}
		}
	}

	/** Shows the reservoir's monthly evaporation and whether a time series gives it instead. */
	public void fillPanel(ReservoirElement res)
	{
		// The reservoir must supply at least twelve values; only the first twelve are shown.
		double[] v = res.getMonthlyEvaporation();
		for (int i = 0; i < 12; i++)
		{
			avgEvapTable.setValueAt(v[i], i, 1);
		}
		updateEvaporation(this);
		(res.isEvaporationTimeSeries() ? tsEvapRadio : avgEvapRadio).doClick(0);
	}

	/** Stores the table's monthly values and the average/time-series choice into the reservoir. */
	public void savePanel(ReservoirElement res)
	{
		// Commits an open cell edit first, so a value still being typed is saved too.
		avgEvapTable.commitEdit(true);
		updateEvaporation(this);
		res.setMonthlyEvaporation(_evaporation);
		res.setEvaporationTimeSeries(isTimeSeries());
	}

	public double[] getEvaporation() { return _evaporation.clone(); }
	public boolean isTimeSeries() { return tsEvapRadio.isSelected(); }
}
