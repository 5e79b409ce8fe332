/*
 * Reacts to a new choice in the dialog's "Plot As" combo. It stores the choice in the dialog's
 * _plotType and gives the chart a new SystemStorageModel built from the dialog's current system,
 * element graph, run window and reservoir array. The element graph and the schematic are left as
 * they are; only the chart changes.
 */
package hec.rss.client.jfx;

import hec.rss.model.SystemStorageDefinition;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

class PlotTypeChangeListener implements ChangeListener<String> {
	final ReservoirLayoutPlotDialog dialog;
	
	PlotTypeChangeListener(ReservoirLayoutPlotDialog _this) {
		dialog = _this;
	}
	@Override
	public void changed(ObservableValue observable, String oldValue,
			String newValue) {
		dialog._plotType = newValue;
		// When a system balance is set, the model also gets the balance's storage definition, as
		// in the dialog's updatePlotModel.
		if(ReservoirLayoutPlotDialog.getSystemBalance(dialog) != null) {
			SystemStorageDefinition sysStorDef = ReservoirLayoutPlotDialog.getSystemBalance(dialog).getSystemStorageDefinition();
			dialog._plotCanvas.setModel(new SystemStorageModel(ReservoirLayoutPlotDialog.getSystem(dialog), ReservoirLayoutPlotDialog.getElemGraph(dialog), ReservoirLayoutPlotDialog.getRunTimeWindow(dialog), dialog._plotType, ReservoirLayoutPlotDialog.getResArray(dialog), sysStorDef, false));
		}
		else {
			dialog._plotCanvas.setModel(new SystemStorageModel(ReservoirLayoutPlotDialog.getSystem(dialog), ReservoirLayoutPlotDialog.getElemGraph(dialog), ReservoirLayoutPlotDialog.getRunTimeWindow(dialog), dialog._plotType, ReservoirLayoutPlotDialog.getResArray(dialog)));
		}
		dialog._plotCanvas.layoutChildren();
	}

}
