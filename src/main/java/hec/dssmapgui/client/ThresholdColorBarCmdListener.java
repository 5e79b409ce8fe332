/*
 * Turns OK and Cancel presses on the threshold color bar editor's button panel into calls to the
 * editor's ok and cancel methods.
 */
package hec.dssmapgui.client;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

class ThresholdColorBarCmdListener implements ButtonCmdPanelListener {

   final ThresholdColorBarEditor _editor;

   ThresholdColorBarCmdListener(ThresholdColorBarEditor ted){
      super();
      _editor = ted;
   }

   public void buttonCmdActionPerformed(java.awt.event.ActionEvent e) {

      // Any other button ID is ignored.
      switch( e.getID() ){

         // OK
         case ButtonCmdPanel.OK_BUTTON:
            _editor.ok();
            break;

         // Cancel
         case ButtonCmdPanel.CANCEL_BUTTON:
            _editor.cancel();
            break;
      }
   }
}
