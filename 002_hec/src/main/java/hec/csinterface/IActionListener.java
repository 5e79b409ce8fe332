package hec.csinterface;

import java.awt.event.ActionEvent;

/**
 * Forwards every action to the dialog's i handler and drops the event.
 */
class IActionListener implements java.awt.event.ActionListener{


    final RmiFileDialog  dialog;

    IActionListener(RmiFileDialog rmiFileDialog){
        this.dialog = rmiFileDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
      RmiFileDialog.i(dialog);
    }
}// end class IActionListener
