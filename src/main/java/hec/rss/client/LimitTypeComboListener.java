package hec.rss.client;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** A newly chosen limit type marks the RulePanel modified and tells it. */
class LimitTypeComboListener implements ItemListener
{
   final RulePanel panel;

   LimitTypeComboListener(RulePanel rulePanel)
   {
      panel = rulePanel;
   }

   public void itemStateChanged(ItemEvent e)
   {
      if (e.getStateChange() != ItemEvent.SELECTED) return;
      panel.setModified(true);
      panel.limitTypeComboChanged();
   }
}
