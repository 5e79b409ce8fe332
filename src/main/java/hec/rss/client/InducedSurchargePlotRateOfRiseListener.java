/*
 * Turns the rate-of-rise plot on or off to match the menu item's current selection each time that
 * selection changes.
 */
package hec.rss.client;

class InducedSurchargePlotRateOfRiseListener
	implements java.awt.event.ItemListener
{
	final InducedSurchargePlotDialog dialog;

	InducedSurchargePlotRateOfRiseListener(
			hec.rss.client.InducedSurchargePlotDialog argDialog) {
		super();
		this.dialog = argDialog;
	}

	public void itemStateChanged(java.awt.event.ItemEvent e)
	{
		dialog.plotRateOfRise(dialog._plotRateOfRise_Mi.isSelected());
	}
}
