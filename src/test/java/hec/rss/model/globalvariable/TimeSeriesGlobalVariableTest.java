/*
 * Tests an input time-series global variable. A constant 42 record is written to DSS over a
 * 12-hour hourly window, and the alternative's GV data set points the variable's record at it.
 * run.initCompute then loads the series into the variable. The later checks show that the loaded
 * values cannot be overwritten through the variable, and that finalizeCompute clears the
 * variable's pathname.
 */
package hec.rss.model.globalvariable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.heclib.util.HecTime;
import hec.model.RunTimeWindow;
import hec.rss.model.GVDataSet;
import hec.rss.model.RssAlt;
import hec.rss.model.RssRun;
import hec.rss.model.RssSystem;
import hec.rss.model.RssTSRecordImpl;

import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** E11: an input time-series global variable reads its alternative's DSS record at run start. */
class TimeSeriesGlobalVariableTest {

    @Test
    void inputSeriesLoadsAndStaysReadOnly(@TempDir Path dir) {
        RunTimeWindow w = new RunTimeWindow(new HecTime("01Jan2020 0000"), new HecTime("01Jan2020 1200"), null);
        w.setTimeStep(1, 2);
        w.computeSteps();
        RssTSRecordImpl rec = new RssTSRecordImpl();
        rec.setDSSFilename(dir.resolve("gv.dss").toString());
        rec.setDSSPathname("//TARGET/FLOW/01JAN2020/1HOUR/ALT1/");
        rec.initialize(w);
        // Every step is set to 42, so any index reads back as 42 after loading.
        Arrays.fill(rec.getTSContainer().array, 42.);
        assertTrue(rec.writeTSData());

        RssSystem sys = new RssSystem("Net");
        TimeSeriesGlobalVariable g = (TimeSeriesGlobalVariable) sys.newGlobalVariable(GlobalVariableType.TIME_SERIES, "Target");
        RssAlt alt = new RssAlt("Alt1");
        alt.setSystem(sys);
        GVDataSet gvd = new GVDataSet("Alt1 GV");
        // The record is created under the variable's own index, which is how the run ties the
        // record to this variable.
        GlobalVariableData d = gvd.createGVRecord(GlobalVariableType.TIME_SERIES, g.getIndex());
        d.setDSSFilename(rec.getDSSFilename());
        d.setDSSPathname(rec.getDSSPathname());
        alt.setInputGVDataSet(gvd);
        RssRun run = new RssRun("Run1");
        run.setAlternative(alt);
        run.setTimeWindow(w);
        // By the time initCompute returns 0, the series has been read from DSS into the variable.
        assertEquals(0, run.initCompute(new long[1]));

        assertEquals(42., g.getTimeSeriesContainer().values[3], 1e-9);
        assertEquals(rec.getDSSPathname(), g.getDSSPathname());
        // Setting a value on an input series leaves the loaded 42 in place.
        g.setCurrentValue(3, 7.);
        assertEquals(42., g.getTimeSeriesContainer().values[3], 1e-9);
        assertEquals(null, g.hasValidValue());
        run.finalizeCompute(new long[1], false, false);
        // After finalizeCompute, the variable no longer holds a pathname.
        assertEquals(null, g.getDSSPathname());
    }
}
