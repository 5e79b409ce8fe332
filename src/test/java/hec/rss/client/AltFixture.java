/*
 * Builds alternatives for the client panel tests. alt returns an in-memory alternative on a
 * one-reservoir network with a single Normal operation set. workspace writes a DSS input file and
 * saves a fuller network and alternative A1 into a folder. It then makes that folder the ClientApp
 * workspace and returns A1 as the program reads it back, not the object it built. Tests call
 * reload after saving through the editor to read what reached the file.
 */
package hec.rss.client;

import hec.client.ClientApp;
import hec.client.ClientWorkspace;
import hec.client.LocalRmiWorkspace;
import hec.heclib.util.HecTime;
import hec.model.RunTimeWindow;
import hec.rss.model.GVDataSet;
import hec.rss.model.OpSet;
import hec.rss.model.ReservoirDamElement;
import hec.rss.model.ReservoirElement;
import hec.rss.model.ReservoirOp;
import hec.rss.model.ReservoirOutletElement;
import hec.rss.model.RssAlt;
import hec.rss.model.RssModelVariableConstants;
import hec.rss.model.RssSystem;
import hec.rss.model.RssTSRecordImpl;
import hec.rss.model.StorageZone;
import hec.rss.model.globalvariable.GlobalVariableType;
import hec.rss.server.RssRmiWorkspaceImpl;

import java.io.File;
import java.util.Arrays;

/** A small network with one reservoir (one operation set) and an alternative of it. */
final class AltFixture
{
	/**
	 * Private constructor: the class offers only static factory methods.
	 */
	private AltFixture()
	{
	}

	/**
	 * Every call builds a new network, so two alternatives from separate calls (such as A1 and A2
	 * in the tests) share no model objects.
	 */
	static RssAlt alt(String name)
	{
		RssSystem sys = new RssSystem("Net");
		ReservoirElement res = sys.addElement(new ReservoirElement("Res1"));
		res.getReservoirOp().addOpSet(new OpSet("Normal"));
		RssAlt alt = new RssAlt(name);
		alt.setSystem(sys);
		alt.setTimeStep(1, 2);
		// Alternatives from alt start with an empty global-variable data set, while the workspace
		// alternative loads without one.
		alt.setInputGVDataSet(new GVDataSet());
		return alt;
	}

	/**
	 * A workspace folder saved by the program (network Net: reservoir Res1 with dam and outlet,
	 * optionally a scalar global variable Target; alternative A1 reading Res1's local flow, 1500,
	 * from input.dss), opened in the program as the workspace; returns A1 as the program loads it.
	 */
	static RssAlt workspace(File dir, boolean withVariable) throws Exception
	{
		RssSystem sys = new RssSystem("Net");
		ReservoirElement res = sys.addElement(new ReservoirElement("Res1"));
		// Storage table of three points given as two parallel arrays: 900, 1000, 1100 against 0,
		// 40000, 160000.
		res.getStorageFunction().setTable(new double[] {900, 1000, 1100}, new double[] {0, 40000, 160000});
		// Two storage zones: inactive at 920 and guide curve at 1000.
		res.getReservoirOp().addStorageZone(new StorageZone(ReservoirOp.INACTIVE_ZONE, 920));
		res.getReservoirOp().addStorageZone(new StorageZone(ReservoirOp.GUIDE_CURVE_ZONE, 1000));
		OpSet normal = new OpSet("Normal");
		res.getReservoirOp().addOpSet(normal);
		sys.addOutlet(res, new ReservoirDamElement("Res1 Dam"));
		ReservoirOutletElement o = sys.addOutlet(res, new ReservoirOutletElement("Res1 Outlet"));
		o.setControlled(true);
		// Outlet capacity given as two points: 900 to 0 and 1100 to 5000.
		o.setCapacity(new double[] {900, 1100}, new double[] {0, 5000});
		if (withVariable)
			sys.newGlobalVariable(GlobalVariableType.SCALAR, "Target");
		// A two-day window used only to size the input record written below.
		RunTimeWindow rtw = new RunTimeWindow(new HecTime("01Jan2020 0000"), new HecTime("03Jan2020 0000"), null);
		rtw.setTimeStep(1, 2);
		// computeSteps runs after setTimeStep, so the step count fits the step that
		// initialize(rtw) sizes the record's array from.
		rtw.computeSteps();
		RssTSRecordImpl in = new RssTSRecordImpl();
		in.setDSSFilename(new File(dir, "input.dss").getPath());
		in.setDSSPathname("//RES1/FLOW-LOCAL/01JAN2020/1HOUR/OBS/");
		in.initialize(rtw);
		// Every value is 1500, the local flow A1 reads for Res1.
		Arrays.fill(in.getTSContainer().array, 1500.);
		// The DSS record is written before the alternative refers to it, so the saved workspace
		// points at an existing file.
		in.writeTSData();
		RssAlt alt = new RssAlt("A1");
		alt.setSystem(sys);
		alt.setInitialElevation("Res1", 990.);
		alt.setTimeStep(1, 2);
		// The selection is stored by indexes, Res1's index and Normal's index, not by names.
		alt.addResOpSetSelection(res.getIndex(), normal.getIndex());
		// The input record is keyed by the reservoir's key string and FLOW_LOCAL. Later tests edit
		// part F of this pathname through the time-series table.
		alt.addInputRecord(res.getKeyString(), RssModelVariableConstants.FLOW_LOCAL, in.getDSSFilename(), in.getDSSPathname());
		RssRmiWorkspaceImpl files = new RssRmiWorkspaceImpl(dir.getPath());
		// Both the network and the alternative are saved under "rss"; either save returning false
		// aborts the fixture.
		if (!files.saveManager("rss", sys) || !files.saveManager("rss", alt))
			throw new IllegalStateException("workspace not saved");
		// This makes the folder the open workspace, so the editor's lookups and saves use these
		// files.
		ClientApp.setWorkspace(new ClientWorkspace(new RSS(), new LocalRmiWorkspace(dir)));
		// This returns the first alternative of network Net as loaded from disk, which is why it
		// has no global-variable data set yet.
		return AlternativeEditor.getWorkspaceAlternatives("Net").get(0);
	}

	/** The alternative as it is on disk now. */
	static RssAlt reload(String name)
	{
		// Each call reads the alternative anew, so it reflects only what was saved.
		return RSimSimulationMode.getRssWorkspace().loadAlternative(name);
	}
}
