/*
 * Closes the plot frame given at construction whenever the registered menu item or button fires an
 * action.
 */
package hec.rss.client.systsplot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseActionListener implements ActionListener {
    final SystemTSPlotFrame frame;

    CloseActionListener(SystemTSPlotFrame frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.frame.close();
    }
}
