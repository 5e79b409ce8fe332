package hec.rss.client;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

/**
 * Handles OK and Cancel for the alternative results editor.
 */
class UseAltResultsButtonListener implements ButtonCmdPanelListener
{
   final UseAltResultsEditor editor;

   UseAltResultsButtonListener(UseAltResultsEditor useAltResultsEditor)
   {
      editor = useAltResultsEditor;
   }
   
   public void buttonCmdActionPerformed(ActionEvent e)
   {
      switch (e.getID()) {
         case ButtonCmdPanel.OK_BUTTON:
            // On OK the overrides panel's selected alternative data is applied before _saveForm is
            // set to true and the editor is hidden.
            UseAltResultsEditor.getOverridesPanel(editor).setSelectedAltData();
            editor._saveForm = true; 
            editor.setVisible(false);
            break;
         // Cancel hides the editor without applying data or touching _saveForm.
         case ButtonCmdPanel.CANCEL_BUTTON:
             editor.setVisible(false);
             break;
      }
   }

}
