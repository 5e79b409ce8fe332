package hec.csinterface;

import java.awt.event.ActionEvent;

/**
 * Forwards every action to the dialog's cancel handler and ignores the event.
 */
class CancelActionListener implements java.awt.event.ActionListener{

    final RmiFileDialog dialog;

    CancelActionListener(RmiFileDialog rmiFileDialog){
       this.dialog = rmiFileDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e2)
    {
        RmiFileDialog.cancelPressed(dialog);
    }
}
