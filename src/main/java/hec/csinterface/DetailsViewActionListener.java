package hec.csinterface;

import java.awt.event.ActionEvent;

/**
 * Forwards every action to the dialog's details-view handler and ignores the event.
 */
class DetailsViewActionListener implements java.awt.event.ActionListener{

    final RmiFileDialog dialog;

    DetailsViewActionListener(RmiFileDialog rmiFileDialog){
        this.dialog = rmiFileDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e5)
    {
        RmiFileDialog.showDetails(dialog);
    }

}
