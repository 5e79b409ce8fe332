/*
 * Flips the legend visibility of the frame's plot panel on each action by reading the current
 * state and setting its negation, so repeated clicks alternate between show and hide.
 */
package hec.rss.client.systsplot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LegendToggleActionListener implements ActionListener {
    final SystemTSPlotFrame frame;

    LegendToggleActionListener(SystemTSPlotFrame frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SystemTSPlotFrame.getPlotPanel(this.frame).getG2dPanel().setLegendVisible(!SystemTSPlotFrame.getPlotPanel(this.frame).getG2dPanel().isLegendVisible());
    }
}
