/*
 * Forwards the button action to the owning node dialog's openPhotoPropertiesDialog and keeps no
 * state of its own.
 */
package hec.dssmapgui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Photos/Images button: open the node's photo dialog.
 */
class PhotoPropertiesAction implements ActionListener {

   final TsNodePropertiesJDialog owner;

   PhotoPropertiesAction(TsNodePropertiesJDialog o) {
      owner = o;
   }

   public void actionPerformed(ActionEvent e) {
      owner.openPhotoPropertiesDialog();
   }
}
