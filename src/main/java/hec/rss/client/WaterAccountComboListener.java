package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A chosen water-account set goes to the yield analysis tab. */
class WaterAccountComboListener implements ActionListener
{
	final AltOperationsPanel panel;

	WaterAccountComboListener(AltOperationsPanel p)
	{
		panel = p;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.applyWaterAccounts();
	}
}
