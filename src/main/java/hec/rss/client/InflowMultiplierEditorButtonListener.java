/*
 * Handles the editor's OK and Cancel buttons. Cancel discards the edits and hides the editor. OK
 * hides it only after the entered values are accepted.
 */
package hec.rss.client;

class InflowMultiplierEditorButtonListener
	implements rma.swing.ButtonCmdPanelListener
{
	final InflowMultiplierEditor editor;

	InflowMultiplierEditorButtonListener(
			hec.rss.client.InflowMultiplierEditor argEditor) {
		super();
		this.editor = argEditor;
	}

	public void buttonCmdActionPerformed(
			java.awt.event.ActionEvent inActionEvent)
	{
		switch (inActionEvent.getID())
		{
		case rma.swing.ButtonCmdPanel.CANCEL_BUTTON:
			// On Cancel, the editor is marked canceled and its changes are reverted. The modified
			// flag is cleared so the discarded edits are not reported.
			editor._canceled = true;
			InflowMultiplierEditor.revertChanges(editor);
			editor.setModified(false);
			editor.setVisible(false);
			break;
		case rma.swing.ButtonCmdPanel.OK_BUTTON:
			editor._canceled = false;
			// When the values are not accepted, the editor stays visible so they can be corrected.
			if (editor.userEnteredValues())
			{
				if (editor.isModified())
				{
					// Only a modified editor that has a parent marks that parent as modified,
					// which carries the change upward.
					if (InflowMultiplierEditor.getParentEditor(editor) != null)
					{
						InflowMultiplierEditor.getParentEditorForUpdate(editor).setModified(true);
					}
				}
				editor.setVisible(false);
			}
			break;
		}
	}
}
