package hec.dssmapgui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Edit menu: move the selected data set row down.
 */
class MoveRowDownAction implements ActionListener {

   final TsNodePropertiesJDialog owner;

   MoveRowDownAction(TsNodePropertiesJDialog o) {
      owner = o;
   }

   public void actionPerformed(ActionEvent e) {
      owner.moveRowDown();
   }
}
