package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RuleDlgEnterActionListener implements ActionListener //Class for listening to the enter button
{
	RuleDlg d;
	RuleDlgEnterActionListener(RuleDlg d)
	{
		this.d=d;
	}
	/**
	 * Same forwarding as the other enter listener: any action event reaches enterPressed, and its
	 * details are ignored.
	 */
	@Override
	public void actionPerformed(ActionEvent ae)
	{
		d.enterPressed();
	}
}
