package hec.dssmapgui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Edit menu: move the selected data set row up.
 */
class MoveRowUpAction implements ActionListener {

   final TsNodePropertiesJDialog owner;

   MoveRowUpAction(TsNodePropertiesJDialog o) {
      owner = o;
   }

   public void actionPerformed(ActionEvent e) {
      owner.moveRowUp();
   }
}
