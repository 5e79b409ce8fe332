package hec.rss.client;

import hec.gfx2d.G2dPanel;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JDialog;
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

	/** Hides the dialog and frees its window. */
	public static void closeDialog(PlotDialog dialog)
	{
		dialog.setVisible(false);
		dialog.dispose();
	}
}
