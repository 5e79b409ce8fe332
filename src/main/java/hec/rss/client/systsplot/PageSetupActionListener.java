/*
 * Forwards each action event to pageSetup on the frame given at construction, without reading the
 * event's contents.
 */
package hec.rss.client.systsplot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageSetupActionListener implements ActionListener {
    final SystemTSPlotFrame frame;

    PageSetupActionListener(SystemTSPlotFrame frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.frame.pageSetup();
    }
}
