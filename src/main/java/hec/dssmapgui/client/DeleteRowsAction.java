package hec.dssmapgui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Edit menu: delete the selected data set rows.
 */
class DeleteRowsAction implements ActionListener {

   final TsNodePropertiesJDialog owner;

   DeleteRowsAction(TsNodePropertiesJDialog o) {
      owner = o;
   }

   public void actionPerformed(ActionEvent e) {
      owner.deleteRows();
   }
}
