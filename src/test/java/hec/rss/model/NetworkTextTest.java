/*
 * Writes a network with rules and a state variable script, an alternative with an initial
 * elevation and an input record, and a run to a workspace folder as key=value text, then reloads
 * the run and checks what was rebuilt. The system, the alternative and the run are each saved with
 * saveManager under the rss folder, and the network's element lines are checked in Example.net. A
 * single loadRun rebuilds the run together with its alternative and network, so the later checks
 * reach every saved part. An unknown run name and a missing network file are the two failure
 * cases.
 */
package hec.rss.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.io.Identifier;
import hec.rss.server.RssRmiWorkspaceImpl;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The network, alternative and run as key=value text in a workspace folder. */
class NetworkTextTest {

    @Test
    void workspaceRoundTrip(@TempDir Path dir) throws Exception {
        TestNetwork net = new TestNetwork();
        OpSet set = new OpSet("Normal");
        net.upper.getReservoirOp().addOpSet(set);
        ReleaseFuncOpRule max = new ReleaseFuncOpRule("Max");
        max.setTable(new double[] {900, 1100}, new double[] {100, 900});
        set.addRule(max);
        TandemOpRule tandem = new TandemOpRule("Tandem");
        // The tandem rule refers to Lower by element index, and that index must survive the
        // reload.
        tandem.setReservoirIndex(net.lower.getIndex());
        set.addRule(tandem);
        StateVariable sv = net.sys.newStateVariable("Trigger");
        sv.setScript("x = 1\ny = 2");
        RssAlt alt = new RssAlt("Alt1");
        alt.setSystem(net.sys);
        alt.setInitialElevation("Lower", 980.);
        // One local-flow record for the junction, read from input.dss; after the reload the record
        // count is 1.
        alt.addInputRecord(net.junction.getKeyString(), RssModelVariableConstants.FLOW_LOCAL,
            dir.resolve("input.dss").toString(), "//CONFLUENCE/FLOW-LOCAL//1HOUR/OBS/");
        net.run.setAlternative(alt);
        // A bare file name; after the reload it resolves inside the rss folder.
        net.run.setDSSOutputFile("results.dss");

        RssRmiWorkspaceImpl ws = new RssRmiWorkspaceImpl(dir.toString());
        assertTrue(ws.saveManager("rss", net.sys));
        assertTrue(ws.saveManager("rss", alt));
        assertTrue(ws.saveManager("rss", net.run));
        String text = new String(Files.readAllBytes(dir.resolve("rss").resolve("Example.net")));
        // Element lines take the form Element=index|type|name, with Upper as element 0.
        assertTrue(text.contains("Element=0|Reservoir|Upper"), text);

        RssRun run = ws.loadRun("run");
        assertNotNull(run);
        RssSystem sys = run.getNetwork();
        assertEquals(net.sys.getElementList().size(), sys.getElementList().size());
        ReservoirElement upper = sys.findReservoir("Upper");
        // Links are rebuilt between the loaded objects: Upper's downstream element is element 4 of
        // the loaded network.
        assertSame(sys.getElement(4), upper.getDownstreamElement());
        // Storage of 40000 at 1000 ft and an inactive zone at 920 ft come from the test network's
        // reservoir and must reload unchanged.
        assertEquals(40000., upper.getStorageFunction().elevationToStorage(1000.), 1e-9);
        assertEquals(920., upper.getReservoirOp().getStorageZone(ReservoirOp.INACTIVE_ZONE).getElevation());
        // The active set is the Normal set added above, with Max and Tandem in that order.
        OpSet back = upper.getReservoirOp().getActiveOpSet();
        assertEquals(2, back.getRules().size());
        assertEquals(net.lower.getIndex(), ((TandemOpRule) back.getRules().get(1)).getReservoirIndex());
        assertEquals("x = 1\ny = 2", sys.getStateVariable("Trigger").getScript());
        // Upper has three child elements after the reload.
        assertEquals(3, ((ReservoirElement) sys.findElement("Upper")).getChildElementCount());
        assertEquals(Double.valueOf(980.), run.getAlternative().getInitialElevation("Lower"));
        assertEquals(1, run.getAlternative().getInputTSDataSet().getTSRecordCount());
        assertEquals(net.rtw.getNumSteps(), run.getRunTimeWindow().getNumSteps());
        assertEquals(dir.resolve("rss").resolve("results.dss").toString(), run.getDSSOutputFile());
        assertEquals("Confluence", sys.getNameForKeyString(net.junction.getKeyString()));
        // The compute order has five fewer entries than the element list.
        assertEquals(sys.getElementList().size(), sys.getComputeOrder().size() + 5);
        // An unknown run name gives null.
        assertTrue(ws.loadRun("none") == null);
        // Reading a network file that does not exist returns false.
        assertTrue(new RssSystem().readFile(new Identifier(dir.resolve("missing.net").toString())) == false);
    }
}
