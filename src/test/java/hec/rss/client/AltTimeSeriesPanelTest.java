package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hec.client.ClientApp;
import hec.client.ClientTestSupport;
import hec.client.ClientWorkspace;
import hec.client.LocalRmiWorkspace;
import hec.rss.model.RssAlt;

import java.io.File;
import java.nio.file.Path;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import rma.swing.RmaJTable;

/** G5: the time-series tab fills without global variables; a full DSS path is kept relative. */
class AltTimeSeriesPanelTest
{
	@AfterEach
	void tearDown() throws Exception
	{
		ClientTestSupport.disposeAll();
	}

	@Test
	void fullPathBecomesRelativeToTheWorkspace(@TempDir Path dir) throws Exception
	{
		ClientApp app = ClientTestSupport.newApp("rss");
		ClientApp.setWorkspace(new ClientWorkspace(app, new LocalRmiWorkspace(dir.toFile())));
		RssAlt alt = AltFixture.alt("A1");
		SwingUtilities.invokeAndWait(() -> {
			AlternativeEditor ed = new AlternativeEditor(null);
			AltTimeSeriesContainerPanel container = new AltTimeSeriesContainerPanel(ed);
			container.setSystem(alt.getSystem());
			container.fillPanel(alt);
			AltTimeSeriesPanel panel = (AltTimeSeriesPanel) AltTimeSeriesContainerPanel.getTabbedPane(container).getComponentAt(0);
			RmaJTable table = AltTimeSeriesPanel.getTimeSeriesTable(panel);
			Vector<Object> row = new Vector<>();
			row.add("Res1");
			row.add("Flow-In");
			table.appendRow(row);
			int last = table.getRowCount() - 1;
			table.getModel().setValueAt(new File(dir.toFile(), "in.dss").getPath(), last, 3);
			assertEquals("in.dss", table.getModel().getValueAt(last, 3));
			ed.dispose();
		});
	}
}
