/*
 * Forwards an action event to the yield demand rule panel's deselectLocationAction.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class YieldDemandDeselectListener implements ActionListener
{
   final YieldDemandRulePanel panel;

   YieldDemandDeselectListener(YieldDemandRulePanel yieldDemandRulePanel)
   {
      panel = yieldDemandRulePanel;
   }
   
   public void actionPerformed(ActionEvent e)
   {
      panel.deselectLocationAction();
   }

}
