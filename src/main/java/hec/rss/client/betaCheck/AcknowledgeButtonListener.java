/*
 * Hides the acknowledgement dialog when the command panel reports event ID 8, the OK button; other
 * IDs are ignored. Hiding also saves the preference through the dialog's setVisible override.
 */
package hec.rss.client.betaCheck;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanelListener;

class AcknowledgeButtonListener implements ButtonCmdPanelListener
{
	final AcknowledgeFileDialog dialog;
	
	AcknowledgeButtonListener(AcknowledgeFileDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void buttonCmdActionPerformed(ActionEvent e) 
	{
		switch(e.getID())
		{
			// OK button
			case 8:
				dialog.setVisible(false);
				break;
		}
	}
}
