package hec.csinterface;

import java.awt.event.ActionEvent;

/**
 * Forwards every action to the dialog's home handler and drops the event.
 */
class HomeActionListener implements java.awt.event.ActionListener{

    final RmiFileDialog dialog;

    HomeActionListener(RmiFileDialog rmiFileDialog){
        this.dialog = rmiFileDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e2)
    {
      RmiFileDialog.homePressed(dialog);
   
    }

}// end class HomeActionListener
