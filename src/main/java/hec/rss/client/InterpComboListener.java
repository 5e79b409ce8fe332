/*
 * An item listener bound at construction to one RulePanel.
 */
package hec.rss.client;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** A newly chosen interpolation marks the RulePanel modified. */
class InterpComboListener implements ItemListener
{
   final RulePanel panel;

   InterpComboListener(RulePanel rulePanel)
   {
      panel = rulePanel;
   }

   public void itemStateChanged(ItemEvent e)
   {
      // A combo change also fires DESELECTED for the old item; testing for SELECTED marks the
      // panel once per change.
      if (e.getStateChange() == ItemEvent.SELECTED) panel.setModified(true);
   }
}
