/*
 * Sends every action event from the surcharge plot dialog's menu items to the dialog's single
 * menuItemAction handler; the event itself is not passed on.
 */
package hec.rss.client;

class InducedSurchargePlotDialogActionListener
	implements java.awt.event.ActionListener
{
	final InducedSurchargePlotDialog dialog;

	InducedSurchargePlotDialogActionListener(
			hec.rss.client.InducedSurchargePlotDialog argDialog) {
		super();
		this.dialog = argDialog;
	}

	public void actionPerformed(java.awt.event.ActionEvent e)
	{
		dialog.menuItemAction();
	}
}
