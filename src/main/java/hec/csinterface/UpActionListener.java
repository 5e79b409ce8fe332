package hec.csinterface;

import java.awt.event.ActionEvent;

/**
 * Forwards every action to the dialog's up handler and ignores the event.
 */
class UpActionListener implements java.awt.event.ActionListener{

    final RmiFileDialog dialog;

    UpActionListener(RmiFileDialog rmiFileDialog){
        this.dialog = rmiFileDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e3)
    {
        RmiFileDialog.upPressed(dialog);
    }
}
