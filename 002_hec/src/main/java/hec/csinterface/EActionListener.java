package hec.csinterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to the dialog's e handler and ignores the event.
 */
class EActionListener implements ActionListener{

    final RmiFileDialog dialog;

    EActionListener(RmiFileDialog rmiFileDialog){
        this.dialog = rmiFileDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        RmiFileDialog.e(dialog);
    }

}
