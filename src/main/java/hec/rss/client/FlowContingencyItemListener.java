package hec.rss.client;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Checking the flow contingency box opens its editor; any change marks the panel modified. */
class FlowContingencyItemListener implements ItemListener
{
   final RulePanel panel;

   FlowContingencyItemListener(RulePanel rulePanel)
   {
      panel = rulePanel;
   }

   public void itemStateChanged(ItemEvent e)
   {
      panel.setModified(true);
      if (e.getStateChange() == ItemEvent.SELECTED && panel._currentRuleRef != null) panel.editFlowContingency();
   }
}
