/*
 * Formats a numeric value as a short date label: the value is truncated to a whole step index,
 * resolved against the dialog's run time window, and cut to five characters. Parsing back is
 * unsupported.
 */
package hec.rss.client.jfx;

import hec.model.RunTimeStep;

import javafx.util.StringConverter;

class TimeStepStringConverter extends StringConverter<Double> {

	final ReservoirLayoutPlotDialog dialog;
	
	TimeStepStringConverter(ReservoirLayoutPlotDialog plotDialog) {
		super();
		dialog = plotDialog;
	}

	@Override
	public String toString(Double object) {
		int day = object.intValue();
		RunTimeStep rts = new RunTimeStep(ReservoirLayoutPlotDialog.getRunTimeWindow(dialog));
		return rts.dateTimeString(day).substring(0, 5);
	}

	@Override
	public Double fromString(String string) {
		return null;
	}
	
}
