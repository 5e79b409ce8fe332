package hec.rss.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Either rating radio (rating curve or function of a variable) switches the panel's card. */
class RadioActionListener implements ActionListener
{
	final JRatingCurvePanelWithVerticalDatum panel;

	RadioActionListener(JRatingCurvePanelWithVerticalDatum panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.selectRadioAction();
	}
}
