/*
 * Shows rows of numbers in a read-only table beside a plot of their first two columns, in a
 * non-modal dialog. tabulate turns (elevation, total capacity) pairs into rows and shows the
 * dialog next to its parent. setRows fills the table and builds a single-curve paired-data set
 * from the same rows for the plot panel. The Plot button builds a separate pop-up plot from that
 * panel, and Close only hides the dialog.
 */
package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import hec.gfx2d.G2dDialog;
import hec.gfx2d.G2dPanel;
import hec.gfx2d.PairedDataSet;
import hec.io.PairedDataContainer;
import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTable;

/** Shows capacity values as a table beside their plot; Plot... pops the plot out, Close hides it. */
public class CapacityTabulateDialog extends RmaJDialog
{
	private final RmaJTable _table;
	private final G2dPanel _plot = new G2dPanel();
	private final JButton _plotButton = new JButton("Plot...");
	private final ButtonCmdPanel _cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.CLOSE_BUTTON);

	public CapacityTabulateDialog(Frame owner, String title, String[] columns)
	{
		super(owner, title, false);
		_table = new RmaJTable(this, columns);
		_table.setEditable(false);
		getContentPane().setLayout(new BorderLayout());
		JPanel center = new JPanel(new GridLayout(1, 2));
		center.add(_table.getScrollPane());
		center.add(_plot);
		getContentPane().add(center, BorderLayout.CENTER);
		JPanel south = new JPanel(new BorderLayout());
		south.add(_plotButton, BorderLayout.WEST);
		south.add(_cmdPanel, BorderLayout.EAST);
		getContentPane().add(south, BorderLayout.SOUTH);
		_cmdPanel.addCmdPanelListener(new HideDialogListener(this));
		_plotButton.addActionListener(e -> {
			// createPopupPlot can return null, in which case nothing is shown.
			G2dDialog d = new PopupPlotCreatorImpl(this).createPopupPlot(_plot);
			if (d != null) d.setVisible(true);
		});
		pack();
	}

	/** Shows the (elevation, total capacity) rows next to the parent. */
	public static CapacityTabulateDialog tabulate(Component parent, Vector<double[]> composite)
	{
		CapacityTabulateDialog d = new CapacityTabulateDialog(JOptionPane.getFrameForComponent(parent), "Composite Capacity",
				new String[] {"Elevation", "Total Capacity"});
		Vector<Vector<Object>> rows = new Vector<>();
		for (double[] r : composite)
		{
			// Each pair becomes a row of two boxed Doubles, which setRows later reads back as
			// Numbers; any values after index 1 are not copied.
			rows.add(new Vector<>(java.util.Arrays.asList(r[0], r[1])));
		}
		d.setRows(rows);
		d.setLocationRelativeTo(parent);
		d.setVisible(true);
		return d;
	}

	/** Rows of (x, y, ...); the first two columns are plotted as one curve. */
	public void setRows(Vector<Vector<Object>> rows)
	{
		_table.setNumRows(0);
		PairedDataContainer pdc = new PairedDataContainer();
		// The data set has one curve with one ordinate per row: for rows (100, 5) and (110, 9), x
		// is {100, 110} and y[0] is {5, 9}.
		pdc.numberCurves = 1;
		pdc.numberOrdinates = rows.size();
		pdc.xOrdinates = new double[rows.size()];
		pdc.yOrdinates = new double[1][rows.size()];
		for (int i = 0; i < rows.size(); i++)
		{
			_table.appendRow(rows.get(i));
			// The first two cells of every row must be Numbers, or the cast throws
			// ClassCastException.
			pdc.xOrdinates[i] = ((Number) rows.get(i).get(0)).doubleValue();
			pdc.yOrdinates[0][i] = ((Number) rows.get(i).get(1)).doubleValue();
		}
		Vector<Object> data = new Vector<>();
		// An empty row list gives the plot no data set at all rather than an empty curve.
		if (!rows.isEmpty()) data.add(new PairedDataSet(pdc));
		_plot.setPlotObjects(data);
	}

	public RmaJTable getTable() { return _table; }
	public G2dPanel getPlotPanel() { return _plot; }
	public ButtonCmdPanel getButtonCmdPanel() { return _cmdPanel; }
}
