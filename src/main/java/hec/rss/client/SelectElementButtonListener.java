package hec.rss.client;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

/**
 * Handles the OK and Cancel buttons of the element selection dialog by recording whether it was
 * canceled and hiding it.
 */
class SelectElementButtonListener implements ButtonCmdPanelListener
{
   final SelectElementDialog dialog;

   SelectElementButtonListener(SelectElementDialog selectElementDialog)
   {
      dialog = selectElementDialog;
   }
   
   public void buttonCmdActionPerformed(ActionEvent e)
   {
      switch (e.getID()) {
      case ButtonCmdPanel.CANCEL_BUTTON:
         SelectElementDialog.setCanceled(dialog, true);
         dialog.setVisible(false);
         break;
      case ButtonCmdPanel.OK_BUTTON:
         // OK is ignored while no row is selected (index -1), so the dialog stays open with its
         // canceled flag unchanged.
         if (SelectElementDialog.getElementTable(dialog).getSelectedIndex() == -1) {
            return;
         }
         // Only OK with a selected row clears the canceled flag.
         SelectElementDialog.setCanceled(dialog, false);
         dialog.setVisible(false);
         break;
         
      }
   }

}
