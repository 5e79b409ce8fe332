/*
 * Shows or hides the discharge-capacity curve on the surcharge plot each time the menu item's
 * checked state changes.
 */
package hec.rss.client;

class InducedSurchargePlotCapacityCurveListener
	implements java.awt.event.ItemListener
{
	final InducedSurchargePlotDialog dialog;

	InducedSurchargePlotCapacityCurveListener(
			hec.rss.client.InducedSurchargePlotDialog argDialog)
	{
		super();
		this.dialog = argDialog;
	}

	public void itemStateChanged(java.awt.event.ItemEvent e)
	{
		// The item's current state is read instead of the event type, so both checking and
		// unchecking set the flag correctly.
		dialog._showDischargeCapacity = dialog._showCapacityCurve_Mi
				.isSelected();
		dialog.plotSurchargeCurves();
	}
}
