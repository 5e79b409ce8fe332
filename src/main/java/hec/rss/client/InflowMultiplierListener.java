/*
 * Runs the time series panel's inflow multiplier edit action whenever the attached control fires
 * an action event.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

  class InflowMultiplierListener implements ActionListener {
    final AltTimeSeriesPanel panel;

    InflowMultiplierListener(AltTimeSeriesPanel alttimeseriespanel) {
        panel = alttimeseriespanel;
    }

    public void actionPerformed(ActionEvent actionevent) {
        panel.editInflowMultipliersAction();
    }
}
