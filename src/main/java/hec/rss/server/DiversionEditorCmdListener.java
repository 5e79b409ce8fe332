/*
 * Dispatches on the event id, which identifies the pressed button, and reaches the dialog only
 * through DiversionEditorDlg's static saveDiversionOf and setCanceledOf helpers.
 */
package hec.rss.server;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

/** OK saves and hides, Apply saves, Cancel (or Close) hides without saving. */
class DiversionEditorCmdListener implements ButtonCmdPanelListener
{
	final DiversionEditorDlg dlg;

	DiversionEditorCmdListener(DiversionEditorDlg dlg)
	{
		this.dlg = dlg;
	}

	@Override
	public void buttonCmdActionPerformed(ActionEvent e)
	{
		switch (e.getID())
		{
			case ButtonCmdPanel.OK_BUTTON:
				// Saving comes before hiding, so the values are stored by the time the dialog
				// disappears.
				DiversionEditorDlg.saveDiversionOf(dlg);
				DiversionEditorDlg.setCanceledOf(dlg, false);
				dlg.setVisible(false);
				break;
			// Apply changes neither the canceled flag nor visibility, so the dialog stays open.
			case ButtonCmdPanel.APPLY_BUTTON:
				DiversionEditorDlg.saveDiversionOf(dlg);
				break;
			case ButtonCmdPanel.CANCEL_BUTTON:
			case ButtonCmdPanel.CLOSE_BUTTON:
				DiversionEditorDlg.setCanceledOf(dlg, true);
				dlg.setVisible(false);
				break;
			default:
				break;
		}
	}
}
