/*
 * A button listener that routes a cancel click to the static cancelPressed hook of the
 * new-directory dialog it was built for.
 */
package hec.csinterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewDirCancelListener implements ActionListener {
    NewDirCancelListener(RmiFileDialog$NewDirDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
        RmiFileDialog$NewDirDialog.cancelPressed(dialog);
    }

    final RmiFileDialog$NewDirDialog dialog;
}
