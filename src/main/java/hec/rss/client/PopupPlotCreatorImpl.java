/*
 * Builds a standalone plot dialog from a plot panel's data and copies each plotted object's line
 * properties onto the matching glyph in the new dialog's first viewport. A panel that already sits
 * inside a plot dialog gets that dialog back instead of a new one.
 */
package hec.rss.client;

import hec.gfx2d.G2dDialog;
import hec.gfx2d.G2dGlyph;
import hec.gfx2d.G2dLineProperties;
import hec.gfx2d.G2dPanel;
import hec.gfx2d.PopupPlotCreator;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class PopupPlotCreatorImpl implements PopupPlotCreator {
    final CapacityTabulateDialog tabulateDialog;

    public PopupPlotCreatorImpl(CapacityTabulateDialog capacitytabulatedialog) {
        tabulateDialog = capacitytabulatedialog;
    }

    public G2dDialog createPopupPlot(G2dPanel g2dpanel) {
        Object window;
        if((window = SwingUtilities.windowForComponent(g2dpanel)) instanceof G2dDialog)
            return (G2dDialog)window;
        Vector plotObjects = g2dpanel.getPlotObjects();
        // With no plot objects, a warning is shown over the window, or over the panel if there is
        // no window, and null is returned.
        if(plotObjects == null || plotObjects.size() == 0) {
            JOptionPane.showMessageDialog(window != null ? ((java.awt.Component) (window)) : ((java.awt.Component) (g2dpanel)), "There is no data to plot", "Warning!", 2);
            return null;
        }
        Vector lineProperties = g2dpanel.getLinePropertyObjects();
        G2dDialog g2ddialog = new G2dDialog((Frame) null, "", false, plotObjects, lineProperties);
        Vector glyphs = g2ddialog.getPlotpanel().getViewports()[0].getGlyphVector();
        // Glyphs are matched to plot objects by identity, and the line properties at the same
        // index are applied, so the two vectors must line up index for index.
        for(int i = 0; i < glyphs.size(); i++) {
            G2dGlyph g2dglyph = (G2dGlyph)glyphs.get(i);
            for(int j = 0; j < plotObjects.size(); j++)
                if(plotObjects.get(j) == g2dglyph.getG2dObject())
                    g2dglyph.getLine().setProperties((G2dLineProperties)lineProperties.get(j));

        }

        g2ddialog.setLocationRelativeTo(((java.awt.Component) (window)));
        return g2ddialog;
    }
}
