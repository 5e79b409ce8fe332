package hec.rss.client;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

/**
 * Handles OK and Cancel for the vertical datum editor by recording whether it was canceled and
 * then hiding it.
 */
class VerticalDatumButtonListener implements ButtonCmdPanelListener
{
   final VerticalDatumEditor editor;

   VerticalDatumButtonListener(VerticalDatumEditor verticalDatumEditor)
   {
      editor = verticalDatumEditor;
   }
   
   public void buttonCmdActionPerformed(ActionEvent e)
   {
      switch(e.getID()) {
      case ButtonCmdPanel.CANCEL_BUTTON:
      {
         // The canceled flag is set before the editor is hidden, so the flag already holds the
         // outcome once the editor is no longer visible.
         VerticalDatumEditor.setCanceled(editor, true);
         editor.setVisible(false);
         break;
      }
      case ButtonCmdPanel.OK_BUTTON:
      {
         VerticalDatumEditor.setCanceled(editor, false);
         editor.setVisible(false);
         break;
      }
      }
   }

}
