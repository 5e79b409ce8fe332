package hec.dssmapgui.client;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A change of the selected data set rows updates the Edit menu items.
 */
class DataNamesSelectionListener implements ListSelectionListener {

   final TsNodePropertiesJDialog owner;

   DataNamesSelectionListener(TsNodePropertiesJDialog o) {
      owner = o;
   }

   public void valueChanged(ListSelectionEvent e) {
      if (!e.getValueIsAdjusting()) {
         owner.checkMenuItemsEnabled();
      }
   }
}
