/*
 * Starts a JavaFX window, 1000 by 700, that shows a ReservoirStorageChart filled with the fixed
 * DemoPlotModel data. main passes its arguments to launch, which then calls start.
 */
package hec.rss.client.jfx;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;

public class PlotDemoApp extends Application
{

    @Override public void start(Stage primaryStage) 
    {
       ReservoirStorageChart app = new ReservoirStorageChart();
       SchematicLayoutPane schematicGui = new SchematicLayoutPane();
       
       
       app.setModel(new DemoPlotModel());
       
       StackPane root = new StackPane();
       root.getChildren().add(app);

       Scene scene = new Scene(root, 1000.0, 700.0);
       
        primaryStage.setTitle("Hello World!");
        primaryStage.setScene(scene);
       primaryStage.show();
    }
    
    public static void main(String[] argv) {
        launch(argv);
    }
    
    
    
    
}
