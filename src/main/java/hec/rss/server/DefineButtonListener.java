package hec.rss.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The rating panel's Define button opens the independent-variable dialog. */
class DefineButtonListener implements ActionListener
{
	final JRatingCurvePanelWithVerticalDatum panel;

	DefineButtonListener(JRatingCurvePanelWithVerticalDatum panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.displayDefineFunctionDialog();
	}
}
