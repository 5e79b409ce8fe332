/*
 * Tests ClientMode.readToolBar, which turns the ToolBarButtonItemBegin/End blocks of a mode file
 * into RmaJToolbarButton components on the mode's toolbar panel. The first file has three blocks:
 * one without a GlyphClass that is expected to be skipped, and one whose begin marker has a
 * leading space. The second file has a single block without a Name, and reading it must replace
 * the earlier buttons.
 */
package hec.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import rma.swing.RmaJToolbarButton;

/** A4: a mode file's ToolBarButtonItemBegin blocks become the mode's toolbar buttons. */
public class ToolBarPanelTest
{
	@AfterEach
	public void tearDown() throws Exception
	{
		ClientTestSupport.disposeAll();
	}

	/**
	 * Collects only the toolbar button children, in panel order, ignoring any other components.
	 */
	private static List<RmaJToolbarButton> buttons(ClientMode mode)
	{
		List<RmaJToolbarButton> list = new ArrayList<>();
		for (java.awt.Component c : mode.getToolBarPanel().getComponents())
		{
			if (c instanceof RmaJToolbarButton)
				list.add((RmaJToolbarButton) c);
		}
		return list;
	}

	@Test
	public void readsButtonsAndReplacesThemOnReread() throws Exception
	{
		ClientApp app = ClientTestSupport.newApp("rss");
		File f = Files.createTempFile("network", ".mode").toFile();
		// The ModeName line lies outside any block; the Junction block's begin marker is indented
		// by one space.
		Files.write(f.toPath(), String.join("\n",
			"ModeName=Network",
			"ToolBarButtonItemBegin",
			"Name=Reservoir",
			"GlyphClass=hec.rss.model.Reservoir",
			"ToolTip=Add a reservoir",
			"ToolBarButtonItemEnd",
			"ToolBarButtonItemBegin",
			"Name=NoGlyph",
			"ToolTip=skipped: no glyph class",
			"ToolBarButtonItemEnd",
			" ToolBarButtonItemBegin",
			"Name=Junction",
			"GlyphClass=hec.rss.model.Junction",
			"AttributeName=junctionAttributes",
			"ToolTip=Add a junction",
			"ToolBarButtonItemEnd").getBytes());
		File g = Files.createTempFile("network2", ".mode").toFile();
		Files.write(g.toPath(), String.join("\n",
			"ToolBarButtonItemBegin", "GlyphClass=hec.rss.model.Reach", "ToolTip=Add a reach",
			"ToolBarButtonItemEnd").getBytes());
		SwingUtilities.invokeAndWait(() -> {
			HecClientFrame frame = new HecClientFrame(app, "test");
			ClientMode mode = new ClientMode(frame, "Network");
			frame.addMode(mode);
			mode.readToolBar(f);
			List<RmaJToolbarButton> b = buttons(mode);
			// Two buttons in file order: Reservoir, then Junction; the indented marker is still
			// recognised.
			assertEquals(2, b.size());
			assertEquals("Add a reservoir", b.get(0).getToolTipText());
			assertEquals("Add a junction", b.get(1).getToolTipText());
			mode.readToolBar(g);
			b = buttons(mode);
			// One button after rereading, so earlier buttons are removed rather than appended to.
			assertEquals(1, b.size());
			assertEquals("Add a reach", b.get(0).getToolTipText());
		});
	}
}
