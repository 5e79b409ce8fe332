/*
 * Closes the surcharge-plot inflow values window from its button panel. OK calls save before
 * hiding, and Cancel only hides.
 */
package hec.rss.client;

class InflowValuesForSurchargePlotButtonListener
	implements rma.swing.ButtonCmdPanelListener
{
	final InflowValuesForSurchargePlot plot;

	InflowValuesForSurchargePlotButtonListener(
			hec.rss.client.InflowValuesForSurchargePlot argPlot)
	{
		this.plot = argPlot;
	}

	public void buttonCmdActionPerformed(
			java.awt.event.ActionEvent inActionEvent)
	{
		// Button IDs other than OK and Cancel match no case and are ignored.
		switch (inActionEvent.getID())
		{
		case rma.swing.ButtonCmdPanel.CANCEL_BUTTON:
			plot.setVisible(false);
		break;
		case rma.swing.ButtonCmdPanel.OK_BUTTON:
			plot.save();
		plot.setVisible(false);
		break;
		}
	}
}
