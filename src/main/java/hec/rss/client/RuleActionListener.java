/*
 * Forwards an action event to the rule panel, which opens its rising/falling condition editor.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RuleActionListener implements ActionListener
{
   final RulePanel panel;

   RuleActionListener(RulePanel rulePanel)
   {
      panel = rulePanel;
   }
   
   public void actionPerformed(ActionEvent e)
   {
      panel.editRisingFallingCondition();
   }

}
