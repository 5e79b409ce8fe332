package hec.rss.client;

import static org.junit.jupiter.api.Assertions.*;

import hec.client.DSSListSelector;
import hec.hecmath.DSS;
import hec.hecmath.DSSFile;
import hec.io.DSSIdentifier;
import hec.io.TextContainer;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** C11: a DSS file and pathname picker panel fills its fields and fires changes. */
class BaseDssPanelTest {
	@TempDir
	Path dir;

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
			panel.fillPanel(new DSSIdentifier(file, "/P/Q/FLOW/01JAN2010/1DAY/OBS/"));
			assertEquals(file, panel.getDssFilePath());
			assertEquals("/P/Q/FLOW/01JAN2010/1DAY/OBS/", panel.getDssPath());

			List<String> events = new ArrayList<>();
			panel.addPropertyChangeListener(e -> events.add(e.getPropertyName() + "=" + e.getNewValue()));
			BaseDssPanel.DssSelectorListener listener = panel.new DssSelectorListener();
			selector = new DSSListSelector(listener, "Pick", 0, 1, false, false);
			selector.setDssFilename(file);
			findList(selector.getContentPane()).setSelectedIndex(0);
			listener.dialogOK(selector);

			assertEquals("/A/B/NOTE///T/", panel.getDssPath());
			assertTrue(events.contains("DssPath=/A/B/NOTE///T/"), events.toString());
			assertTrue(events.contains(BaseDssPanel.DSS_DATA_PROPERTY + "=" + file), events.toString());
		} finally {
			if (selector != null) selector.dispose();
			dialog.dispose();
		}
	}
}
