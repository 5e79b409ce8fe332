package hec.dssmapgui.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the node dialog's window closes it like Cancel.
 */
class WindowClosingListener extends WindowAdapter {

   final TsNodePropertiesJDialog owner;

   WindowClosingListener(TsNodePropertiesJDialog o) {
      owner = o;
   }

   public void windowClosing(WindowEvent e) {
      owner.TsNodePropertiesJDialog_WindowClosing(e);
   }
}
