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
		switch (inActionEvent.getID())
		{
		case 4: // cancel
			dialog.setVisible(false);
		break;
		// OK saves before hiding; cancel hides without saving, so the edits are not stored.
		case 8: // ok
			dialog.save();
		dialog.setVisible(false);
		break;
		}
	}
}
