/*
 * Closes the inflow time-series options dialog from its button panel. OK saves before hiding,
 * while Cancel hides without saving.
 */
package hec.rss.client;

class InflowTimeSeriesOptionsButtonListener
	implements rma.swing.ButtonCmdPanelListener
{
	final InflowTimeSeriesOptionsDialog dialog;

	InflowTimeSeriesOptionsButtonListener(
			hec.rss.client.InflowTimeSeriesOptionsDialog argDialog) {
		super();
		this.dialog = argDialog;
	}

	public void buttonCmdActionPerformed(
			java.awt.event.ActionEvent inActionEvent)
	{
		// Any other button ID matches no case and does nothing.
		switch (inActionEvent.getID())
		{
		case rma.swing.ButtonCmdPanel.CANCEL_BUTTON:
			dialog.setVisible(false);
		break;
		case rma.swing.ButtonCmdPanel.OK_BUTTON:
			dialog.save();
		dialog.setVisible(false);
		break;
		}
	}
}
