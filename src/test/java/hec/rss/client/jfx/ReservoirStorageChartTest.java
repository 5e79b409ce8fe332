/*
 * Checks the linear world-to-screen scale and the storage chart drawn from DemoPlotModel. The
 * chart tests build, size and lay out the chart on the JavaFX thread, then count its shapes by
 * type. They find the current-value shadings as light green polygons and pair the polygon at index
 * i with reservoir i's scales. Results are copied out of the FX task, so the count assertions run
 * on the test thread.
 */
package hec.rss.client.jfx;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.shape.Polygon;
import javafx.scene.shape.Rectangle;

import org.junit.jupiter.api.Test;

class ReservoirStorageChartTest {

    @Test
    void linearScaleMapsWorldRangeOntoLocalRangeAndBack() {
        Scale x = new LinearScale(0, 300000, 100, 700);
        assertEquals(100, x.w2l(0), 1e-9);
        // 150000 is half of 0..300000, so it lands halfway between 100 and 700, at 400.
        assertEquals(400, x.w2l(150000), 1e-9);
        assertEquals(150000, x.l2w(400), 1e-6);
        // A y scale runs downwards on screen: the world minimum maps to the bottom edge.
        Scale y = new LinearScale(0, 120000, 250, 50);
        assertEquals(250, y.w2l(0), 1e-9);
        // Screen 150 is midway between 250 and 50, so it maps back to half of 120000.
        assertEquals(60000, y.l2w(150), 1e-6);
    }

    @Test
    void demoChartDrawsRowsCurvesZonesAndCurrentShading() throws Exception {
        List<Node> children = FxTestSupport.onFx(() -> {
            ReservoirStorageChart chart = new ReservoirStorageChart();
            chart.setModel(new DemoPlotModel());
            chart.resize(1000, 700);
            chart.layoutChildren();
            // The crossing of reservoir 2's curve (250000,80000)-(300000,120000) at its storage
            // 90420 lies at x 263025.
            Polygon current = chart.getChildrenUnmodifiable().stream()
                    .filter(n -> n instanceof Polygon && Color.LIGHTGREEN.equals(((Polygon) n).getFill()))
                    .map(n -> (Polygon) n).collect(Collectors.toList()).get(1);
            List<Double> pts = current.getPoints();
            // Seven x,y pairs; indices 10 and 11 hold the sixth point, the crossing described
            // above.
            assertEquals(14, pts.size());
            assertEquals(chart.scales.get(1).get(ReservoirStorageChart.X).w2l(263025), pts.get(10), 1e-6);
            assertEquals(chart.scales.get(1).get(ReservoirStorageChart.Y).w2l(90420), pts.get(11), 1e-6);
            return List.copyOf(chart.getChildrenUnmodifiable());
        });
        long rows = children.stream().filter(n -> n instanceof Rectangle).count();
        long polygons = children.stream().filter(n -> n instanceof Polygon).count();
        long lines = children.stream().filter(n -> n instanceof Line).count();
        // Six rows, one per reservoir of the demo model.
        assertEquals(6, rows);
        // A filled curve and a current-value shading per reservoir.
        assertEquals(12, polygons);
        // 4 zone lines, 5 zone markers per reservoir, and the current-storage line.
        assertEquals(4 + 6 * 5 + 1, lines);
    }

    @Test
    void fullReservoirIsShadedUpToTheEndOfItsCurve() throws Exception {
        // Reservoir 2 holds 210050, above the 110000 at the end of its curve (300000), so the
        // shading runs to that last point: the six curve points and the corner below.
        double[] found = FxTestSupport.onFx(() -> {
            ReservoirStorageChart chart = new ReservoirStorageChart();
            chart.setModel(new DemoPlotModel());
            chart.resize(1000, 700);
            chart.layoutChildren();
            Polygon current = chart.getChildrenUnmodifiable().stream()
                    .filter(n -> n instanceof Polygon && Color.LIGHTGREEN.equals(((Polygon) n).getFill()))
                    .map(n -> (Polygon) n).collect(Collectors.toList()).get(2);
            List<Double> pts = current.getPoints();
            // pts.size()-4 and -3 are the x and y of the sixth point, the last curve point before
            // the corner; the two scale values give where the curve's end is drawn.
            return new double[] {pts.size(), pts.get(pts.size() - 4), pts.get(pts.size() - 3),
                    chart.scales.get(2).get(ReservoirStorageChart.X).w2l(300000),
                    chart.scales.get(2).get(ReservoirStorageChart.Y).w2l(110000)};
        });
        // The same count as a partly full reservoir, with the last curve point in place of a
        // crossing.
        assertEquals(14, found[0]);
        assertEquals(found[3], found[1], 1e-6);
        assertEquals(found[4], found[2], 1e-6);
    }

    @Test
    void demoAppShowsTheChartInItsStage() throws Exception {
        Object root = FxTestSupport.onFx(() -> {
            // The stage is created on the FX thread, as JavaFX requires.
            javafx.stage.Stage stage = new javafx.stage.Stage();
            new PlotDemoApp().start(stage);
            try {
                assertTrue(stage.isShowing());
                assertEquals(1000.0, stage.getScene().getWidth());
                return ((javafx.scene.layout.StackPane) stage.getScene().getRoot()).getChildren().get(0);
            } finally {
                // Closed inside the task so the stage never outlives it, even when an assertion
                // fails.
                stage.close();
            }
        });
        assertTrue(root instanceof ReservoirStorageChart);
    }
}
