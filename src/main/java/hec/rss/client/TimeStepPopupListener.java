/*
 * Resets the run control tab's time-step combo background when its list opens; closing or
 * canceling the list does nothing.
 */
package hec.rss.client;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/** Opening the time-step list takes away its warning colour. */
class TimeStepPopupListener implements PopupMenuListener
{
	final AltRunControlPanel panel;

	TimeStepPopupListener(AltRunControlPanel p)
	{
		panel = p;
	}

	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent e)
	{
		panel.resetTimeStepComboBackground();
	}

	/**
	 * Only opening the list matters; both remaining methods are empty because the interface
	 * requires them.
	 */
	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
	{
	}

	@Override
	public void popupMenuCanceled(PopupMenuEvent e)
	{
	}
}
