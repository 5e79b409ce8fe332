package hec.csinterface;

import java.awt.event.ActionEvent;

/**
 * Forwards every action to the dialog's b handler and ignores the event.
 */
class BActionListener implements java.awt.event.ActionListener{

    final RmiFileDialog dialog;

    BActionListener(RmiFileDialog rmiFileDialog){
       this.dialog = rmiFileDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e2)
    {
        RmiFileDialog.b(dialog);
    }
}
