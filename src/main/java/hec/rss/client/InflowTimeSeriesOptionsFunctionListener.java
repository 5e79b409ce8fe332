/*
 * Calls the dialog's functionComboSelected when a new item becomes selected in the function combo
 * box.
 */
package hec.rss.client;

class InflowTimeSeriesOptionsFunctionListener
	implements java.awt.event.ItemListener
{
	final InflowTimeSeriesOptionsDialog dialog;

	InflowTimeSeriesOptionsFunctionListener(
			hec.rss.client.InflowTimeSeriesOptionsDialog argDialog) {
		super();
		this.dialog = argDialog;
	}

	public void itemStateChanged(java.awt.event.ItemEvent e)
	{
		// Skipping the deselect event for the old item means each selection change is handled only
		// once.
		if (e.getStateChange() == java.awt.event.ItemEvent.DESELECTED)
		{
			return;
		}

		dialog.functionComboSelected();
	}
}
