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
		switch (inActionEvent.getID())
		{
		case 4: // cancel
			plot.setVisible(false);
		break;
		// OK saves the plot values before hiding; cancel just hides and keeps nothing.
		case 8: // ok
			plot.save();
		plot.setVisible(false);
		break;
		}
	}
}
