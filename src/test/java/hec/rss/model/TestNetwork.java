/*
 * Builds the two-reservoir network shared by the model tests and the run that points at it. The
 * constructor adds the elements and their outlets, links them downstream in order, and sets a
 * one-day hourly window on the run. start must be called before any step is evaluated: it sizes
 * each element's compute series, sets both starting pool elevations and initializes the reservoir
 * operations. Both reservoirs share one storage table and one zone layout.
 */
package hec.rss.model;

import hec.heclib.util.HecTime;
import hec.model.RunTimeStep;
import hec.model.RunTimeWindow;

/**
 * The small network the model tests build: Upper reservoir -> reach -> junction -> Lower
 * reservoir, on an hourly window of one day.
 */
final class TestNetwork {
    final RssSystem sys = new RssSystem("Example");
    final ReservoirElement upper;
    final ReservoirOutletElement upperOutlet;
    final ReservoirOutletElement upperSpill;
    final ReachElement reach;
    final JunctionElement junction;
    final ReservoirElement lower;
    final ReservoirOutletElement lowerOutlet;
    final RunTimeWindow rtw;
    final RssRun run = new RssRun("run");

    TestNetwork() {
        upper = reservoir("Upper");
        sys.addOutlet(upper, new ReservoirDamElement("Upper Dam"));
        upperOutlet = sys.addOutlet(upper, outlet("Upper Outlet", true, 5000));
        upperSpill = sys.addOutlet(upper, outlet("Upper Spillway", false, 0));
        // The spillway passes nothing below 1040 ft and reaches 20000 at 1100 ft, so it only flows
        // in tests that start the pool high.
        upperSpill.setCapacity(new double[] {1040, 1100}, new double[] {0, 20000});
        reach = sys.addElement(new ReachElement("Upper to Lower"));
        reach.setRouting(new RouteElement(1, new double[] {0.5, 0.5}));
        junction = sys.addElement(new JunctionElement("Confluence"));
        lower = reservoir("Lower");
        sys.addOutlet(lower, new ReservoirDamElement("Lower Dam"));
        lowerOutlet = sys.addOutlet(lower, outlet("Lower Outlet", true, 8000));
        upper.setDownstreamElement(reach);
        reach.setDownstreamElement(junction);
        junction.setDownstreamElement(lower);
        rtw = new RunTimeWindow(new HecTime("01Jan2020 0000"), new HecTime("02Jan2020 0000"), null);
        rtw.setTimeStep(1, 2);
        // computeSteps runs after the interval is set, and start sizes its arrays from the step
        // count that results.
        rtw.computeSteps();
        run.setTimeWindow(rtw);
        sys.setRssRun(run);
    }

    private ReservoirElement reservoir(String name) {
        ReservoirElement r = sys.addElement(new ReservoirElement(name));
        // Elevations 900 to 1100 ft map to 0 to 160000 af; for example, a pool at 1000 ft holds
        // 40000 af, the starting storage several tests rely on.
        r.getStorageFunction().setTable(new double[] {900, 950, 1000, 1050, 1100},
            new double[] {0, 10000, 40000, 90000, 160000});
        // The inactive zone starts at 920 ft, which is 4000 af in the table; the guide curve is at
        // 1000 ft.
        r.getReservoirOp().addStorageZone(new StorageZone(ReservoirOp.INACTIVE_ZONE, 920));
        r.getReservoirOp().addStorageZone(new StorageZone(ReservoirOp.GUIDE_CURVE_ZONE, 1000));
        return r;
    }

    private static ReservoirOutletElement outlet(String name, boolean controlled, double maxFlow) {
        ReservoirOutletElement o = new ReservoirOutletElement(name);
        o.setControlled(controlled);
        // Each outlet is rated by two points, no flow at 900 ft and maxFlow at 1100 ft; an
        // uncontrolled outlet built here gets maxFlow 0 until its rating is replaced.
        o.setCapacity(new double[] {900, 1100}, new double[] {0, maxFlow});
        return o;
    }

    /** Allocates the compute series of every element and starts the reservoirs at the elevations. */
    RunTimeStep start(double upperElev, double lowerElev) {
        // Series hold one more entry than there are steps, so index 0 can carry the state before
        // step 1.
        int n = rtw.getNumSteps() + 1;
        for (Element e : sys.getElementList()) e.initCompute(n);
        // The reservoirs are initialized again after their start elevations are set, so their
        // starting state reflects those elevations; initializeOperations comes last, once the
        // series exist.
        upper.setStartElevation(upperElev);
        lower.setStartElevation(lowerElev);
        upper.initCompute(n);
        lower.initCompute(n);
        upper.initializeOperations(n);
        lower.initializeOperations(n);
        RunTimeStep step = new RunTimeStep(rtw);
        // The returned step is the first computed step, the one after the stored starting state.
        step.setStep(1);
        return step;
    }
}
