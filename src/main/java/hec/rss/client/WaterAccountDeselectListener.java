/*
 * Forwards an action event to the water account panel's deselectLocationAction.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WaterAccountDeselectListener implements ActionListener
{
   final WaterAccountPanel panel;

   WaterAccountDeselectListener(WaterAccountPanel waterAccountPanel)
   {
      panel = waterAccountPanel;
   }
   
   public void actionPerformed(ActionEvent e)
   {
      panel.deselectLocationAction();
   }

}
