/*
 * Passes a newly chosen ensemble member to the overrides dialog.
 */
package hec.rss.client;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** A chosen ensemble member shows that member's overrides. */
class EnsembleComboListener implements ItemListener
{
	final RssSpecifyOverridesDialog dialog;

	EnsembleComboListener(RssSpecifyOverridesDialog d)
	{
		dialog = d;
	}

	@Override
	public void itemStateChanged(ItemEvent e)
	{
		// The deselection of the old item is ignored, so each change triggers one refresh.
		if (e.getStateChange() == ItemEvent.SELECTED)
			dialog.ensembleComboChangedAction();
	}
}
