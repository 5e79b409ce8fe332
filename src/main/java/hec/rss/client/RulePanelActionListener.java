/*
 * Forwards an action event to the rule panel, which opens its seasonal variation editor.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RulePanelActionListener implements ActionListener
{
   final RulePanel panel;

   RulePanelActionListener(RulePanel rulePanel)
   {
      panel = rulePanel;
   }
   
   public void actionPerformed(ActionEvent e)
   {
      panel.editSeasonalVariation();
   }

}
