/*
 * Runs the stream stationing panel's select streams action each time the attached control fires an
 * action event.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectStreamsListener implements ActionListener {
    final AssignStreamStationingPanel panel;

    SelectStreamsListener(AssignStreamStationingPanel assignstreamstationingpanel) {
        panel = assignstreamstationingpanel;
    }

    public void actionPerformed(ActionEvent actionevent) {
        panel.selectStreamsAction();
    }
}
