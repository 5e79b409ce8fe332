/*
 * On every list selection change, including intermediate adjusting events, has the water account
 * panel update its select button's state.
 */
package hec.rss.client;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class WaterAccountSelectionListener implements ListSelectionListener
{
   final WaterAccountPanel panel;

   WaterAccountSelectionListener(WaterAccountPanel waterAccountPanel)
   {
      panel = waterAccountPanel;
   }
   
   public void valueChanged(ListSelectionEvent e)
   {
      panel.updateSelectButtonStateAction();
   }

}
