/*
 * Closes a threshold dialog from its button panel and records on the editor whether the user
 * accepted it.
 */
package hec.dssmapgui.client;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;
import rma.swing.RmaJDialog;

class ThresholdDialogCmdListener implements ButtonCmdPanelListener {

   final ThresholdColorBarEditor _editor;
   final RmaJDialog dialog;

   ThresholdDialogCmdListener(ThresholdColorBarEditor ed, RmaJDialog d) {
      super();
      _editor = ed;
      dialog = d;
   }

   public void buttonCmdActionPerformed(java.awt.event.ActionEvent e) {

      switch (e.getID()) {

         // OK
         case ButtonCmdPanel.OK_BUTTON:
            // The flag is set before the dialog is hidden, so code that resumes once the dialog
            // closes can read the OK result.
            _editor._openThreasdholdOk = true;
            dialog.setVisible(false);
            break;

         // Cancel
         case ButtonCmdPanel.CANCEL_BUTTON:
            // Cancel only hides the dialog and leaves the editor's flag as it was.
            dialog.setVisible(false);
            break;

      }

   }
}
