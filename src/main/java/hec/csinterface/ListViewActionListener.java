package hec.csinterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to the dialog's list-view handler and ignores the event.
 */
class ListViewActionListener implements ActionListener{

    final RmiFileDialog dialog;

    ListViewActionListener(RmiFileDialog rmiFileDialog){
        this.dialog = rmiFileDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        RmiFileDialog.showList(dialog);
    }

}
