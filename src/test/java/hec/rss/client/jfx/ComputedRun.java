/*
 * Builds a two-reservoir system and runs a full compute on it, so the plot tests have real
 * results. The constructor wires each element to its downstream one, sets a one-day window on the
 * run, and registers local inflow records for Upper and the junction. It calls initCompute before
 * filling those inputs with constants, so the later phases see 2000 and 500 at every step. The
 * compute phases then run in a fixed order, each passed through check, which throws on any nonzero
 * code so that a failure names its phase.
 */
package hec.rss.client.jfx;

import hec.heclib.util.HecTime;
import hec.model.RunTimeWindow;
import hec.model.TSDataSet;
import hec.rss.model.Element;
import hec.rss.model.JunctionElement;
import hec.rss.model.ReachElement;
import hec.rss.model.ReservoirDamElement;
import hec.rss.model.ReservoirElement;
import hec.rss.model.ReservoirOp;
import hec.rss.model.ReservoirOutletElement;
import hec.rss.model.RouteElement;
import hec.rss.model.RssAlt;
import hec.rss.model.RssModelVariableConstants;
import hec.rss.model.RssRun;
import hec.rss.model.RssSystem;
import hec.rss.model.StorageZone;

import java.nio.file.Path;
import java.util.Arrays;

/**
 * A computed example run for the plot tests: Upper reservoir -> reach -> junction -> Lower
 * reservoir, hourly for one day, with constant local inflows.
 */
public final class ComputedRun {
    public final RssSystem sys = new RssSystem("Example");
    public final ReservoirElement upper;
    public final ReservoirElement lower;
    public final RunTimeWindow rtw;
    public final RssRun run = new RssRun("run");

    public ComputedRun(Path dir) {
        upper = reservoir("Upper");
        ReachElement reach = sys.addElement(new ReachElement("Upper to Lower"));
        reach.setRouting(new RouteElement(1, new double[] { 0.5, 0.5 }));
        JunctionElement junction = sys.addElement(new JunctionElement("Confluence"));
        lower = reservoir("Lower");
        upper.setDownstreamElement(reach);
        reach.setDownstreamElement(junction);
        junction.setDownstreamElement(lower);
        rtw = new RunTimeWindow(new HecTime("01Jan2020 0000"), new HecTime("02Jan2020 0000"), null);
        rtw.setTimeStep(1, 2);
        // The window's step count is computed after its step is set and before the run takes the
        // window.
        rtw.computeSteps();
        run.setTimeWindow(rtw);

        RssAlt alt = new RssAlt("Alt1");
        alt.setSystem(sys);
        alt.setInitialElevation("Upper", 1000.);
        alt.setInitialElevation("Lower", 980.);
        String dss = dir.resolve("none.dss").toString();
        alt.addInputRecord(upper.getKeyString(), RssModelVariableConstants.FLOW_LOCAL, dss, "//UPPER/FLOW-LOCAL//1HOUR/OBS/");
        alt.addInputRecord(junction.getKeyString(), RssModelVariableConstants.FLOW_LOCAL, dss, "//CONFLUENCE/FLOW-LOCAL//1HOUR/OBS/");
        run.setAlternative(alt);
        run.setDSSOutputFile(dir.resolve("results.dss").toString());
        // One shared slot, passed to every compute phase.
        long[] t = new long[1];
        check(run.initCompute(t));
        // Filled after initCompute and before any routing phase.
        setInput(run.getInputTSData(), upper, 2000.);
        setInput(run.getInputTSData(), junction, 500.);
        check(run.pulseRoutingCompute(t));
        check(run.cumLocCompute(t));
        check(run.unRegCompute(t));
        check(run.regCompute(t));
        check(run.holdOutCompute(t));
        check(run.finalizeCompute(t, true, false));
    }

    private static void check(int rc) {
        if (rc != 0) {
            throw new IllegalStateException("compute step failed: " + rc);
        }
    }

    private static void setInput(TSDataSet in, Element e, double q) {
        // Overwrites every step of the element's local flow record with q.
        Arrays.fill(in.getTSRecord(e.getKeyString(), RssModelVariableConstants.FLOW_LOCAL).getTSContainer().array, q);
    }

    private ReservoirElement reservoir(String name) {
        ReservoirElement r = sys.addElement(new ReservoirElement(name));
        // Both reservoirs share this elevation-to-storage table; the zone levels below fall on it
        // at 920 ft, giving 4000 in the model tests, and at 1000 ft, giving 40000.
        r.getStorageFunction().setTable(new double[] { 900, 950, 1000, 1050, 1100 },
                new double[] { 0, 10000, 40000, 90000, 160000 });
        r.getReservoirOp().addStorageZone(new StorageZone(ReservoirOp.INACTIVE_ZONE, 920));
        r.getReservoirOp().addStorageZone(new StorageZone(ReservoirOp.GUIDE_CURVE_ZONE, 1000));
        sys.addOutlet(r, new ReservoirDamElement(name + " Dam"));
        ReservoirOutletElement o = new ReservoirOutletElement(name + " Outlet");
        o.setControlled(true);
        // The controlled outlet's capacity runs from 0 at 900 ft up to 8000 at 1100 ft.
        o.setCapacity(new double[] { 900, 1100 }, new double[] { 0, 8000 });
        sys.addOutlet(r, o);
        return r;
    }
}
