/*
 * Queued by the dialog's setData through Platform.runLater to build and install its JavaFX scene.
 */
package hec.rss.client.jfx;

class PanelSceneRunnable implements Runnable {

	final ReservoirLayoutPlotDialog dialog;
	
	PanelSceneRunnable(ReservoirLayoutPlotDialog _this){
		dialog = _this;
	}
	
	@Override
	public void run() {
		ReservoirLayoutPlotDialog.setPanelScene(dialog, dialog._fxPanel);
		
	}

}
