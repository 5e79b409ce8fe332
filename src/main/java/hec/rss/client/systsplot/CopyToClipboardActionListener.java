/*
 * Forwards each action event to copyToClipboard on the frame given at construction; the event
 * itself is not read.
 */
package hec.rss.client.systsplot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyToClipboardActionListener implements ActionListener {
    final SystemTSPlotFrame frame;

    CopyToClipboardActionListener(SystemTSPlotFrame frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.frame.copyToClipboard();
    }
}
