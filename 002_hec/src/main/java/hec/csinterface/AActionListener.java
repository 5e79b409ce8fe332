package hec.csinterface;

import java.awt.event.ActionEvent;

/**
 * Forwards every action to the dialog's a handler and ignores the event.
 */
class AActionListener implements java.awt.event.ActionListener{

    final RmiFileDialog dialog;

    AActionListener(RmiFileDialog rmiFileDialog){
        this.dialog = rmiFileDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e1)
    {
        RmiFileDialog.a(dialog);
    }
}
