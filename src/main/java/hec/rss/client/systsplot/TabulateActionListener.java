/*
 * Opens the frame's tabulation for each action event, passing true to tabulate; the event itself
 * is not read.
 */
package hec.rss.client.systsplot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TabulateActionListener implements ActionListener {
    final SystemTSPlotFrame frame;

    TabulateActionListener(SystemTSPlotFrame frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.frame.tabulate(true);
    }
}
