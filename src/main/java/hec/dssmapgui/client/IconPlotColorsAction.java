package hec.dssmapgui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Data menu: edit the icon plot curve colours.
 */
class IconPlotColorsAction implements ActionListener {

   final TsNodePropertiesJDialog owner;

   IconPlotColorsAction(TsNodePropertiesJDialog o) {
      owner = o;
   }

   public void actionPerformed(ActionEvent e) {
      owner.editIconCurveColors();
   }
}
