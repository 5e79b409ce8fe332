/*
 * Refreshes the water account panel's state through updateWaterAccountState on every item change
 * of the attached toggle.
 */
package hec.rss.client;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class WaterAccountToggleListener implements ItemListener
{
   final WaterAccountPanel panel;

   WaterAccountToggleListener(WaterAccountPanel waterAccountPanel)
   {
      panel = waterAccountPanel;
   }
   
   public void itemStateChanged(ItemEvent e)
   {
      WaterAccountPanel.updateWaterAccountState(panel);
   }

}
