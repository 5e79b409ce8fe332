/*
 * Menu action that switches the output dialog pair to the scalar view through showScalar.
 */
package hec.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScalarMenuListener implements ActionListener{
    final OutputDialogPair dialogs;

    ScalarMenuListener(OutputDialogPair dialogs){
        super();
        this.dialogs = dialogs;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialogs.showScalar();
    }
}
