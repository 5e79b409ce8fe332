package hec.csinterface;

import java.awt.event.ActionEvent;

/**
 * Forwards every action to the dialog's f handler and ignores the event.
 */
class FActionListener implements java.awt.event.ActionListener{

    final RmiFileDialog dialog;

    FActionListener(RmiFileDialog rmiFileDialog){
        this.dialog = rmiFileDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e5)
    {
        RmiFileDialog.f(dialog);
    }

}
