/*
 * Checks SystemStorageModel on the computed run: zone tables, balance curves, and per-step values
 * in each plot type. Each test builds the model with a starting plot type and reservoir order,
 * moves it to the last step with setTime, and reads values. setPlotType switches the units and
 * values of the same model.
 */
package hec.rss.client.jfx;

import static org.junit.jupiter.api.Assertions.*;

import hec.rss.model.ReservoirElement;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SystemStorageModelTest {

    @TempDir
    Path dir;

    @Test
    void storageTableZonesAndValuesPerStep() {
        ComputedRun c = new ComputedRun(dir);
        SystemStorageModel model = new SystemStorageModel(c.sys, c.sys.buildElementGraph(0, true, false), c.rtw,
                "Storage", new ReservoirElement[] { c.upper, c.lower });
        assertEquals(2, model.getReservoirCount());
        assertEquals("Upper", model.getReservoirNameAt(0));
        assertEquals("ac-ft", model.getDisplayUnits());
        // Shared zones Inactive (920 ft = 4000 ac-ft) and Top of Conservation (1000 ft), then the
        // top of dam; the system row sums the reservoirs.
        assertEquals(3, model.getSystemStorageZoneCount());
        assertEquals("Inactive", model.getSystemStorageZoneNameAt(0));
        // Both reservoirs share one table, so each zone sums two equal values: 2 x 4000, 2 x
        // 40000, and 2 x 160000 at 1100 ft.
        assertArrayEquals(new double[] { 8000, 80000, 320000 }, model.getSystemStorageZoneValueArray(), 1e-6);
        double[][] curve = model.getReservoirBalanceCurveAt(1);
        // Row 1 of Lower's curve holds the storages at the three zone levels.
        assertArrayEquals(new double[] { 4000, 40000, 160000 }, curve[1], 1e-6);

        // getNumSteps is the last step index, since the series include the start.
        int last = c.rtw.getNumSteps();
        model.setTime(last);
        double lowerStorage = model.getReservoirStorageAt(1);
        // Lower's storage has risen above the storage at its initial 980 ft.
        assertTrue(lowerStorage > c.lower.getStorageFunction().elevationToStorage(980.));
        // Not truncated to whole acre-feet.
        assertEquals(model.getReservoirStorageAt(0) + lowerStorage, model.getCurrentSystemStorage(), 1e-9);
        model.setPlotType("Elevation");
        assertEquals(c.lower.getStorageFunction().storageToElevation(lowerStorage), model.getReservoirValueAt(1), 1e-9);
        assertEquals("ft", model.getDisplayUnits());
    }
    @Test
    void percentOfZoneAtTheStep() {
        ComputedRun c = new ComputedRun(dir);
        SystemStorageModel model = new SystemStorageModel(c.sys, c.sys.buildElementGraph(0, true, false), c.rtw,
                "Percent of Zone", new ReservoirElement[] { c.upper, c.lower });
        assertEquals("%", model.getDisplayUnits());
        // 100 per zone: Inactive (4000 ac-ft) 0, Top of Conservation (40000) 100, top of dam (160000) 200
        assertArrayEquals(new double[] { 0, 100, 200 }, model.getSystemStorageZoneValueArray(), 1e-9);
        assertArrayEquals(new double[] { 0, 100, 200 }, model.getReservoirBalanceCurveAt(1)[1], 1e-9);
        model.setTime(c.rtw.getNumSteps());
        // Upper is held at its top of conservation, Lower is in its conservation zone
        assertEquals(40000, model.getReservoirStorageAt(0), 1e-6);
        assertEquals(100, model.getReservoirValueAt(0), 1e-9);
        double lower = model.getReservoirStorageAt(1);
        // Lower's conservation zone runs from 4000 to 40000, a width of 36000, so a storage of
        // 22000 would read 50.
        assertEquals(100 * (lower - 4000) / 36000, model.getReservoirValueAt(1), 1e-9);
    }
}
