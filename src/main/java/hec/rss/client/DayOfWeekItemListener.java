package hec.rss.client;

import hec.rss.model.DayOfWeekMultiplier;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Checking the day-of-week box opens the editor while the rule has only default multipliers. */
class DayOfWeekItemListener implements ItemListener
{
   final RulePanel panel;

   DayOfWeekItemListener(RulePanel rulePanel)
   {
      panel = rulePanel;
   }

   public void itemStateChanged(ItemEvent e)
   {
      panel.setModified(true);
      if (e.getStateChange() != ItemEvent.SELECTED || panel._currentRuleRef == null) return;
      DayOfWeekMultiplier m = panel._currentRuleRef.getRule().getMultiplier();
      if (m == null || m.isDefaults()) panel.editDayOfWeekMultiplier();
   }
}
