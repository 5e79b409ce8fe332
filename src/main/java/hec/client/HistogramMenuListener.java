/*
 * Menu action that switches the output dialog pair to the histogram plot view through
 * showHistogram.
 */
package hec.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HistogramMenuListener implements ActionListener {

    final OutputDialogPair dialogs;

    HistogramMenuListener(OutputDialogPair dialogs){
        super();
        this.dialogs = dialogs;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialogs.showHistogram();
    }
}
