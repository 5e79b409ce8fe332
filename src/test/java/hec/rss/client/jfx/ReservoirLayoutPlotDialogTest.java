/*
 * Opens the reservoir layout plot dialog on a computed run and checks its model, the time slider,
 * and the plot type and schematic options. Swing work runs on the event thread and JavaFX work
 * runs through FxTestSupport.onFx, so each control is touched on the thread that owns it.
 */
package hec.rss.client.jfx;

import static org.junit.jupiter.api.Assertions.*;

import hec.model.RunTimeStep;

import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReservoirLayoutPlotDialogTest {

    @TempDir
    Path dir;

    @Test
    void showsTheComputedRunAndFollowsSliderAndOptions() throws Exception {
        ComputedRun c = new ComputedRun(dir);
        ReservoirLayoutPlotDialog[] holder = new ReservoirLayoutPlotDialog[1];
        // The dialog is built on the Swing thread, and the one-slot array carries it out of the
        // lambda.
        SwingUtilities.invokeAndWait(() -> {
            holder[0] = new ReservoirLayoutPlotDialog(null, "System Storage");
            holder[0].setRssSystem(c.sys, c.rtw);
        });
        ReservoirLayoutPlotDialog dialog = holder[0];
        try {
            assertTrue(dialog.isVisible());
            // The scene is built on the JavaFX thread; this task runs after it.
            assertNotNull(FxTestSupport.onFx(dialog._fxPanel::getScene));
            SystemStoragePlotModel model = dialog._plotCanvas.model;
            // Both reservoirs of the run appear, Upper first.
            assertEquals(2, model.getReservoirCount());
            assertEquals("Upper", model.getReservoirNameAt(0));
            // "Key Elements" shows the two reservoirs; Lower is the root of the network tree.
            assertEquals(2, dialog.mRoot.getNodes().size());

            String label = FxTestSupport.onFx(() -> {
                dialog._timeSlider.setValue(10);
                return ReservoirLayoutPlotDialog.getTimeLabel(dialog).getText();
            });
            RunTimeStep rts = new RunTimeStep(c.rtw);
            assertEquals(rts.dateTimeString(10), label);
            // Slider step 10 maps to index 10 of the reservoir's stored storage series.
            assertEquals(c.upper.getStorageFunction().getTSContainer(11).array[10], model.getReservoirStorageAt(0), 1e-6);

            String units = FxTestSupport.onFx(() -> {
                // Simulates a change from Storage to the elevation type, after which the model
                // reports ft.
                new PlotTypeChangeListener(dialog).changed(null, "Storage", ReservoirLayoutPlotDialog.PLOTTYPE_ELEV);
                return dialog._plotCanvas.model.getDisplayUnits();
            });
            assertEquals("ft", units);
            int shown = FxTestSupport.onFx(() -> {
                new SchematicChangeListener(dialog).changed(null, null, ReservoirLayoutPlotDialog.SCHEMATIC_ALLELEM);
                return dialog.mRoot.getNodes().size();
            });
            // All elements: both reservoirs, the reach and the junction.
            assertEquals(4, shown);
        } finally {
            // Disposed on the Swing thread even when an assertion fails.
            SwingUtilities.invokeAndWait(dialog::dispose);
        }
    }
}
