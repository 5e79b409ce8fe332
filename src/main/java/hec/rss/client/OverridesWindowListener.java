package hec.rss.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the overrides window takes the dialog's close path. */
class OverridesWindowListener extends WindowAdapter
{
	final RssSpecifyOverridesDialog dialog;

	OverridesWindowListener(RssSpecifyOverridesDialog d)
	{
		dialog = d;
	}

	@Override
	public void windowClosing(WindowEvent e)
	{
		dialog.closeDialog();
	}
}
