/*
 * Shows the date and time at the slider's position: each slider change builds a RunTimeStep over
 * the panel's run time window, moves it to the slider's step and writes the formatted time to the
 * label.
 */
package hec.rss.client.systsplot;

import hec.model.RunTimeStep;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TimeStepChangeListener implements ChangeListener {
    final SystemTSPlotPanel panel;

    TimeStepChangeListener(SystemTSPlotPanel panel) {
        this.panel = panel;
    }

    @Override
    public void stateChanged(ChangeEvent event) {
        RunTimeStep rts = new RunTimeStep(SystemTSPlotPanel.getRunTimeWindow(this.panel));
        rts.setStep(SystemTSPlotPanel.getTimeSlider(this.panel).getValue());
        this.panel._currentTime.setText(rts.dateTimeString());
    }
}
