/*
 * Routes the button panel's command by event id to the overrides dialog; any id other than OK,
 * Apply or Cancel does nothing.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

/** OK saves and closes, Apply saves, Cancel closes (offering to save changes). */
class OverridesCmdListener implements ButtonCmdPanelListener
{
	final RssSpecifyOverridesDialog dialog;

	OverridesCmdListener(RssSpecifyOverridesDialog d)
	{
		dialog = d;
	}

	@Override
	public void buttonCmdActionPerformed(ActionEvent e)
	{
		switch (e.getID())
		{
			case ButtonCmdPanel.OK_BUTTON:
				// OK applies before closing, so the values are stored before the dialog's close
				// path runs.
				dialog.apply_Action();
				dialog.closeDialog();
				break;
			case ButtonCmdPanel.APPLY_BUTTON:
				dialog.apply_Action();
				break;
			case ButtonCmdPanel.CANCEL_BUTTON:
				dialog.closeDialog();
				break;
			default:
				break;
		}
	}
}
