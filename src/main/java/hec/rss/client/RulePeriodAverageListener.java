/*
 * Calls the rule panel's period average limit editor on every item change, both select and
 * deselect.
 */
package hec.rss.client;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class RulePeriodAverageListener implements ItemListener
{
   final RulePanel panel;

   RulePeriodAverageListener(RulePanel rulePanel)
   {
      panel = rulePanel;
   }
   
   public void itemStateChanged(ItemEvent e)
   {
      panel.editPeriodAverageLimit();
   }

}
