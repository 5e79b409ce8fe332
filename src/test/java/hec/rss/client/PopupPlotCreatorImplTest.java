/*
 * Checks that PopupPlotCreatorImpl moves a G2dPanel's plot into a G2dDialog of its own, and that
 * an empty panel gives a warning and no dialog. The first test does all its work in one
 * event-thread call. In the second, a Swing Timer polls for the warning dialog and disposes it
 * while createPopupPlot runs on the event thread. The flag it sets is then asserted.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.*;

import hec.gfx2d.G2dDialog;
import hec.gfx2d.G2dGlyph;
import hec.gfx2d.G2dPanel;
import hec.gfx2d.PairedDataSet;
import hec.io.PairedDataContainer;

import java.awt.Window;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;

class PopupPlotCreatorImplTest {

    /**
     * One curve of three ordinates: x from 900 to 1100, y from 0 to 9000.
     */
    private static PairedDataSet capacity() {
        PairedDataContainer pdc = new PairedDataContainer();
        pdc.xOrdinates = new double[] { 900, 1000, 1100 };
        pdc.yOrdinates = new double[][] { { 0, 4000, 9000 } };
        pdc.numberCurves = 1;
        pdc.numberOrdinates = 3;
        return new PairedDataSet(pdc);
    }

    @Test
    void panelDataPopsOutIntoItsOwnDialogWithTheSameLines() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            PopupPlotCreatorImpl creator = new PopupPlotCreatorImpl(null);
            G2dPanel panel = new G2dPanel();
            Vector<Object> data = new Vector<>();
            data.add(capacity());
            panel.setPlotObjects(data);
            G2dDialog dlg = creator.createPopupPlot(panel);
            try {
                assertNotNull(dlg);
                // The dialog's panel holds the very same data object, not a copy.
                assertSame(data.get(0), dlg.getPlotpanel().getPlotObjects().get(0));
                G2dGlyph glyph = dlg.getPlotpanel().getViewports()[0].getGlyphVector().get(0);
                // The popped-out line uses the panel's own line properties.
                assertSame(panel.getLinePropertyObjects().get(0), glyph.getLine().getProperties());
                // Asking again from the popped-out panel gives its dialog back.
                assertSame(dlg, creator.createPopupPlot(dlg.getPlotpanel()));
            } finally {
                // Disposed in finally, so a failed check does not leave the dialog open.
                dlg.dispose();
            }
        });
    }

    @Test
    void emptyPanelWarnsAndGivesNoDialog() throws Exception {
        // A one-element array, so the timer's lambda can set the flag.
        boolean[] warned = new boolean[1];
        // Every 100 ms the timer scans all windows for a showing dialog titled "Warning!", records
        // that it was seen and disposes it.
        Timer closer = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && "Warning!".equals(((JDialog) w).getTitle())) {
                    warned[0] = true;
                    w.dispose();
                }
            }
        });
        closer.start();
        try {
            SwingUtilities.invokeAndWait(() -> assertNull(new PopupPlotCreatorImpl(null).createPopupPlot(new G2dPanel())));
        } finally {
            // Stopped in finally, so the timer does not keep firing into later tests.
            closer.stop();
        }
        assertTrue(warned[0]);
    }
}
