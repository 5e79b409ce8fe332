/*
 * OK handler for the password dialog: the dialog is hidden with succeeded set only when its own
 * verify method accepts the input.
 */
package hec.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnterPasswordOkListener
    implements ActionListener {

  final PasswordFileEditor.EnterPasswordDialog dialog;

  EnterPasswordOkListener(PasswordFileEditor.EnterPasswordDialog dialog) {
    this.dialog = dialog;
  }

  @Override
public void actionPerformed(ActionEvent ae) {
    if (dialog.verify()) {
      dialog.succeeded = true;
      dialog.setVisible(false);
    } else {
      // On a failed check the dialog stays visible, so the user can correct the entry and press OK
      // again.
      dialog.succeeded = false;
    }

  }

}
