package hec.rss.client;

import hec.rss.model.TimeOfDayMultiplier;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Checking the hour-of-day box opens the editor while the rule has only default multipliers. */
class HourOfDayItemListener implements ItemListener
{
   final RulePanel panel;

   HourOfDayItemListener(RulePanel rulePanel)
   {
      panel = rulePanel;
   }

   public void itemStateChanged(ItemEvent e)
   {
      panel.setModified(true);
      if (e.getStateChange() != ItemEvent.SELECTED || panel._currentRuleRef == null) return;
      TimeOfDayMultiplier m = panel._currentRuleRef.getRule().getTimeOfDayMultiplier();
      if (m == null || m.isDefaults()) panel.editHourOfDayMultiplier();
   }
}
