/*
 * Starts the RSS main frame and checks its modes and selected menu items. It then opens a
 * temporary workspace folder holding a saved network and alternative, and checks what the client
 * sees. The test polls ClientApp.Workspace until the opened workspace appears. It then checks the
 * paths, the rss child workspace, the current network and the owner of a loaded alternative, and
 * closes the workspace. tearDown disposes every window and clears the app's workspace and frame,
 * so later tests start without them.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.client.ClientApp;
import hec.client.HecClientFrame;
import hec.client.OpenWorkspaceTask;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The start: main window with its modes and menus; a workspace folder opens from it. */
public class RSSStartTest
{
	@AfterEach
	public void tearDown() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
		ClientApp.setWorkspace(null);
		ClientApp.setFrame(null);
	}

	/**
	 * Searches by exact menu text and returns null when none matches, so a missing menu fails on
	 * first use.
	 */
	private static JMenu menu(JMenuBar bar, String text)
	{
		for (int i = 0; i < bar.getMenuCount(); i++)
		{
			if (text.equals(bar.getMenu(i).getText()))
				return bar.getMenu(i);
		}
		return null;
	}

	@Test
	public void mainWindowOpensWorkspaceFolder() throws Exception
	{
		// Preferences are pointed at a fresh temporary directory before the frame is created.
		System.setProperty("hec.prefs.dir", Files.createTempDirectory("prefs").toString());
		File ws = Files.createTempDirectory("ws").toFile();
		HecClientFrame[] frame = new HecClientFrame[1];
		SwingUtilities.invokeAndWait(() -> frame[0] = RSS.createFrame(new RSS()));
		assertTrue(ClientApp.app() instanceof RSS);
		assertArrayEquals(new String[]{"Network", "Simulation"}, frame[0].getModeNames());
		JMenuBar bar = frame[0].getJMenuBar();
		// Tools item 1 and the last items of Tools and Help are the positions checked.
		assertEquals("DSS Viewer...", menu(bar, "Tools").getItem(1).getText());
		JMenu tools = menu(bar, "Tools");
		assertEquals("New Time-Series Icon...", tools.getItem(tools.getItemCount() - 1).getText());
		JMenu help = menu(bar, "Help");
		assertEquals("Help", help.getItem(0).getText());
		assertEquals("Interim Release Terms and Conditions...", help.getItem(help.getItemCount() - 1).getText());

		// a network saved in the folder is the open network once the workspace is open
		hec.rss.server.RssRmiWorkspaceImpl files = new hec.rss.server.RssRmiWorkspaceImpl(ws.getPath());
		hec.rss.model.RssSystem net = new hec.rss.model.RssSystem("Net1");
		hec.rss.model.RssAlt alt = new hec.rss.model.RssAlt("Alt1");
		alt.setSystem(net);
		// Both are saved under the "rss" manager; the && skips the alternative if the network save
		// fails.
		assertTrue(files.saveManager("rss", net) && files.saveManager("rss", alt));
		OpenWorkspaceTask[] task = new OpenWorkspaceTask[1];
		SwingUtilities.invokeAndWait(() -> task[0] = frame[0].openWorkspace(ws));
		// Up to 100 waits of 20 ms, about two seconds, because the workspace may still be unset
		// when openWorkspace returns.
		for (int i = 0; i < 100 && ClientApp.Workspace() == null; i++)
			Thread.sleep(20);
		assertEquals(ws.getAbsolutePath(), ClientApp.Workspace().getWorkspacePath());
		assertEquals(new File(ws, "rss").getAbsolutePath(),
			ClientApp.Workspace().getChildWorkspace("rss").getWorkspacePath());
		// the network part of the workspace answers the network calls
		assertTrue(ClientApp.Workspace().getChildWorkspace("rss") instanceof hec.rss.RssRmiWorkspace);
		assertEquals("Net1", RSS.getCurrentNetwork().getName());
		// an alternative loaded in the program is owned by the client workspace (its editors ask it)
		RssChildWorkspace child = (RssChildWorkspace) ClientApp.Workspace().getChildWorkspace("rss");
		// An identity check: the alternative's proxy list must be held by this exact client
		// workspace object.
		assertTrue(child.getRssWorkspace().loadAlternative("Alt1").getProxyList().getContainer() == ClientApp.Workspace());
		// closeWorkspace must report success, and the client workspace is then cleared to null.
		SwingUtilities.invokeAndWait(() -> assertTrue(frame[0].closeWorkspace()));
		assertEquals(null, ClientApp.Workspace());
	}
}
