package hec.rss.client;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** A chosen time step clears the run control tab's time-step warning. */
class TimeStepItemListener implements ItemListener
{
	final AltRunControlPanel panel;

	TimeStepItemListener(AltRunControlPanel p)
	{
		panel = p;
	}

	@Override
	public void itemStateChanged(ItemEvent e)
	{
		if (e.getStateChange() == ItemEvent.SELECTED)
		{
			panel.timeStepComboAction();
			panel.setModified(true);
		}
	}
}
