package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RuleDlgEnterListener implements ActionListener //Class for listening to the enter button
{
	RuleDlg d;
	RuleDlgEnterListener(RuleDlg d)
	{
		this.d=d;
	}
	/**
	 * Every action event calls enterPressed on the RuleDlg given at construction; the event itself
	 * is ignored.
	 */
	@Override
	public void actionPerformed(ActionEvent ae)
	{
		d.enterPressed();
	}
}
