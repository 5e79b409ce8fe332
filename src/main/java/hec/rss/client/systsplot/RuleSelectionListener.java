/*
 * Rebuilds the panel's plots for the operating rule picked in its combo box, then reapplies the
 * current display time zone and unit system from ServiceLookup to the plot panel.
 */
package hec.rss.client.systsplot;

import hec.rss.model.OpRule;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import rma.services.ServiceLookup;
import rma.services.tz.TimeZoneDisplayService;
import rma.services.units.UnitsDisplayService;

class RuleSelectionListener implements ItemListener {
    final SystemTSPlotPanel panel;

    RuleSelectionListener(SystemTSPlotPanel panel) {
        this.panel = panel;
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        // State change 1 is ItemEvent.SELECTED; the DESELECTED event fired for the previous item
        // is ignored, so each pick rebuilds only once.
        if (event.getStateChange() == 1) {
            // The panel stays hidden while the plots are rebuilt and the time zone and units are
            // set, and is shown again only after that.
            this.panel.setVisible(false);
            OpRule rule = (OpRule) SystemTSPlotPanel.getRuleComboBox(this.panel).getSelectedItem();
            this.panel.buildPlots(rule);
            TimeZoneDisplayService tzServ = ServiceLookup.getTimeZoneDisplayService();
            UnitsDisplayService unitsServ = ServiceLookup.getUnitsDisplayService();
            SystemTSPlotPanel.getPlotPanel(this.panel).setTimeZone(tzServ.getTimeZone());
            SystemTSPlotPanel.getPlotPanel(this.panel).setDisplayUnitsSystem(unitsServ.getDisplayUnitsSystem());
            this.panel.setVisible(true);
        }
    }
}
