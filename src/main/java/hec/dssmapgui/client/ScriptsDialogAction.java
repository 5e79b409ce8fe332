/*
 * Forwards the button action to the owning node dialog's openScriptsDialog and keeps no state of
 * its own.
 */
package hec.dssmapgui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Scripts/html button: open the node's scripts dialog.
 */
class ScriptsDialogAction implements ActionListener {

   final TsNodePropertiesJDialog owner;

   ScriptsDialogAction(TsNodePropertiesJDialog o) {
      owner = o;
   }

   public void actionPerformed(ActionEvent e) {
      owner.openScriptsDialog();
   }
}
