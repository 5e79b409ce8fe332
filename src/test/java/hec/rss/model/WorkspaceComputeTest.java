/*
 * Tests the full path through a workspace. A constant input flow is written to a DSS file, and the
 * network, alternative and run are saved into the workspace's "rss" folder. computeRun then
 * executes the run by name, and the output records are read back from DSS. A second test checks
 * that an input file given by a bare name is resolved against the workspace folder when the
 * alternative is loaded.
 */
package hec.rss.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.model.TSRecord;
import hec.rss.server.RssRmiWorkspaceImpl;

import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A saved workspace's run reads its inputs from DSS, computes and writes its results to DSS. */
class WorkspaceComputeTest {

    @Test
    void runComputesFromDssToDss(@TempDir Path dir) {
        TestNetwork net = new TestNetwork();
        String input = dir.resolve("input.dss").toString();
        RssTSRecordImpl in = new RssTSRecordImpl();
        in.setDSSFilename(input);
        in.setDSSPathname("//UPPER/FLOW-LOCAL/01JAN2020/1HOUR/OBS/");
        in.initialize(net.rtw);
        // Every step of Upper's local inflow is set to 1500.
        Arrays.fill(in.getTSContainer().array, 1500.);
        assertTrue(in.writeTSData());

        RssAlt alt = new RssAlt("Alt1");
        alt.setSystem(net.sys);
        // Only the Lower reservoir gets an initial elevation in the alternative.
        alt.setInitialElevation("Lower", 990.);
        // The input is keyed by Upper's key string and the local-flow variable, and it names the
        // file and pathname written above.
        alt.addInputRecord(net.upper.getKeyString(), RssModelVariableConstants.FLOW_LOCAL, input, in.getDSSPathname());
        net.run.setAlternative(alt);
        // The output name is relative; the results are read back from rss/results.dss under the
        // workspace.
        net.run.setDSSOutputFile("results.dss");
        RssRmiWorkspaceImpl ws = new RssRmiWorkspaceImpl(dir.toString());
        assertTrue(ws.saveManager("rss", net.sys) && ws.saveManager("rss", alt) && ws.saveManager("rss", net.run));

        assertEquals(0, ws.computeRun("run"));

        RssTSRecordImpl out = new RssTSRecordImpl();
        out.setDSSFilename(dir.resolve("rss").resolve("results.dss").toString());
        // The F part of each result pathname is the alternative's name in upper case.
        out.setDSSPathname("//UPPER/FLOW-OUT//1HOUR/ALT1/");
        out.initialize(net.rtw);
        assertTrue(out.loadTSData());
        double[] q = out.getTSContainer().array;
        // Under a steady inflow of 1500, Upper's outflow at the last step has settled at 1500.
        assertEquals(1500., q[q.length - 1], 1e-3);
        TSRecord stor = new RssTSRecordImpl();
        stor.setDSSFilename(out.getDSSFilename());
        stor.setDSSPathname("//LOWER/STOR//1HOUR/ALT1/");
        stor.initialize(net.rtw);
        assertTrue(stor.loadTSData());
        double[] s = stor.getTSContainer().array;
        // Lower's storage ends above where it started, because Upper's release reaches Lower
        // through the reach and the junction.
        assertTrue(s[s.length - 1] > s[0]);
    }

    @Test
    void inputNamedRelativeToTheWorkspaceIsKept(@TempDir Path dir) {
        TestNetwork net = new TestNetwork();
        RssAlt alt = new RssAlt("Alt1");
        alt.setSystem(net.sys);
        // the Time Series tab names files relative to the workspace folder
        alt.addInputRecord(net.upper.getKeyString(), RssModelVariableConstants.FLOW_LOCAL, "input.dss", "//UPPER/FLOW-LOCAL//1HOUR/OBS/");
        RssRmiWorkspaceImpl ws = new RssRmiWorkspaceImpl(dir.toString());
        assertTrue(ws.saveManager("rss", net.sys) && ws.saveManager("rss", alt));
        TSRecord r = ws.loadAlternative("Alt1").getInputTSDataSet().getTSRecord(net.upper.getKeyString(), RssModelVariableConstants.FLOW_LOCAL);
        // The bare name "input.dss" is loaded back as a path inside the workspace folder.
        assertEquals(dir.resolve("input.dss").toString(), r.getDSSFilename());
    }
}
