/*
 * Tests BaseDssPanel, a panel holding a DSS file name and pathname with a selector for the
 * pathname. A minimal subclass supplies the selector title and property name, and helpers write
 * one-record DSS files and find lists and buttons in component trees. One test opens the selector
 * through the panel's button twice, checking that OK and Cancel close it and that a refill shows
 * the new file. The other fills the fields directly and drives the selector listener's dialogOK,
 * checking the path and the two property changes it fires.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.*;

import hec.client.ClientApp;
import hec.client.ClientTestSupport;
import hec.client.ClientWorkspace;
import hec.client.DSSListSelector;
import hec.client.LocalRmiWorkspace;
import hec.hecmath.DSS;
import hec.hecmath.DSSFile;
import hec.io.DSSIdentifier;
import hec.io.TextContainer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** C11: a DSS file and pathname picker panel fills its fields and fires changes. */
class BaseDssPanelTest {
	/**
	 * JUnit gives each test a fresh temporary folder for its DSS files.
	 */
	@TempDir
	Path dir;

	/**
	 * Smallest subclass the tests need: title "Pick", property "DssPath", and a data container
	 * that is ignored.
	 */
	static class Panel extends BaseDssPanel {
		private static final long serialVersionUID = 1L;

		Panel(JDialog parent) {
			super(parent);
		}

		@Override
		protected String getSelectorTitle() {
			return "Pick";
		}

		@Override
		protected void setDataContainer(List[] dataContainer) {
		}

		@Override
		protected String getPropertyChangeName() {
			return "DssPath";
		}
	}

	/**
	 * Depth-first search that returns the first JList in the tree, or null if there is none.
	 */
	static JList<?> findList(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JList) return (JList<?>) k;
			if (k instanceof Container) {
				JList<?> l = findList((Container) k);
				if (l != null) return l;
			}
		}
		return null;
	}

	/**
	 * Writes one text record with the given pathname, so the file lists exactly that path, and
	 * returns the file's path.
	 */
	static String write(Path file, String pathname) throws Exception {
		TextContainer tc = new TextContainer();
		tc.fullName = pathname;
		tc.text = "x";
		DSS.open(file.toString()).write(tc);
		return file.toString();
	}

	/**
	 * Clicks every JButton with this text in the tree; matching buttons are clicked, not searched
	 * into.
	 */
	static void click(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof JButton && text.equals(((JButton) k).getText())) ((JButton) k).doClick();
			else if (k instanceof Container) click((Container) k, text);
		}
	}

	@Test
	void okAndCancelCloseTheSelectorAndTheNextUseShowsTheNewFile() throws Exception {
		ClientApp app = ClientTestSupport.newApp("rss");
		ClientApp.setWorkspace(new ClientWorkspace(app, new LocalRmiWorkspace(dir.toFile())));
		String a = write(dir.resolve("a.dss"), "/A/ONE/NOTE///T/");
		String b = write(dir.resolve("b.dss"), "/B/TWO/NOTE///T/");
		try {
			SwingUtilities.invokeAndWait(() -> {
				Panel panel = new Panel(new JDialog());
				// The panel starts on a.dss with an empty pathname.
				panel.fillPanel(new DSSIdentifier(a, ""));
				click(panel, "Select DSS Path...");
				// The selector's window is reached through its content pane to check that it shows
				// and hides.
				Window w = SwingUtilities.getWindowAncestor(panel.getSelector().getContentPane());
				assertTrue(w.isVisible());
				// Selecting the only entry and pressing OK closes the window and sets the panel's
				// path.
				findList(w).setSelectedIndex(0);
				click(w, "OK");
				assertFalse(w.isVisible());
				assertEquals("/A/ONE/NOTE///T/", panel.getDssPath());

				// After a refill with b.dss, the reopened selector lists b's pathname, not a's.
				panel.fillPanel(new DSSIdentifier(b, ""));
				click(panel, "Select DSS Path...");
				Window w2 = SwingUtilities.getWindowAncestor(panel.getSelector().getContentPane());
				assertTrue(w2.isVisible());
				assertEquals("/B/TWO/NOTE///T/", findList(w2).getModel().getElementAt(0));
				click(w2, "Cancel");
				assertFalse(w2.isVisible());
			});
		} finally {
			ClientTestSupport.disposeAll();
		}
	}

	@Test
	void fieldsFillAndSelectorChoiceFiresChanges() throws Exception {
		String file = dir.resolve("pick.dss").toString();
		DSSFile f = DSS.open(file);
		TextContainer tc = new TextContainer();
		tc.fullName = "/A/B/NOTE///T/";
		tc.text = "x";
		f.write(tc);

		JDialog dialog = new JDialog();
		Panel panel = new Panel(dialog);
		dialog.add(panel);
		DSSListSelector selector = null;
		try {
			// fillPanel sets both the file field and the full pathname from the identifier.
			panel.fillPanel(new DSSIdentifier(file, "/P/Q/FLOW/01JAN2010/1DAY/OBS/"));
			assertEquals(file, panel.getDssFilePath());
			assertEquals("/P/Q/FLOW/01JAN2010/1DAY/OBS/", panel.getDssPath());

			List<String> events = new ArrayList<>();
			panel.addPropertyChangeListener(e -> events.add(e.getPropertyName() + "=" + e.getNewValue()));
			// The listener is an inner class of the panel, so it updates this panel.
			BaseDssPanel.DssSelectorListener listener = panel.new DssSelectorListener();
			selector = new DSSListSelector(listener, "Pick", 0, 1, false, false);
			selector.setDssFilename(file);
			findList(selector.getContentPane()).setSelectedIndex(0);
			// dialogOK is called directly without showing the selector. It sets the path and fires
			// "DssPath" with the new path and DSS_DATA_PROPERTY with the file.
			listener.dialogOK(selector);

			assertEquals("/A/B/NOTE///T/", panel.getDssPath());
			assertTrue(events.contains("DssPath=/A/B/NOTE///T/"), events.toString());
			assertTrue(events.contains(BaseDssPanel.DSS_DATA_PROPERTY + "=" + file), events.toString());
		} finally {
			// The selector is null if the test failed before creating it.
			if (selector != null) selector.dispose();
			dialog.dispose();
		}
	}
}
