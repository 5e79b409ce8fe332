/*
 * Runs the ensemble compute end to end on a one-reservoir network and checks that each member is
 * computed on its own. The test writes two constant inflow members to a temporary DSS file, binds
 * the alternative's local inflow to member 1's pathname, and runs members "1-2". It then reads
 * each member's inflow back from the output file: the two results must differ, which shows each
 * member's own input was used. A second run over "1-3" shows that a member with no records is
 * skipped and that the run file is still saved. noMembersFails shows that an empty member list
 * makes compute return 1.
 */
package hec.rss.plugins.ensemble.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.heclib.util.HecTime;
import hec.model.RunTimeWindow;
import hec.model.TSRecord;
import hec.model.TSRecordImpl;
import hec.rss.model.ReservoirDamElement;
import hec.rss.model.ReservoirElement;
import hec.rss.model.ReservoirOp;
import hec.rss.model.ReservoirOutletElement;
import hec.rss.model.RssAlt;
import hec.rss.model.RssModelVariableConstants;
import hec.rss.model.RssRun;
import hec.rss.model.RssSystem;
import hec.rss.model.StorageZone;

import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** E15: an ensemble compute runs the network once per member and writes each member's results. */
class EnsembleComputeTest
{
	@TempDir
	Path dir;

	@Test
	void computesEveryMember()
	{
		// This is a one-day window, and the records below are read and written on the hourly
		// paths.
		RunTimeWindow rtw = new RunTimeWindow(new HecTime("01Jan2020 0000"), new HecTime("02Jan2020 0000"), null);
		rtw.setTimeStep(1, 2);
		String in = dir.resolve("in.dss").toString();
		String out = dir.resolve("out.dss").toString();

		// inflow members 1 and 2: 1000 and 3000 cfs
		for (int m = 1; m <= 2; m++)
		{
			TSRecordImpl r = new TSRecordImpl();
			r.setDSSFilename(in);
			r.setDSSPathname("//UPPER/FLOW-LOCAL/01JAN2020/1HOUR/C:00000" + m + "|OBS/");
			r.initialize(rtw);
			// Each member has a different constant inflow, so the outputs can only match if the
			// members were mixed up.
			Arrays.fill(r.getTSContainer().array, m == 1 ? 1000. : 3000.);
			assertTrue(r.writeTSData());
		}

		RssSystem sys = new RssSystem("net");
		ReservoirElement upper = sys.addElement(new ReservoirElement("Upper"));
		// The elevation–storage table runs from 900 to 1100. The inactive zone at 920 and the
		// guide curve at 1000 bracket the initial elevation of 990 set below.
		upper.getStorageFunction().setTable(new double[] {900, 1000, 1100}, new double[] {0, 40000, 160000});
		upper.getReservoirOp().addStorageZone(new StorageZone(ReservoirOp.INACTIVE_ZONE, 920));
		upper.getReservoirOp().addStorageZone(new StorageZone(ReservoirOp.GUIDE_CURVE_ZONE, 1000));
		sys.addOutlet(upper, new ReservoirDamElement("Upper Dam"));
		ReservoirOutletElement outlet = sys.addOutlet(upper, new ReservoirOutletElement("Upper Outlet"));
		outlet.setControlled(true);
		// The capacity rises from 0 at elevation 900 to 5000 at 1100, so the outlet can release
		// water in this range.
		outlet.setCapacity(new double[] {900, 1100}, new double[] {0, 5000});

		RssAlt alt = new RssAlt("alt");
		alt.setSystem(sys);
		alt.setInitialElevation("Upper", 990);
		TSRecord input = alt.getInputTSDataSet().createTSRecord(upper.getKeyString(), RssModelVariableConstants.FLOW_LOCAL, "Flow");
		input.setDSSFilename(in);
		// The input is bound to member 1's pathname only; the per-member reads below show that
		// each member still gets its own data.
		input.setDSSPathname("//UPPER/FLOW-LOCAL/01JAN2020/1HOUR/C:000001|OBS/");
		EnsembleAltPluginData data = new EnsembleAltPluginData();
		data.setEnsembleMembersString("1-2");
		data.setUseCompute(true);
		alt.addAltPluginData(data);

		RssRun run = new RssRun("run");
		run.setAlternative(alt);
		run.setTimeWindow(rtw);
		run.setDSSOutputFile(out);

		// A return of 0 means the compute succeeded.
		assertEquals(0, data.compute(run));
		// "1-2" expands to two collection numbers.
		assertEquals(2, data.getCollectionNumbers(alt, rtw.getStartTime()).size());

		double[] last = new double[3];
		for (int m = 1; m <= 2; m++)
		{
			TSRecordImpl r = new TSRecordImpl();
			r.setDSSFilename(out);
			// The output pathname carries the member number in the same way as the input, which
			// lets each member be read back separately.
			r.setDSSPathname("//UPPER/FLOW-IN//1HOUR/C:00000" + m + "|ALT/");
			r.initialize(rtw);
			assertTrue(r.loadTSData(), "member " + m + " written");
			// Only the final hourly value of each member's inflow is kept; index 0 of last is
			// unused.
			last[m] = r.getTSContainer().array[r.getTSContainer().length - 1];
		}
		// The inflow computed at the reservoir equals each member's constant local inflow: 1000
		// for member 1 and 3000 for member 2.
		assertEquals(1000, last[1], 1e-6);
		assertEquals(3000, last[2], 1e-6);
		assertNotEquals(last[1], last[2]);

		// member 3 has no records and is skipped; as the last member it still leaves the run saved
		run.setIdentifier(new hec.io.Identifier(dir.resolve("run.run").toString()));
		data.setEnsembleMembersString("1-3");
		assertEquals(0, data.compute(run));
		assertTrue(dir.resolve("run.run").toFile().exists());
	}

	@Test
	void noMembersFails()
	{
		RssSystem sys = new RssSystem("net");
		ReservoirElement upper = sys.addElement(new ReservoirElement("Upper"));
		upper.getStorageFunction().setTable(new double[] {900, 1100}, new double[] {0, 160000});
		RssAlt alt = new RssAlt("alt");
		alt.setSystem(sys);
		RssRun run = new RssRun("run");
		run.setAlternative(alt);
		RunTimeWindow rtw = new RunTimeWindow(new HecTime("01Jan2020 0000"), new HecTime("01Jan2020 0600"), null);
		rtw.setTimeStep(1, 2);
		run.setTimeWindow(rtw);
		EnsembleAltPluginData data = new EnsembleAltPluginData();
		data.setEnsembleMembersString("");
		// With no members, compute returns 1 instead of 0.
		assertEquals(1, data.compute(run));
	}
}
