package hec.csinterface;

import java.awt.event.ActionEvent;

/**
 * Forwards every action to the dialog's new-folder handler and ignores the event.
 */
class NewFolderActionListener implements java.awt.event.ActionListener{

    final RmiFileDialog dialog;

    NewFolderActionListener(RmiFileDialog rmiFileDialog){
        this.dialog = rmiFileDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e4)
    {
      RmiFileDialog.newFolderPressed(dialog);
    }
}
