package hec.csinterface;

import java.awt.event.ActionEvent;

/**
 * Forwards every action to the dialog's c handler and ignores the event.
 */
class CActionListener implements java.awt.event.ActionListener{

    final RmiFileDialog dialog;

    CActionListener(RmiFileDialog rmiFileDialog){
        this.dialog = rmiFileDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e3)
    {
        RmiFileDialog.c(dialog);
    }
}
