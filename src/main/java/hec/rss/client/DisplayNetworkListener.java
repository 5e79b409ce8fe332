package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the network in the module view of the editor.
 */
class DisplayNetworkListener implements ActionListener {
    final AlternativeEditor editor;

    DisplayNetworkListener(AlternativeEditor alternativeeditor) {
        editor = alternativeeditor;
    }

    public void actionPerformed(ActionEvent actionevent) {
        editor.displayNetworkInModule();
    }
}
