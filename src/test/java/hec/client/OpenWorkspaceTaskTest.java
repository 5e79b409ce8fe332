/*
 * Checks that OpenWorkspaceTask makes a folder the client workspace through the app's in-process
 * RMI app, and that opening a second folder replaces the first. The open helper wraps a recording
 * Display in an RmiProgressImpl, configures the task and calls run on the current thread.
 * Assertions can therefore read the display and ClientApp.Workspace() as soon as it returns. Each
 * test builds a fresh app with ClientTestSupport.newApp, and tearDown disposes everything. Both
 * failure cases, an absent folder and a server exception, must leave no workspace and still report
 * completion.
 */
package hec.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.io.Identifier;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** A2: a workspace folder is opened through OpenWorkspaceTask with the in-process RmiApp. */
public class OpenWorkspaceTaskTest
{
	/**
	 * Records each progress callback so a test can check the messages, the last percent and
	 * whether completion was signalled.
	 */
	static class Display implements RMIProgressDisplay
	{
		final StringBuilder text = new StringBuilder();
		/**
		 * Starts at -1 so that "never set" is distinguishable from a reported 0.
		 */
		int progress = -1;
		boolean complete;

		@Override
		public void printMessage(String message)
		{
			// Messages are joined without separators, so tests only check with contains.
			text.append(message);
		}

		@Override
		public void setProgress(int percent)
		{
			progress = percent;
		}

		@Override
		public void workComplete()
		{
			complete = true;
		}
	}

	@AfterEach
	public void tearDown() throws Exception
	{
		ClientTestSupport.disposeAll();
	}

	private static OpenWorkspaceTask open(File folder, Display display)
	{
		OpenWorkspaceTask task = new OpenWorkspaceTask(new RmiProgressImpl(display));
		// The Identifier takes the folder path as its path and the folder name as its name;
		// ClientApp.app() needs newApp to have run first.
		task.setOpenWorkspace(new Identifier(folder.getPath(), folder.getName(), null, null), folder.getName(), true,
			ClientApp.app().getRmiApp(), null);
		task.run();
		return task;
	}

	@Test
	public void opensFolderThenReplacesIt() throws Exception
	{
		ClientApp app = ClientTestSupport.newApp("rss");
		// A one-element array lets the lambda running on the event thread hand the frame back to
		// the test thread.
		HecClientFrame[] frame = new HecClientFrame[1];
		SwingUtilities.invokeAndWait(() -> frame[0] = new HecClientFrame(app, "test"));
		File ws1 = Files.createTempDirectory("ws1").toFile();
		File ws2 = Files.createTempDirectory("ws2").toFile();

		Display d1 = new Display();
		OpenWorkspaceTask t1 = open(ws1, d1);
		assertNotNull(t1.getRmiWorkspace());
		assertEquals(ws1.getAbsolutePath(), ClientApp.Workspace().getWorkspacePath());
		assertEquals(100, d1.progress);
		assertTrue(d1.complete);
		assertTrue(d1.text.toString().contains("Creating Client Workspace"));

		Display d2 = new Display();
		open(ws2, d2);
		assertTrue(d2.text.toString().contains("Closing previous workspace"));
		assertEquals(ws2.getAbsolutePath(), ClientApp.Workspace().getWorkspacePath());
		// The file need not exist; "sub/a.dss" under ws2 comes back relative with the platform
		// separator, e.g. sub\a.dss on Windows.
		assertEquals("sub" + File.separator + "a.dss", ClientApp.Workspace().getRelativePath(new File(ws2, "sub/a.dss").getAbsolutePath()));
		// An empty task on the event thread waits until earlier queued events, such as the title
		// update, have run.
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(frame[0].getTitle().contains(ws2.getName()));
	}

	@Test
	public void missingFolderLeavesNoWorkspace() throws Exception
	{
		ClientTestSupport.newApp("rss");
		Display d = new Display();
		// "absent" is never created inside a brand-new temp folder, so the folder to open does not
		// exist.
		OpenWorkspaceTask t = open(new File(Files.createTempDirectory("ws").toFile(), "absent"), d);
		assertNull(t.getRmiWorkspace());
		assertNull(ClientApp.Workspace());
		assertTrue(d.complete);
	}

	@Test
	void serverErrorWithoutMessageIsReported() throws Exception
	{
		ClientTestSupport.newApp("rss");
		Display d = new Display();
		File folder = Files.createTempDirectory("ws").toFile();
		OpenWorkspaceTask task = new OpenWorkspaceTask(new RmiProgressImpl(d));
		task.setOpenWorkspace(new Identifier(folder.getPath(), folder.getName(), null, null), folder.getName(), true,
			new LocalRmiApp()
			{
				@Override
				public hec.rmi.csinterface.RmiWorkspace openWorkspace(String userId, Identifier workspaceId,
					String workspaceName, hec.server.RemoteWrapper remoteWrapper)
				{
					// An exception with a null message, so the task's error reporting cannot rely
					// on getMessage text.
					throw new IllegalStateException();
				}
			}, null);
		task.run();
		assertNull(task.getRmiWorkspace());
		assertNull(ClientApp.Workspace());
		assertTrue(d.complete);
	}
}
