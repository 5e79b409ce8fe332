/*
 * Checks that the script job status window lists only the scheduler's script jobs. One job is a
 * plain string and one is a ServerScriptJobTask. After fillForm, the table must hold a single row
 * with the job name, the script file and the Server location. The frame is built on the event
 * thread, and tearDown disposes what the client test support made.
 */
package hec.script;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hec.client.ClientApp;
import hec.client.ClientTestSupport;

import java.util.Date;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** G18: the status window lists the scheduler's script jobs only, with where they run. */
class ScriptJobStatusJFrameTest
{
	@AfterEach
	void tearDown() throws Exception
	{
		ClientTestSupport.disposeAll();
	}

	@Test
	void listsScriptJobsOfTheScheduler() throws Exception
	{
		ClientApp app = ClientTestSupport.newApp("rss");
		// The plain string task is the case the window must skip; a second row would mean it was
		// listed.
		app.getScheduler().addJob("other", "not a script job");
		app.getScheduler().addJob("nightly", new ServerScriptJobTask("nightly", new ScriptJob("flows.py", "bob", new Date(0), ScriptJob.SINGLE, 0)));
		SwingUtilities.invokeAndWait(() -> {
			ScriptJobStatusJFrame frame = new ScriptJobStatusJFrame();
			frame.fillForm();
			assertEquals(1, frame.statusTable.getRowCount());
			assertEquals("nightly", frame.statusTable.getCell(0, 0).toString());
			assertEquals("flows.py", frame.statusTable.getCell(0, 1).toString());
			// Column 5 holds where the job runs, Server for a ServerScriptJobTask.
			assertEquals("Server", frame.statusTable.getCell(0, 5).toString());
			frame.dispose();
		});
	}
}
