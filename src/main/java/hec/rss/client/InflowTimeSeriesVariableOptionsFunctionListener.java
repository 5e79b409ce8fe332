/*
 * Calls the variable options dialog's functionComboSelected whenever a new function item becomes
 * selected.
 */
package hec.rss.client;

class InflowTimeSeriesVariableOptionsFunctionListener
	implements java.awt.event.ItemListener
{
	final InflowTimeSeriesVariableOptionsDialog dialog;

	InflowTimeSeriesVariableOptionsFunctionListener(
			hec.rss.client.InflowTimeSeriesVariableOptionsDialog argDialog) {
		super();
		this.dialog = argDialog;
	}

	public void itemStateChanged(java.awt.event.ItemEvent e)
	{
		// A selection change also fires a deselect event for the previous item; ignoring it avoids
		// running the handler twice.
		if (e.getStateChange() == java.awt.event.ItemEvent.DESELECTED)
		{
			return;
		}

		dialog.functionComboSelected();
	}
}
