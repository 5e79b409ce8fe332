/*
 * Recomputes a paired-values table panel's column widths each time the watched component is
 * resized, so the columns track the new size.
 */
package hec.rss.client;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

    class ComponentResizeListener extends ComponentAdapter {
    final PairedValuesTablePanel panel;

    ComponentResizeListener(PairedValuesTablePanel pairedvaluestablepanel) {
        panel = pairedvaluestablepanel;
    }

    public void componentResized(ComponentEvent componentevent) {
        panel.updateColumnWidths();
    }
}
