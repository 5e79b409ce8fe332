/*
 * Notifies the time series options panel when a function is chosen in its combo box.
 */
package hec.rss.client;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class TimeSeriesFunctionItemListener implements ItemListener
{
   final TimeSeriesOptionsPanel panel;

   TimeSeriesFunctionItemListener(TimeSeriesOptionsPanel timeSeriesOptionsPanel)
   {
      panel = timeSeriesOptionsPanel;
   }
   
   public void itemStateChanged(ItemEvent e)
   {
      // Deselect events are dropped, so one selection change calls functionComboSelected once and
      // not twice.
      if (e.getStateChange() == ItemEvent.DESELECTED) {
         return;
      }
      panel.functionComboSelected();
   }

}
