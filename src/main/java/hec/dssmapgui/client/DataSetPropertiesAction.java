package hec.dssmapgui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Data Set Properties button: edit the selected data set.
 */
class DataSetPropertiesAction implements ActionListener {

   final TsNodePropertiesJDialog owner;

   DataSetPropertiesAction(TsNodePropertiesJDialog o) {
      owner = o;
   }

   public void actionPerformed(ActionEvent e) {
      owner.editDataSetProperties();
   }
}
