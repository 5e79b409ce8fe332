package hec.csinterface;

import java.awt.event.ActionEvent;

/**
 * Forwards every action to the dialog's OK handler and ignores the event.
 */
class OkActionListener implements java.awt.event.ActionListener{

    final RmiFileDialog dialog;

    OkActionListener(RmiFileDialog rmiFileDialog){
        this.dialog = rmiFileDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e1)
    {
        RmiFileDialog.okPressed(dialog);
    }
}
