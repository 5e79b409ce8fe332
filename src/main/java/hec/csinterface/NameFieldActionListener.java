/*
 * Forwards each action event, with the owning dialog, to the static RmiFileDialog.nameEntered
 * handler; it keeps no state beyond that dialog.
 */
package hec.csinterface;

import java.awt.event.ActionEvent;

class NameFieldActionListener implements java.awt.event.ActionListener{

    final RmiFileDialog dialog;

    NameFieldActionListener(RmiFileDialog rmiFileDialog){
        this.dialog = rmiFileDialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        RmiFileDialog.nameEntered(dialog, actionevent);
    }
}// end class NameFieldActionListener
