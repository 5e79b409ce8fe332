/*
 * On any action, hides then disposes the FilePropertiesJDialog given at construction, which
 * releases its window resources.
 */
package hec.io;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCloseListener implements ActionListener {
  final FilePropertiesJDialog dialog;
  DialogCloseListener(FilePropertiesJDialog dialog) {
    this.dialog = dialog;
  }
  public void actionPerformed(ActionEvent evt) {
    dialog.setVisible(false);
    dialog.dispose();
  }
}
