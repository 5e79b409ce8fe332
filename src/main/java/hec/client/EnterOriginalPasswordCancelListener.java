/*
 * Cancel handler for the original-password dialog: it marks the dialog as not succeeded and hides
 * it, so anything checking succeeded afterward sees a failure.
 */
package hec.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnterOriginalPasswordCancelListener
    implements ActionListener {

  final PasswordFileEditor.EnterPasswordDialog.EnterOriginalPasswordDialog dialog;

  EnterOriginalPasswordCancelListener(PasswordFileEditor.EnterPasswordDialog.
                                      EnterOriginalPasswordDialog dialog) {
    this.dialog = dialog;
  }

  @Override
public void actionPerformed(ActionEvent ae) {
    dialog.succeeded = false;
    dialog.setVisible(false);
  }

}
