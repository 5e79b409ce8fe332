/*
 * Keeps the frame's always-on-top state in step with its check menu item: each action reads the
 * item's selection and applies it to the frame through RMAUtil.
 */
package hec.rss.client.systsplot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rma.util.RMAUtil;

class AlwaysOnTopActionListener implements ActionListener {
    final SystemTSPlotFrame frame;

    AlwaysOnTopActionListener(SystemTSPlotFrame frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RMAUtil.setWindowAlwaysOnTop(this.frame, SystemTSPlotFrame.getAlwaysOnTopMenuItem(this.frame).isSelected());
    }
}
