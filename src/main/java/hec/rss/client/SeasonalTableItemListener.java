/*
 * Reacts to the seasonal variation checkbox in the dialog by enabling or disabling the seasonal
 * table's first column.
 */
package hec.rss.client;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SeasonalTableItemListener implements ItemListener
{
   final SeasonalVariationJDialog dialog;

   SeasonalTableItemListener(SeasonalVariationJDialog seasonalVariationJDialog)
   {
      dialog = seasonalVariationJDialog;
   }
   
   public void itemStateChanged(ItemEvent e)
   {
      // enable the first column only when seasonal variation is checked
      dialog.seasonalTable.setColumnEnabled(dialog.jSeasonalVariationCheck.isSelected(), 0);
      // The table is repainted so the changed enabled state of the column is drawn immediately.
      dialog.seasonalTable.repaint();        
   }

}
