/*
 * Handles the report editor's OK and Cancel buttons. Both hide the editor, and each records
 * through setDismissed whether the editor was left by Cancel (true) or by OK (false).
 */
package hec.rss.client;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

class ReleaseDecisionReportEditorButtonListener implements ButtonCmdPanelListener {
    final ReleaseDecisionReportEditor editor;

    ReleaseDecisionReportEditorButtonListener(ReleaseDecisionReportEditor editor) {
        this.editor = editor;
    }

    @Override
    public void buttonCmdActionPerformed(ActionEvent e) {
        // The button is identified by the event ID, and IDs other than OK and Cancel are ignored.
        switch (e.getID()) {
            // This ID saves only when the editor is dirty, and hides it either way.
            case ButtonCmdPanel.OK_BUTTON:
                if (ReleaseDecisionReportEditor.isDirty(this.editor)) {
                    this.editor.save();
                }
                ReleaseDecisionReportEditor.setDismissed(this.editor, false);
                this.editor.setVisible(false);
                break;
            case ButtonCmdPanel.CANCEL_BUTTON:
                // Cancel neither saves nor checks the dirty flag, so unsaved edits stay unsaved.
                ReleaseDecisionReportEditor.setDismissed(this.editor, true);
                this.editor.setVisible(false);
                break;

        }
    }
}
