/*
 * Switches the water account set editor to a newly chosen set. The previous set is saved first if
 * it was edited.
 */
package hec.rss.client;

import hec.rss.model.WaterAccountSet;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class WaterAccountSetSelectionListener implements ItemListener
{
   final WaterAccountSetEditor editor;

   WaterAccountSetSelectionListener(WaterAccountSetEditor waterAccountSetEditor)
   {
      editor = waterAccountSetEditor;
   }
   
   public void itemStateChanged(ItemEvent e)
   {
      // Saving happens only on the deselect event, which belongs to the set being left, so its
      // edits are stored before the form is refilled.
      if (e.getStateChange() == ItemEvent.DESELECTED) { // save the previous set only if it was modified
         if (editor.isModified()) {
            editor.saveForm();
         }
      }
     // Both select and deselect events fall through to refill the form from whatever item is
     // currently selected.
     WaterAccountSet was = (WaterAccountSet)editor._selectorPanel.getSelectedItem();
     if (was != null) {
         editor._selectorPanel.setDescription(was.getDescription());
     }
     // fillWaterSet is called even when no set is selected, with null; only the description update
     // is skipped in that case.
     editor.fillWaterSet(was);
   }

}
