/*
 * On a new reservoir system choice, stores it, rebuilds the element graph, then replaces both the
 * chart model and the schematic layout so each reflects the new graph.
 */
package hec.rss.client.jfx;

import hec.rss.model.SystemStorageDefinition;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

class SystemChangeListener implements ChangeListener<String> {
	final ReservoirLayoutPlotDialog dialog;
	
	SystemChangeListener(ReservoirLayoutPlotDialog _this) {
		dialog = _this;
	}

	@Override
	public void changed(ObservableValue observable, String oldValue, String newSystem) {
		dialog._systemSelection = newSystem; 
		// Must run before the models are made, since both read the rebuilt graph; the reservoir
		// array changes here only when it was null or empty.
		dialog.rebuildGraph();
		if(ReservoirLayoutPlotDialog.getSystemBalance(dialog) != null) {
			SystemStorageDefinition sysStorDef = ReservoirLayoutPlotDialog.getSystemBalance(dialog).getSystemStorageDefinition();
			// The storage definition is passed only when a system balance is set.
			dialog._plotCanvas.setModel(new SystemStorageModel(ReservoirLayoutPlotDialog.getSystem(dialog), ReservoirLayoutPlotDialog.getElemGraph(dialog), ReservoirLayoutPlotDialog.getRunTimeWindow(dialog), dialog._plotType, ReservoirLayoutPlotDialog.getResArray(dialog), sysStorDef, false));
		}
		else {
			dialog._plotCanvas.setModel(new SystemStorageModel(ReservoirLayoutPlotDialog.getSystem(dialog), ReservoirLayoutPlotDialog.getElemGraph(dialog),ReservoirLayoutPlotDialog.getRunTimeWindow(dialog), dialog._plotType, ReservoirLayoutPlotDialog.getResArray(dialog)));
		}
		dialog._plotCanvas.layoutChildren();
		dialog.mRoot = dialog.getLayout(dialog._schematicType);
		dialog._resCanvas.setModel(dialog.mRoot);
		dialog._resCanvas.layoutChildren();
	}

}
