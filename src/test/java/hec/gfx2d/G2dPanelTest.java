/*
 * Tests the 2-D plotting panel and its data sets without a window. rating builds one curve whose
 * bounds are checked. The first test configures a panel, lays it out by hand, prints it to an
 * image and counts blue pixels, then checks the y pixel mapping and axis reversal. Other tests
 * cover time-series x values and the all-or-nothing save of the properties dialog, using find to
 * reach its text fields.
 */
package hec.gfx2d;

import static org.junit.jupiter.api.Assertions.*;

import hec.geometry.WorldRect;
import hec.io.PairedDataContainer;
import hec.io.TimeSeriesContainer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import rma.swing.DefaultJPanel;

class G2dPanelTest {

    /**
     * x ordinates 0, 10, 20 against y 5, 15, 10 give bounds w 0, e 20, s 5, n 15, so the y bounds
     * come from the smallest and largest y, not from the first and last.
     */
    private static PairedDataSet rating() {
        PairedDataContainer pdc = new PairedDataContainer();
        pdc.xOrdinates = new double[] { 0, 10, 20 };
        pdc.yOrdinates = new double[][] { { 5, 15, 10 } };
        pdc.numberCurves = 1;
        pdc.numberOrdinates = 3;
        pdc.xunits = "cfs";
        pdc.yunits = "ft";
        PairedDataSet data = new PairedDataSet(pdc);
        data.setName("Rating");
        return data;
    }

    @Test
    void plotsDataWithinItsBoundsAndHonoursAReversedAxis() throws Exception {
        PairedDataSet data = rating();
        WorldRect r = data.getBounds();
        assertEquals(0, r.w);
        assertEquals(20, r.e);
        assertEquals(5, r.s);
        assertEquals(15, r.n);

        BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> {
            G2dPanel panel = new G2dPanel();
            G2dPanelProp prop = new G2dPanelProp();
            prop.hasLegend = false;
            G2dPlotProp plot = new G2dPlotProp();
            plot.y1AxisProp.name = "Stage (%S)";
            prop.addPlotProp(plot);
            panel.configurePanel(prop);
            Vector<Object> objects = new Vector<>();
            objects.add(data);
            // A non-plot object sits among the plot objects: both count as line property objects,
            // yet only the data set becomes a glyph in the viewport.
            objects.add("not plot data");
            panel.setPlotObjects(objects);
            assertEquals(2, panel.getLinePropertyObjects().size());
            G2dViewport vp = panel.getViewports()[0];
            assertEquals(1, vp.getGlyphVector().size());
            // setSize sizes only the panel; layoutAll then gives its children bounds, since there
            // is no window to validate them.
            panel.setSize(400, 300);
            layoutAll(panel);
            Graphics2D g = img.createGraphics();
            panel.printAll(g);
            g.dispose();

            // Pixel y grows downward, so the higher value 15 maps above 5; after the axis fetched
            // with index 2 is reversed, value 5 takes the pixel that 15 had.
            double top = vp.yToPixel(15);
            double bottom = vp.yToPixel(5);
            assertTrue(top < bottom);
            panel.getViewportAxis(vp, 2).setReversed(true);
            assertEquals(top, vp.yToPixel(5), 1e-9);
        });
        int found = 0;
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                int rgb = img.getRGB(x, y);
                // the first line colour is blue; antialiasing blends its edges
                if ((rgb & 0xff) > ((rgb >> 16) & 0xff) + 100) {
                    found++;
                }
            }
        }
        assertTrue(found > 20, "line pixels drawn: " + found);
    }

    @Test
    void timeSeriesXIsMinutesFromTheBaseDate() {
        TimeSeriesContainer tsc = new TimeSeriesContainer();
        tsc.times = new int[] { 60, 120 };
        tsc.values = new double[] { 1, -3.402823466e38 };
        tsc.numberValues = 2;
        TimeSeriesDataSet data = new TimeSeriesDataSet(tsc);
        // x is in minutes: the first time, 60, plus the base date's Julian day times 1440 minutes
        // per day.
        assertEquals(60 + tsc.getJulianBaseDate() * 1440.0, data.getXValues(0)[0]);
        // The missing value is left out of the bounds.
        WorldRect r = data.getBounds();
        // Only the point at time 60 is left, so n is its value 1 and the west and east bounds
        // coincide.
        assertEquals(1, r.n);
        assertEquals(r.w, r.e);
    }

    @Test
    void propertiesDialogSavesPanelsOnlyWhenAllAccept() throws Exception {
        TitleDrawProp prop = new TitleDrawProp();
        prop.setLabel("Old");
        AtomicInteger oks = new AtomicInteger();
        SwingUtilities.invokeAndWait(() -> {
            G2dTitlePropertiesPanel panel = new G2dTitlePropertiesPanel();
            panel.setData(prop);
            // okPressed reports whether the panel accepted its fields; with big as the font size
            // it refuses and the label keeps Old, and the OK listener fires once overall, for the
            // accepted press only.
            G2dPropertiesDlg dlg = new G2dPropertiesDlg((java.awt.Frame) null, false, "Title", new DefaultJPanel[] { panel });
            dlg.addOKListener(e -> oks.incrementAndGet());
            javax.swing.JTextField text = find(panel, 0);
            javax.swing.JTextField size = find(panel, 1);
            text.setText("New Title");
            size.setText("big");
            assertFalse(dlg.okPressed());
            assertEquals("Old", prop.text);
            size.setText("20");
            assertTrue(dlg.okPressed());
            assertEquals("New Title", prop.text);
            assertEquals(20, prop.fontSize);
            dlg.dispose();
        });
        assertEquals(1, oks.get());
    }

    /** Lays out a component tree that has no window. */
    private static void layoutAll(java.awt.Container c) {
        // Children start with zero bounds, so without this recursive doLayout printAll would have
        // nothing sized to draw inside the panel.
        c.doLayout();
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof java.awt.Container) {
                layoutAll((java.awt.Container) child);
            }
        }
    }

    private static javax.swing.JTextField find(java.awt.Container c, int n) {
        // Counts only direct children of c, so the field must not be nested in a sub-panel; i++ ==
        // n picks the n-th field counting from zero, and fewer fields end in an AssertionError.
        int i = 0;
        for (java.awt.Component comp : c.getComponents()) {
            if (comp instanceof javax.swing.JTextField && i++ == n) {
                return (javax.swing.JTextField) comp;
            }
        }
        throw new AssertionError("no text field " + n);
    }
}
