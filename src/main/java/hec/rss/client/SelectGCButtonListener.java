/*
 * Handles the OK and Cancel buttons of a SelectGCJDialog, recording the outcome in the dialog's
 * canceled and saved flags before hiding it; other button IDs are ignored.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

class SelectGCButtonListener implements ButtonCmdPanelListener
{
   final SelectGCJDialog dialog;

   SelectGCButtonListener(SelectGCJDialog selectGCJDialog)
   {
      dialog = selectGCJDialog;
   }
   
   public void buttonCmdActionPerformed(ActionEvent e)
   {
      switch (e.getID()) {
      case ButtonCmdPanel.CANCEL_BUTTON:
      {
         // Cancel leaves the saved flag unchanged.
         SelectGCJDialog.setCanceled(dialog, true);
         dialog.setVisible(false);
         break;
      }
      // ID 8 saves the panel and sets the saved flag before hiding; ID 4 only marks the dialog
      // canceled.
      case ButtonCmdPanel.OK_BUTTON:
      {
         SelectGCJDialog.setCanceled(dialog, false);
         // If savePanel throws, the dialog stays visible and saved is not set, though canceled is
         // already false.
         SelectGCJDialog.getSelectGCPanel(dialog).savePanel();
         SelectGCJDialog.setSaved(dialog, true);
         dialog.setVisible(false);
         break;
      }
      }
   }

}
