/*
 * Applies or removes seasonal variation on the rule panel when its checkbox changes. Turning it on
 * requires valid seasonal data first.
 */
package hec.rss.client;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SeasonalVariationItemListener implements ItemListener
{
   final RulePanel panel;

   SeasonalVariationItemListener(RulePanel rulePanel)
   {
      panel = rulePanel;
   }
   
   public void itemStateChanged(ItemEvent e)
   {
      if (e.getStateChange() == ItemEvent.SELECTED) {
         // check for valid state
         int[] seasons = RulePanel.getSeasonalVariablePanel(panel).getSeasonRows();
         // Seasonal variation needs at least two season rows; a null or single-row result fails
         // the check.
         boolean aOK = (seasons != null && seasons.length > 1); 
         boolean bOK = aOK && !RulePanel.getSeasonalVariablePanel(panel).hasInvalidData();
         // If the rows are missing or hold invalid data, the editor is opened and nothing is
         // applied.
         if (!(aOK && bOK)) {
            panel.editSeasonalVariation();
            return;
         }
      }
      // Reached on deselect, or on select with valid data; the checkbox's current state decides
      // whether variation is applied.
      panel.applySeasonalVariation(panel._seasonalVariationCB.isSelected());
      
   }

}
