package hec.dssmapgui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Show Photo Icon check box: the node shows the chosen photo, or none when cleared.
 */
class PhotoIconToggleAction implements ActionListener {

   final TsNodePropertiesJDialog owner;

   PhotoIconToggleAction(TsNodePropertiesJDialog o) {
      owner = o;
   }

   public void actionPerformed(ActionEvent e) {
      Object photo = owner.jComboPhotoIcon.getSelectedItem();
      owner._node.setPhotoIconName(owner._showPhotoIcon.isSelected() && photo != null ? photo.toString() : "");
   }
}
