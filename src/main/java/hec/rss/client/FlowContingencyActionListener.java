package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens the flow contingency editor of the RulePanel. */
class FlowContingencyActionListener implements ActionListener
{
   final RulePanel panel;

   FlowContingencyActionListener(RulePanel rulePanel)
   {
      panel = rulePanel;
   }

   public void actionPerformed(ActionEvent e)
   {
      panel.editFlowContingency();
   }
}
