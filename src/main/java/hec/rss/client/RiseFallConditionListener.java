/*
 * Reacts to a rising/falling condition toggle by opening the condition editor when the panel's
 * current rule has no valid condition.
 */
package hec.rss.client;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class RiseFallConditionListener implements ItemListener
{
   final RulePanel panel;

   RiseFallConditionListener(RulePanel rulePanel)
   {
      panel = rulePanel;
   }
   
   public void itemStateChanged(ItemEvent e)
   {
      // Only a selection is checked; deselecting does nothing here.
      if (e.getStateChange() == ItemEvent.SELECTED) {
         // With no current rule there is nothing to check, so the event is ignored.
         if (panel._currentRuleRef == null) {
            return;
         }
         if (!panel._currentRuleRef.getRule().riseFallConditionIsValid()) {
            panel.editRisingFallingCondition(); 
         }
      }
   }

}
