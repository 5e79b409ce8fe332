/*
 * Action listener that does nothing: it keeps a frame reference but ignores every event it
 * receives.
 */
package hec.rss.client.systsplot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmptyActionListener implements ActionListener {
    final SystemTSPlotFrame frame;

    EmptyActionListener(SystemTSPlotFrame frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
    }
}
