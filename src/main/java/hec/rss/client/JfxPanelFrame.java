/*
 * Opens a Swing window that hosts a JavaFX panel showing a reservoir storage chart fed by a demo
 * plot model. initAndShowGUI sizes and shows the frame on the Swing side, then queues scene setup
 * on the JavaFX application thread. There, attachScene builds the scene and installs it on the
 * panel.
 */
package hec.rss.client;

import hec.rss.client.jfx.DemoPlotModel;
import hec.rss.client.jfx.SchematicLayoutPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;

import javax.swing.JFrame;

public class JfxPanelFrame extends JFrame  implements ActionListener {


    @Override
    public void actionPerformed(ActionEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
	
	public void initAndShowGUI() {
        JFXPanel panel = new JFXPanel();
        add(panel);
        setSize(1000, 500);
		setLocationByPlatform(true);
        setVisible(true);
		setAlwaysOnTop(true);
		// The scene is handed to Platform.runLater because JavaFX nodes must be created and
		// attached on the JavaFX application thread, not on the Swing thread that calls this
		// method.
		Platform.runLater(new InitSceneTask(this, panel));
	}

	/// set the initial JavaFx scene
	private static void setPanelScene(JFXPanel panel) {
		panel.setScene(createScene());
	}
	private static Scene createScene() {

		hec.rss.client.jfx.ReservoirStorageChart rsvrChart = new hec.rss.client.jfx.ReservoirStorageChart();
		rsvrChart.setModel(new DemoPlotModel());
		
        new SchematicLayoutPane();

        StackPane root = new StackPane();
        root.getChildren().add(rsvrChart);
        return (new Scene(root, Color.ALICEBLUE));
	}

	static void attachScene(JFXPanel panel) {
		setPanelScene(panel);
	}
}
