package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens the day-of-week multiplier editor of the RulePanel. */
class DayOfWeekActionListener implements ActionListener
{
   final RulePanel panel;

   DayOfWeekActionListener(RulePanel rulePanel)
   {
      panel = rulePanel;
   }

   public void actionPerformed(ActionEvent e)
   {
      panel.editDayOfWeekMultiplier();
   }
}
