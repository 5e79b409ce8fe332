package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens the hour-of-day multiplier editor of the RulePanel. */
class HourOfDayActionListener implements ActionListener
{
   final RulePanel panel;

   HourOfDayActionListener(RulePanel rulePanel)
   {
      panel = rulePanel;
   }

   public void actionPerformed(ActionEvent e)
   {
      panel.editHourOfDayMultiplier();
   }
}
