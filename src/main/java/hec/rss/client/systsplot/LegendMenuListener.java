/*
 * Relabels the legend menu item each time its menu opens, so it reads "Hide Legend" while the plot
 * panel's legend is shown and "Show Legend" otherwise; deselect and cancel events are ignored.
 */
package hec.rss.client.systsplot;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

class LegendMenuListener implements MenuListener {
    final SystemTSPlotFrame frame;

    LegendMenuListener(SystemTSPlotFrame frame) {
        this.frame = frame;
    }

    @Override
    public void menuSelected(MenuEvent event) {
        String text = (SystemTSPlotFrame.getPlotPanel(this.frame).getG2dPanel().isLegendVisible() ? "Hide" : "Show") + " Legend";
        SystemTSPlotFrame.getLegendMenuItem(this.frame).setText(text);
        SystemTSPlotFrame.getLegendMenuItem(this.frame).repaint();
    }

    @Override
    public void menuDeselected(MenuEvent event) {
    }

    @Override
    public void menuCanceled(MenuEvent event) {
    }
}
