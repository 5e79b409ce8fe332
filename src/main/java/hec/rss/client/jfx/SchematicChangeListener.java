/*
 * On a new schematic option, builds a layout from the dialog's current element graph and hands it
 * to the schematic pane, leaving the chart untouched. getLayout also records the new type.
 */
package hec.rss.client.jfx;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

class SchematicChangeListener implements ChangeListener<String> {
	
	final ReservoirLayoutPlotDialog dialog;
	
	SchematicChangeListener(ReservoirLayoutPlotDialog _this) {
		dialog = _this;
	}

	@Override
	public void changed(ObservableValue observable, String oldSchematicType,
			String newSchematicType) {
		dialog._schematicType = newSchematicType;
		dialog.mRoot = dialog.getLayout(dialog._schematicType);
		dialog._resCanvas.setModel(dialog.mRoot);
		dialog._resCanvas.layoutChildren();
		
	}

}
