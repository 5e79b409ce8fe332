package hec.rss.client;

import javafx.embed.swing.JFXPanel;

/**
 * Run on the JavaFX thread: puts the demo chart scene into the frame's panel.
 */
class InitSceneTask implements Runnable {
	final JfxPanelFrame frame;
	final JFXPanel panel;

	InitSceneTask(JfxPanelFrame frame, JFXPanel panel) {
		this.frame = frame;
		this.panel = panel;
	}

	@Override
	public void run() {
		JfxPanelFrame.attachScene(panel);
	}
}
