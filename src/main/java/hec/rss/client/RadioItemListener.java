package hec.rss.client;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Passes the alternative-type radio changes to the run control tab. */
class RadioItemListener implements ItemListener
{
	final AltRunControlPanel panel;

	RadioItemListener(AltRunControlPanel p)
	{
		panel = p;
	}

	@Override
	public void itemStateChanged(ItemEvent e)
	{
		AltRunControlPanel.handleItemEvent(panel, e);
	}
}
