package hec.csinterface;

import java.awt.event.ActionEvent;

/**
 * Forwards every action to the dialog's h handler and drops the event.
 */
class HActionListener implements java.awt.event.ActionListener{

    final RmiFileDialog dialog;

    HActionListener(RmiFileDialog rmiFileDialog){
        this.dialog = rmiFileDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e2)
    {
      RmiFileDialog.h(dialog);
   
    }

}// end class HActionListener
