package hec.rss.client;

import hec.gfx2d.G2dPanel;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/** A window showing one plot panel; closing it goes through closeDialog. */
public class PlotDialog extends JDialog
{
	private final G2dPanel _plotPanel;

	public PlotDialog(Window owner, String title, G2dPanel plotPanel)
	{
		super(owner, title);
		_plotPanel = plotPanel;
		getContentPane().add(plotPanel, BorderLayout.CENTER);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new PlotDialogCloseListener(this));
		setSize(600, 450);
		setLocationRelativeTo(owner);
	}

	public G2dPanel getPlotPanel()
	{
		return _plotPanel;
	}

	/**
	 * Pops the source plot out: the target panel (set up like the source) gets the source's plot
	 * objects and units and is shown in a new dialog titled by the target's plot name. With no
	 * data a warning is shown and null returned.
	 */
	public static PlotDialog popOut(G2dPanel source, G2dPanel target)
	{
		Vector objects = source.getPlotObjects();
		if (objects == null || objects.isEmpty())
		{
			JOptionPane.showMessageDialog(source, "There is no data to plot", "Warning!", JOptionPane.WARNING_MESSAGE);
			return null;
		}
		target.setPlotObjects(new Vector(objects));
		target.setDisplayUnitsSystem(source.getDisplayUnitsSystem());
		PlotDialog d = new PlotDialog(SwingUtilities.windowForComponent(source), target.getPlotName(), target);
		d.setVisible(true);
		return d;
	}

	/** Hides the dialog and frees its window. */
	public static void closeDialog(PlotDialog dialog)
	{
		dialog.setVisible(false);
		dialog.dispose();
	}
}
