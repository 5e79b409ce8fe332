/*
 * Sends each button action to buttonPressed on the RuleDlg it was built with, ignoring the event
 * itself.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RuleDlgButtonListener implements ActionListener //Class for listening to the button
{
	RuleDlg d;
	RuleDlgButtonListener(RuleDlg d)
	{
		this.d = d;
	}
	@Override
	public void actionPerformed(ActionEvent ae)
	{
		d.buttonPressed();
	}
}
