/*
 * Calls printPreview on the frame held since construction for each action event, without reading
 * the event.
 */
package hec.rss.client.systsplot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintPreviewActionListener implements ActionListener {
    final SystemTSPlotFrame frame;

    PrintPreviewActionListener(SystemTSPlotFrame frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.frame.printPreview();
    }
}
