/*
 * Runs the ensemble plug-in's main against a freshly built client and checks its effects. The
 * alternative-data factory must return ensemble data for the ENSEMBLE key, and the alternative
 * editor's tab objects must include one with that key. The test then builds an editor on the event
 * thread and finds the tab holding an EnsemblePanel. It checks that the run control panel can
 * select a plug-in radio button by that tab's title.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.client.ClientTestSupport;
import hec.rss.plugins.ensemble.EnsemblePlugin;
import hec.rss.plugins.ensemble.model.EnsembleAltPluginData;
import hec.rss.plugins.factories.AltPluginDataFactory;
import hec.rss.plugins.model.PluginAltTabObject;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** G12: the ensemble plug-in's main registers its data and adds its tab to new editors. */
class EnsembleTabTest
{
	@AfterEach
	void tearDown() throws Exception
	{
		ClientTestSupport.disposeAll();
	}

	@Test
	void pluginMainAddsTheEnsembleTab() throws Exception
	{
		// Points preferences at a new, empty temporary directory, so the test starts with no saved
		// settings.
		System.setProperty("hec.prefs.dir", java.nio.file.Files.createTempDirectory("prefs").toString());
		new RSS();
		EnsemblePlugin.main(new String[0]);
		assertTrue(AltPluginDataFactory.getFactory().getAltPluginData(AltPluginDataFactory.ENSEMBLE) instanceof EnsembleAltPluginData);
		boolean found = false;
		for (PluginAltTabObject t : AlternativeEditor.getTabObjects())
			found |= AltPluginDataFactory.ENSEMBLE.equals(t.getKey());
		assertTrue(found);
		SwingUtilities.invokeAndWait(() -> {
			AlternativeEditor ed = new AlternativeEditor(null);
			int tab = -1;
			// Scans every tab. tab ends at the last index holding an EnsemblePanel, and stays -1
			// when there is none.
			for (int i = 0; i < ed.getTabbedPane().getTabCount(); i++)
				if (ed.getTabbedPane().getComponentAt(i) instanceof hec.rss.plugins.ensemble.client.EnsemblePanel)
					tab = i;
			assertTrue(tab >= 0);
			// the plug-in computes, so the run control tab offers it
			ed.getRunControlPanel().selectPluginRadioButton(ed.getTabbedPane().getTitleAt(tab));
			assertTrue(ed.getRunControlPanel().isPluginRadioSelected(ed.getTabbedPane().getTitleAt(tab)));
			assertNotNull(ed.getRunControlPanel());
			ed.dispose();
		});
	}
}
