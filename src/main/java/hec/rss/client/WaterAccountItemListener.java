/*
 * Refreshes the water account panel's state through updateWaterAccountState on every item change,
 * select or deselect.
 */
package hec.rss.client;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class WaterAccountItemListener implements ItemListener
{
   final WaterAccountPanel panel;

   WaterAccountItemListener(WaterAccountPanel waterAccountPanel)
   {
      panel = waterAccountPanel;
   }
   
   public void itemStateChanged(ItemEvent e)
   {
      WaterAccountPanel.updateWaterAccountState(panel);
   }

}
