/*
 * Forwards the menu action to the owning node dialog's insertRow and keeps no state of its own.
 */
package hec.dssmapgui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Edit menu: insert a data set row.
 */
class InsertRowAction implements ActionListener {

   final TsNodePropertiesJDialog owner;

   InsertRowAction(TsNodePropertiesJDialog o) {
      owner = o;
   }

   public void actionPerformed(ActionEvent e) {
      owner.insertRow();
   }
}
