/*
 * Dispatches command events from the node dialog's button panel by event id, sending OK, Apply and
 * Cancel each to its own owner method.
 */
package hec.dssmapgui.client;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

/**
 * Routes the node dialog's OK, Apply and Cancel buttons.
 */
class DialogCmdPanelListener implements ButtonCmdPanelListener {

   final TsNodePropertiesJDialog owner;

   DialogCmdPanelListener(TsNodePropertiesJDialog o) {
      owner = o;
   }

   public void buttonCmdActionPerformed(java.awt.event.ActionEvent e) {
      // Ids other than the three buttons fall through and are ignored.
      switch (e.getID()) {
         case ButtonCmdPanel.OK_BUTTON:
            owner.jButtonOk_actionPerformed(e);
            break;
         case ButtonCmdPanel.APPLY_BUTTON:
            owner.apply_action();
            break;
         case ButtonCmdPanel.CANCEL_BUTTON:
            owner.jButtonCancel_actionPerformed(e);
            break;
         default:
            break;
      }
   }
}
