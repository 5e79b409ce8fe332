package hec.rss.client;

import java.awt.event.ActionEvent;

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
      case 4:
      {
         SelectGCJDialog.setCanceled(dialog, true);
         dialog.setVisible(false);
         break;
      }
      // ID 8 saves the panel and sets the saved flag before hiding; ID 4 only marks the dialog
      // canceled.
      case 8:
      {
         SelectGCJDialog.setCanceled(dialog, false);
         SelectGCJDialog.getSelectGCPanel(dialog).savePanel();
         SelectGCJDialog.setSaved(dialog, true);
         dialog.setVisible(false);
         break;
      }
      }
   }

}
