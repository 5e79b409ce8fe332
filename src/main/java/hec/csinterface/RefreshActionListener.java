package hec.csinterface;

import java.awt.event.ActionEvent;

/**
 * Forwards every action to the dialog's refresh handler and drops the event.
 */
class RefreshActionListener implements java.awt.event.ActionListener{


    final RmiFileDialog  dialog;

    RefreshActionListener(RmiFileDialog rmiFileDialog){
        this.dialog = rmiFileDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
      RmiFileDialog.refreshPressed(dialog);
    }
}// end class RefreshActionListener
