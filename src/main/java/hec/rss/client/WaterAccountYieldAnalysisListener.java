/*
 * Starts the yield analysis of the water account yield analysis panel when the attached control
 * fires.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WaterAccountYieldAnalysisListener implements ActionListener
{
   final WaterAccountYieldAnalysisPanel panel;

   WaterAccountYieldAnalysisListener(WaterAccountYieldAnalysisPanel waterAccountYieldAnalysisPanel)
   {
      panel = waterAccountYieldAnalysisPanel;
   }
   
   public void actionPerformed(ActionEvent e)
   {
      WaterAccountYieldAnalysisPanel.runYieldAnalysis(panel);
   }

}
