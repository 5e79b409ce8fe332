package hec.csinterface;

import java.awt.event.ActionEvent;

/**
 * Forwards every action to the dialog's d handler and ignores the event.
 */
class DActionListener implements java.awt.event.ActionListener{

    final RmiFileDialog dialog;

    DActionListener(RmiFileDialog rmiFileDialog){
        this.dialog = rmiFileDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e4)
    {
      RmiFileDialog.d(dialog);
    }
}
