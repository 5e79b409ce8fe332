/*
 * Calls print on the frame held since construction whenever an action fires; the event is not
 * inspected.
 */
package hec.rss.client.systsplot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintActionListener implements ActionListener {
    final SystemTSPlotFrame frame;

    PrintActionListener(SystemTSPlotFrame frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.frame.print();
    }
}
