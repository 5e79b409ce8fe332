/*
 * Forwards the menu action to the owning node dialog's browseDSS and keeps no state of its own.
 */
package hec.dssmapgui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Data menu: browse DSS files for pathnames.
 */
class BrowseDssAction implements ActionListener {

   final TsNodePropertiesJDialog owner;

   BrowseDssAction(TsNodePropertiesJDialog o) {
      owner = o;
   }

   public void actionPerformed(ActionEvent e) {
      owner.browseDSS();
   }
}
