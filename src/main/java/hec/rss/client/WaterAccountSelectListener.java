/*
 * Forwards an action event to the water account panel's selectLocationAction.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WaterAccountSelectListener implements ActionListener
{
   final WaterAccountPanel panel;

   WaterAccountSelectListener(WaterAccountPanel waterAccountPanel)
   {
      panel = waterAccountPanel;
   }
   
   public void actionPerformed(ActionEvent e)
   {
      panel.selectLocationAction();
   }

}
