/*
 * Tests the reopen menu of ClientMode and the frame's File > Reopen menu. The first test drives
 * the menu directly on the event thread, checking the item cap, order, saving to the mode's
 * properties file and per-workspace loading. The second test opens real workspaces through the
 * frame and polls from the test thread until each open has finished. It then builds a second frame
 * to check that the entries were kept and that clicking one opens it again.
 */
package hec.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.io.Identifier;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** A3: the reopen menu keeps at most 5 items, newest first, and stores them in the mode's settings. */
public class ReopenMenuTest
{
	@AfterEach
	public void tearDown() throws Exception
	{
		ClientTestSupport.disposeAll();
	}

	@Test
	public void keepsFiveNewestFirstAndReloadsThem() throws Exception
	{
		ClientApp app = ClientTestSupport.newApp("rss");
		String ws = Files.createTempDirectory("ws").toFile().getPath();
		SwingUtilities.invokeAndWait(() -> {
			HecClientFrame frame = new HecClientFrame(app, "test");
			ClientMode mode = new ClientMode(frame, "Network");
			ClientMode$ReopenMenu menu = mode.getReopenMenu();
			menu.setWorkspacePath(ws);
			// Adds net1 to net6; with a cap of 5, net1 drops out, leaving net6, net5, net4, net3
			// and net2.
			for (int i = 1; i <= 6; i++)
				menu.addMenuItem(new Identifier(ws + "/rss/net" + i + ".net", "net" + i, null, null));
			// re-adding an item moves it to the front
			menu.addMenuItem(new Identifier(ws + "/rss/net3.net", "net3", null, null));
			// After net3 moves to the front the order is net3, net6, net5, net4, net2.
			assertEquals(5, menu.getItemCount());
			assertEquals("net3", menu.getItem(0).getText());
			assertEquals("net6", menu.getItem(1).getText());
			assertEquals("net2", menu.getItem(4).getText());
			assertTrue(menu.isVisible());
			menu.saveMenus();
			// The file is named by the mode's getPropsFileName and sits in the app's properties
			// directory.
			assertTrue(new File(app.getPropertiesDirectory(), mode.getPropsFileName()).isFile());

			ClientMode mode2 = new ClientMode(frame, "Network");
			ClientMode$ReopenMenu menu2 = mode2.getReopenMenu();
			menu2.setWorkspacePath(ws);
			// A new mode with the same workspace path gets the same order back, with the full path
			// stored as each item's name.
			menu2.loadMenus();
			assertEquals(5, menu2.getItemCount());
			assertEquals("net3", menu2.getItem(0).getText());
			assertEquals(ws + "/rss/net3.net", menu2.getItem(0).getName());

			ClientMode$ReopenMenu other = new ClientMode(frame, "Network").getReopenMenu();
			// A different workspace path loads nothing, so saved items are kept per workspace.
			other.setWorkspacePath(ws + "x");
			other.loadMenus();
			assertEquals(0, other.getItemCount());
			menu2.deleteMenuItem(new Identifier(ws + "/rss/net3.net", "net3", null, null));
			assertEquals("net6", menu2.getItem(0).getText());
			// In a Simulation mode the reopen menu is hidden.
			assertFalse(new ClientMode(frame, "Simulation").getReopenMenu().isVisible());
		});
	}

	/** A3: opened workspaces go to File > Reopen, newest first, kept for the next start; choosing one opens it. */
	@Test
	public void openedWorkspacesAreListedInFileReopen() throws Exception
	{
		ClientApp app = ClientTestSupport.newApp("rss");
		File ws1 = Files.createTempDirectory("wsA").toFile();
		File ws2 = Files.createTempDirectory("wsB").toFile();
		HecClientFrame[] frame = new HecClientFrame[1];
		SwingUtilities.invokeAndWait(() -> {
			frame[0] = new HecClientFrame(app, "test");
			frame[0].addMode(new ClientMode(frame[0], "Network"));
			frame[0].addMode(new ClientMode(frame[0], "Simulation"));
		});
		for (File ws : new File[] {ws1, ws2})
		{
			// The open starts on the event thread, and waitForWorkspace polls from the test thread
			// until it completes.
			SwingUtilities.invokeAndWait(() -> frame[0].openWorkspace(ws));
			waitForWorkspace(ws);
		}
		JMenu[] reopen = new JMenu[1];
		SwingUtilities.invokeAndWait(() -> {
			HecClientFrame again = new HecClientFrame(app, "again");
			again.addMode(new ClientMode(again, "Network"));
			again.addMode(new ClientMode(again, "Simulation"));
			// Reopen is item 1 of the File menu and appears only once, since item 2 has other
			// text.
			assertEquals("Reopen", again.getFileMenu().getItem(1).getText());
			assertFalse("Reopen".equals(again.getFileMenu().getItem(2).getText()));
			reopen[0] = (JMenu) again.getFileMenu().getItem(1);
			assertEquals(2, reopen[0].getItemCount());
			// ws2 was opened last, so it comes first; item text is the folder name and item name
			// is the absolute path.
			assertEquals(ws2.getName(), reopen[0].getItem(0).getText());
			assertEquals(ws1.getAbsolutePath(), reopen[0].getItem(1).getName());
			reopen[0].getItem(1).doClick();
		});
		waitForWorkspace(ws1);
	}

	private static void waitForWorkspace(File ws) throws Exception
	{
		// Polls up to 100 times at 100 ms, about 10 seconds, until the current workspace path
		// equals ws, then asserts it.
		for (int i = 0; i < 100 && (ClientApp.Workspace() == null || !ws.getAbsolutePath().equals(ClientApp.Workspace().getWorkspacePath())); i++)
			Thread.sleep(100);
		assertEquals(ws.getAbsolutePath(), ClientApp.Workspace().getWorkspacePath());
		// Waits a short extra time after the match before the caller goes on.
		Thread.sleep(300);
	}
}
