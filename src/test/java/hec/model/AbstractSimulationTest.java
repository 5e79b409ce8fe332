/*
 * Tests AbstractSimulation through Sim, a minimal subclass that counts getSimulationRuns calls and
 * exposes computeModel and setAltComputeTime. One test covers start, end and lookback dates, time
 * steps, the run-time window and compute times per alternative and run. Another maps
 * computeModel's outcomes to return codes using proxy workspaces. The last writes a simulation to
 * a file and reads it back into a new instance.
 */
package hec.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.heclib.util.HecTime;
import hec.io.Identifier;
import hec.rmi.csinterface.ComputableRmiWorkspace;
import hec.server.RemoteWrapper;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.rmi.RemoteException;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** E21: a simulation's dates and window, compute times, file I/O and computeModel codes. */
class AbstractSimulationTest
{
	public static class Sim extends AbstractSimulation
	{
		/**
		 * Counts getSimulationRuns calls, so the tests can see when a date change reaches the
		 * runs; being transient, it is not part of the serialized state.
		 */
		transient int runsAsked = 0;

		public Sim()
		{
		}

		@Override
		public String getOutputDSSFileName()
		{
			return "sim.dss";
		}

		@Override
		public String getOutputDSSFilePath()
		{
			return "/tmp/sim.dss";
		}

		@Override
		public void loadWorkspace(String programName, String fileName)
		{
		}

		@Override
		public String[] getAlternatives()
		{
			return new String[0];
		}

		@Override
		public String getSimulationPath()
		{
			return "";
		}

		@Override
		public Vector<SimulationRun> getSimulationRuns()
		{
			runsAsked++;
			return new Vector<>();
		}

		int compute(ComputeInfo ci)
		{
			// Runs computeModel for program rss, the same name the tests put in ComputeInfo.
			return computeModel(ci, "rss");
		}

		void computed(String alt, String run, long t)
		{
			setAltComputeTime(alt, run, t);
		}
	}

	@TempDir
	Path dir;

	/** a model workspace whose compute returns the code (or throws for a negative one) */
	private static ComputableRmiWorkspace workspace(int code)
	{
		return (ComputableRmiWorkspace) Proxy.newProxyInstance(AbstractSimulationTest.class.getClassLoader(),
				new Class<?>[] {ComputableRmiWorkspace.class}, (p, m, a) -> {
					switch (m.getName())
					{
						// Returning the proxy itself means any child lookup ends at the same
						// computing workspace.
						case "getChildWorkspace":
							return p;
						case "computeAlternative":
							if (code < 0)
							{
								throw new RemoteException("server gone");
							}
							return code;
						default:
							// Every other method answers null.
							return null;
					}
				});
	}

	@Test
	void datesWindowAndComputeTimes()
	{
		Sim sim = new Sim();
		sim.setStartDate("02Jan2020");
		sim.setEndDate("05Jan2020");
		sim.setLookbackDate("01Jan2020");
		assertEquals(0, sim.runsAsked, "first dates change nothing");
		sim.setEndDate("05 Jan 2020");
		assertEquals(0, sim.runsAsked, "the same time spelled otherwise is no change");
		// Only an end time that really changes, one day later here, asks for the runs, and it asks
		// once.
		sim.setEndDate("06Jan2020");
		assertEquals(1, sim.runsAsked);

		// Arguments are a count and a unit code; the checks here and in writeAndRead show 1 for
		// minutes, 2 for hours and 3 for days.
		sim.setTimeStep(6, 2);
		assertEquals("6HOUR", sim.getTimeStepString());
		sim.setTimeStep(15, 1);
		assertEquals("15MINUTE", sim.getTimeStepString());
		// The window starts at the lookback date rather than the start date, and it takes its step
		// in minutes from the current 15-minute step.
		RunTimeWindow w = sim.getRunTimeWindow();
		assertEquals(new HecTime("01Jan2020"), w.getLookbackTime());
		assertEquals(15, w.getTimeStepMinutes());

		HecTime s = new HecTime(), e = new HecTime();
		// getTimeWindow fills the two HecTime objects passed in and returns true; the start it
		// fills is the lookback date.
		assertTrue(sim.getTimeWindow(s, e));
		assertEquals(new HecTime("01Jan2020"), s);

		assertEquals(0, sim.getAltComputeTime("alt", "run"));
		sim.computed("alt", "run", 1000);
		// A second time for the same alternative and run replaces the first, so three calls leave
		// two entries in the map.
		sim.computed("alt", "run", 2000);
		sim.computed("alt2", "run", 3000);
		assertEquals(2000, sim.getAltComputeTime("alt", "run"));
		assertEquals(3000, sim.getAltComputeTime("alt2", "run"));
		assertEquals(2, sim._altComputeTimes.size());
		// Recording compute times marks the simulation as modified.
		assertTrue(sim.isModified());
	}

	@Test
	void computeModelCodes()
	{
		Sim sim = new Sim();
		ComputeInfo ci = new ComputeInfo();
		ci.programName = "rss";
		ci.modelAltname = "-NONE-";
		// -NONE- as the alternative gives code 1 without any workspace.
		assertEquals(1, sim.compute(ci));
		ci.modelAltname = "alt";
		assertEquals(2, sim.compute(ci), "no workspace");
		sim.setWorkspace(new RemoteWrapper(workspace(0)));
		assertEquals(0, sim.compute(ci));
		sim.setWorkspace(new RemoteWrapper(workspace(7)));
		assertEquals(7, sim.compute(ci));
		sim.setWorkspace(new RemoteWrapper(workspace(-1)));
		// A RemoteException from the workspace gives code 2, the same code as having no workspace.
		assertEquals(2, sim.compute(ci));
	}

	@Test
	void writeAndRead()
	{
		Sim sim = new Sim();
		sim.setName("Flood");
		sim.setStartDate("02Jan2020");
		sim.setEndDate("05Jan2020");
		// Count 1 with unit code 3 is stored as 1DAY.
		sim.setTimeStep(1, 3);
		sim.computed("alt", "run", 1234);
		Identifier id = new Identifier(dir.resolve("flood.sim").toString());
		assertTrue(sim.writeFile(id));
		// A successful write clears the modified flag.
		assertFalse(sim.isModified());

		Sim back = new Sim();
		// A fresh Sim restores the dates, the time step and the compute times from the file alone.
		assertTrue(back.readFile(id));
		assertEquals("02Jan2020", back.getStartDateString());
		assertEquals("05Jan2020", back.getEndDateString());
		assertEquals("1DAY", back.getTimeStepString());
		assertEquals(1234, back.getAltComputeTime("alt", "run"));
	}
}
