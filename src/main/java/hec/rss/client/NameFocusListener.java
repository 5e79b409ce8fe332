package hec.rss.client;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** Leaving the name field after changing the name marks the RulePanel modified. */
class NameFocusListener extends FocusAdapter
{
   final RulePanel panel;

   NameFocusListener(RulePanel rulePanel)
   {
      panel = rulePanel;
   }

   @Override
   public void focusLost(FocusEvent e)
   {
      if (!panel._nameDescPanel.getName().equals(panel._oldRuleName)) panel.setModified(true);
   }
}
