/*
 * Applies the dialog's function through the static applyFunction helper whenever the bound control
 * fires an action.
 */
package hec.rss.client;

class InflowTimeSeriesVariableOptionsActionListener
	implements java.awt.event.ActionListener
{
	final InflowTimeSeriesVariableOptionsDialog dialog;

	InflowTimeSeriesVariableOptionsActionListener(
			hec.rss.client.InflowTimeSeriesVariableOptionsDialog argDialog) {
		super();
		this.dialog = argDialog;
	}

	public void actionPerformed(java.awt.event.ActionEvent e)
	{
		InflowTimeSeriesVariableOptionsDialog.applyFunction(dialog);
	}
}
