/*
 * Drives the water-quality workspace through its RMI stub inside one JVM. The server is exported
 * over a temporary folder, and the exported object is cast to the stub. The test then calls a
 * setter/getter pair, editDssOutFile and computeAlternative. A local progress display is exported
 * as well and placed in the ComputeInfo, so the server's messages and percent updates travel back
 * over RMI into the StringBuilder and array checked below. Both exports are undone in finally.
 */
package hec.rss.plugins.w2.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.client.RMIProgressDisplay;
import hec.heclib.util.HecTime;
import hec.model.ComputeInfo;
import hec.model.RunTimeWindow;
import hec.rss.client.ProgressRemote;
import hec.rss.plugins.w2.model.W2Model;
import hec.server.RemoteWrapper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.Remote;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** G19: the client stub forwards its calls over RMI to the (loopback) water-quality workspace. */
class W2RmiWorkspaceImplStubTest
{
	@Test
	void forwardsCallsAndComputeReportsProgressBack(@TempDir Path dir) throws Exception
	{
		W2RmiWorkspaceImpl server = new W2RmiWorkspaceImpl(dir.toFile());
		Remote exported = server.export();
		StringBuilder messages = new StringBuilder();
		// A one-element array lets the anonymous display store the last percent while the local
		// variable stays effectively final.
		int[] percent = {-1};
		ProgressRemote progress = new ProgressRemote(new RMIProgressDisplay()
		{
			@Override
			public void printMessage(String m)
			{
				messages.append(m);
			}

			@Override
			public void setProgress(int p)
			{
				percent[0] = p;
			}

			@Override
			public void workComplete()
			{
			}
		});
		try
		{
			// exporting finds the generated stub class next to the server class
			W2RmiWorkspaceImpl_Stub stub = (W2RmiWorkspaceImpl_Stub) exported;

			stub.setExeFolder("/opt/w2");
			assertEquals("/opt/w2", stub.getExeFolder());
			W2Model model = new W2Model();
			assertTrue(stub.editDssOutFile(model, "out.dss", new ComputeInfo()));

			ComputeInfo info = new ComputeInfo();
			info.modelAltname = "wq";
			info.runName = "run1";
			// The run covers 0100 to 0600, with the lookback at 0000.
			info.runTimeWindow = new RunTimeWindow(new HecTime("01Jan2020 0100"), new HecTime("01Jan2020 0600"), new HecTime("01Jan2020 0000"));
			info.runTimeWindow.setTimeStep(1, 2);
			// The exported progress object is wrapped so the server can call back to it across RMI
			// during the compute.
			info.uiWrapper = new RemoteWrapper(progress.export());
			// A return of 0 means the compute succeeded.
			assertEquals(0, stub.computeAlternative(info));
			assertTrue(messages.toString().contains("Water-quality compute complete"), messages.toString());
			assertEquals(100, percent[0]);
			// The output file is named from the alternative and run names and is written into the
			// workspace folder.
			File out = new File(dir.toFile(), "wq-run1.w2out");
			assertTrue(Files.readAllLines(out.toPath()).size() >= 5);
		}
		finally
		{
			// Both objects are unexported even when an assertion fails, so their RMI exports do
			// not outlive the test.
			progress.unexport();
			server.unexport();
		}
	}
}
