/*
 * Cancel handler for the password dialog: it hides the dialog and records succeeded as false, so a
 * cancel reads as a failure.
 */
package hec.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnterPasswordCancelListener
    implements ActionListener {

  final PasswordFileEditor.EnterPasswordDialog dalog;

  EnterPasswordCancelListener(PasswordFileEditor.EnterPasswordDialog dalog) {
    this.dalog = dalog;
  }

  @Override
public void actionPerformed(ActionEvent ae) {
    dalog.setVisible(false);
    dalog.succeeded = false;
  }

}
