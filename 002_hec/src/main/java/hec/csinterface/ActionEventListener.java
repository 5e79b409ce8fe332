package hec.csinterface;

import java.awt.event.ActionEvent;

/**
 * Unlike the sibling listeners, this one passes the event itself on to the dialog.
 */
class ActionEventListener implements java.awt.event.ActionListener{

    final RmiFileDialog dialog;

    ActionEventListener(RmiFileDialog rmiFileDialog){
        this.dialog = rmiFileDialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        RmiFileDialog.a(dialog, actionevent);
    }
}// end class ActionEventListener
