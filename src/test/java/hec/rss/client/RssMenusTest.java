/*
 * Saves a network with one junction into a fresh workspace directory, builds the client frame and
 * opens that workspace, then waits for the workspace to be set. It checks that the network mode's
 * menus hold the editor items, and that the element list and the junction editor open on the saved
 * network. It then checks that a selection in the list selects the element on the map, that the
 * list's Edit item opens a second junction editor, and that refilling the list after a delete
 * drops the row. Last, Save Network writes an in-memory edit, which a new workspace object reads
 * back.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.client.ClientApp;
import hec.client.HecClientFrame;
import hec.rss.model.JunctionElement;
import hec.rss.model.RssSystem;
import hec.rss.server.RssRmiWorkspaceImpl;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The network mode's menu items open their screens on the network of the opened workspace. */
public class RssMenusTest
{
	@AfterEach
	public void tearDown() throws Exception
	{
		// Windows are disposed on the event thread, and the static workspace and frame are cleared
		// so the next test starts with neither.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
		ClientApp.setWorkspace(null);
		ClientApp.setFrame(null);
	}

	private static JMenuItem item(JMenu menu, String text)
	{
		for (int i = 0; i < menu.getItemCount(); i++)
		{
			// getItem returns null for a separator, so nulls are skipped; a missing text makes the
			// method return null.
			if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText()))
				return menu.getItem(i);
		}
		return null;
	}

	@Test
	public void networkMenuOpensEditorsOnSavedNetwork() throws Exception
	{
		// The property is set for the whole JVM and is not reset in tearDown.
		System.setProperty("hec.prefs.dir", Files.createTempDirectory("prefs").toString());
		File ws = Files.createTempDirectory("ws").toFile();
		RssSystem sys = new RssSystem("Net1");
		sys.addElement(new JunctionElement("Confluence"));
		assertTrue(new RssRmiWorkspaceImpl(ws.getPath()).saveManager("rss", sys));

		// A one-slot array lets the event-thread lambda hand the frame back to the test thread.
		HecClientFrame[] frame = new HecClientFrame[1];
		SwingUtilities.invokeAndWait(() -> frame[0] = RSS.createFrame(new RSS()));
		SwingUtilities.invokeAndWait(() -> frame[0].openWorkspace(ws));
		// The workspace is set after openWorkspace returns, so this polls up to 200 times 20 ms,
		// about 4 seconds.
		for (int i = 0; i < 200 && ClientApp.Workspace() == null; i++)
			Thread.sleep(20);
		assertNotNull(ClientApp.Workspace());

		// Mode 0 holds the network menu and mode 1 the results menu.
		JMenu network = frame[0].getModes().get(0).getMenu();
		JMenu edit = (JMenu) item(network, "Edit");
		for (String s : new String[]{"Reservoirs...", "Reaches...", "Diversions...", "Water Accounts...",
			"Junctions...", "Global Variables...", "State Variables..."})
			assertNotNull(item(edit, s), s);
		assertNotNull(item(network, "Watershed Info..."));
		assertNotNull(item((JMenu) item(network, "Alternatives"), "Edit..."));
		assertNotNull(item(frame[0].getModes().get(1).getMenu(), "Results"));

		// the element list and the junction's rating open on the saved network
		SwingUtilities.invokeAndWait(() -> {
			item((JMenu) item(network, "Element List"), "Junctions...").doClick();
			item(edit, "Junctions...").doClick();
		});
		ElementListReport report = null;
		String junction = null;
		// If several visible dialogs exist, the last one found in getWindows order sets the title.
		for (Window w : Window.getWindows())
		{
			if (w instanceof ElementListReport && w.isVisible())
				report = (ElementListReport) w;
			if (w instanceof javax.swing.JDialog && w.isVisible())
				junction = ((javax.swing.JDialog) w).getTitle();
		}
		assertNotNull(report);
		assertEquals("Junction - Confluence", junction);
		assertEquals("Net1", RSS.getCurrentNetwork().getName());

		// the list's selection is the map's; Edit opens the element's editor; a refill drops deleted rows
		ElementListReport list = report;
		SwingUtilities.invokeAndWait(() -> {
			ElementListReport.getCpTable(list).setRowSelectionInterval(0, 0);
			// The first item of the list's second menu is Edit, which opens a second editor with
			// the same title as the one already open.
			list.getJMenuBar().getMenu(1).getItem(0).doClick();
		});
		assertTrue(ElementMapSelector.isSelected(RSS.getCurrentNetwork().findElement("Confluence")));
		assertEquals(2, java.util.Arrays.stream(Window.getWindows()).filter(w -> w.isVisible() && w instanceof javax.swing.JDialog
			&& "Junction - Confluence".equals(((javax.swing.JDialog) w).getTitle())).count());
		RssSystem net = RSS.getCurrentNetwork();
		net.deleteJunction("Confluence");
		// The network is the same object the list shows, so after the delete the refill finds no
		// junctions.
		SwingUtilities.invokeAndWait(() -> list.fillForm(net, ElementListReport.JUNCTION_LIST));
		assertEquals(0, ElementListReport.getCpTable(list).getRowCount());

		// Save Network writes what the editors stored into the open network
		RSS.getCurrentNetwork().newStateVariable("Edited");
		SwingUtilities.invokeAndWait(() -> item(network, "Save Network").doClick());
		// A new workspace object reads the directory again, so the check sees only what was
		// written to disk.
		assertNotNull(new RssRmiWorkspaceImpl(ws.getPath()).loadNetwork("Net1").getStateVariable("Edited"));
	}
}
