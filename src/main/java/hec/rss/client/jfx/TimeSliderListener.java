/*
 * Keeps the dialog in step with the time slider: each change rewrites the time label and moves the
 * chart and schematic to the new step. With a run window, the label shows that step's date and
 * time, cut to its first five characters in RES_ONLY_1YEAR mode. Without a window it shows the raw
 * slider value, so 12.5 appears as "12.50".
 */
package hec.rss.client.jfx;

import hec.model.RunTimeStep;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

class TimeSliderListener implements ChangeListener<Number> {
	
	final ReservoirLayoutPlotDialog dialog;
	
	TimeSliderListener(ReservoirLayoutPlotDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void changed(
			ObservableValue<? extends Number> observableTime,
			Number oldTime, Number newTime) {
		if(ReservoirLayoutPlotDialog.getRunTimeWindow(dialog) != null) {
			int slidePointer = newTime.intValue();
			RunTimeStep rts = new RunTimeStep(ReservoirLayoutPlotDialog.getRunTimeWindow(dialog));
			String dateTime = rts.dateTimeString(slidePointer);
			if(ReservoirLayoutPlotDialog.getPlotMode(dialog) == ReservoirLayoutPlotDialog.ResPlotMode.RES_ONLY_1YEAR) {
				ReservoirLayoutPlotDialog.getTimeLabel(dialog).setText(dateTime.substring(0, 5));
			}
			else {
				ReservoirLayoutPlotDialog.getTimeLabel(dialog).setText(dateTime);
			}
		}
		else{
			ReservoirLayoutPlotDialog.getTimeLabel(dialog).setText(String.format("%.2f",newTime));
		}
		// Both the step index and the time truncate, so a value of 12.7 loads step 12.
		dialog._plotCanvas.loadTimeStep(newTime.intValue());
		dialog._plotCanvas.setTime((long)newTime.doubleValue());
		dialog._plotCanvas.layoutChildren();
		dialog._resCanvas.setTime((long)newTime.doubleValue());
		dialog._resCanvas.layoutChildren();
	}

}
