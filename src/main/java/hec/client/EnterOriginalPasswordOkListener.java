/*
 * OK handler for the original-password dialog: it compares the typed text with the owner's current
 * password, hides the dialog with succeeded set on a match, and counts a failed try otherwise.
 */
package hec.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class EnterOriginalPasswordOkListener
    implements ActionListener {

  final PasswordFileEditor.EnterPasswordDialog.EnterOriginalPasswordDialog dialog;

  EnterOriginalPasswordOkListener(PasswordFileEditor.EnterPasswordDialog.EnterOriginalPasswordDialog dialog) {
    this.dialog = dialog;
  }

  @Override
public void actionPerformed(ActionEvent ae) {
    // tries grows only on a mismatch and the test is strictly greater, so if tries starts at 0 and
    // maxTries is 3, four wrong entries are compared and the fifth press closes the dialog.
    if (dialog.tries > dialog.maxTries) {
      JOptionPane.showMessageDialog(dialog, "Too many incorrect trys");
      dialog.succeeded = false;
      dialog.setVisible(false);
    } else if (dialog.orignalPassword.getText().equals(
        dialog.owner.currentPassword)) {
      dialog.succeeded = true;
      dialog.setVisible(false);
    } else {
      JOptionPane.showMessageDialog(dialog, "Invalid Password");
      dialog.tries++;
    }
  }

}
