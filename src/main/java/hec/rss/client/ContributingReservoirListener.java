/*
 * Forwards an action event to the system hydropower rule panel, which then shows its contributing
 * reservoir dialog; the event itself is not read.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ContributingReservoirListener implements ActionListener
{
   final SystemHydropowerRulePanel panel;

   ContributingReservoirListener(SystemHydropowerRulePanel systemHydropowerRulePanel)
   {
      panel = systemHydropowerRulePanel;
   }
   
   public void actionPerformed(ActionEvent e)
   {
      panel.showContributingReservoirDlg();
   }

}
