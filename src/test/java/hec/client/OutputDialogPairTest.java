/*
 * Verifies that OutputDialogPair keeps its scalar table dialog and its histogram dialog in step.
 * Switching to the other dialog carries over the window bounds, the selected type and the selected
 * variable. Closing the pair disposes both dialogs and clears the pair's references to them. The
 * three variables cover two Scalar and one Event type.
 */
package hec.client;

import static org.junit.jupiter.api.Assertions.*;

import hec.model.OutputVariable;

import java.awt.Rectangle;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class OutputDialogPairTest {

    @Test
    void switchingKeepsBoundsAndSelectionAndClosingClosesBoth() throws Exception {
        // Mean of 1, 2, 3 and 4 is 10/4 = 2.5, shown with five decimals as 2.50000.
        OutputVariable stage = new OutputVariable("Max Stage", "Scalar", new double[] { 1, 2, 3, 4 });
        OutputVariable flow = new OutputVariable("Min Flow", "Scalar", new double[] { 5 });
        OutputVariable peak = new OutputVariable("Peak", "Event", new double[] { 7 });
        SwingUtilities.invokeAndWait(() -> {
            OutputDialogPair pair = new OutputDialogPair(List.of(stage, flow, peak), null);
            ScalarOutputDialog scalar = pair.getScalarOutputDialog();
            HistogramPlotDialog histogram = pair.getHistogramOutputDialog();
            // The finally block disposes both dialogs even when an assertion fails, so no window
            // outlives the test.
            try {
                scalar.setSelectedType("Scalar");
                scalar.setSelectedVariable(stage);
                assertEquals(4, scalar.getRowCount());
                assertTrue(scalar.getSummaryText().contains("Mean: 2.50000"));
                // A variable of another type cannot be selected.
                scalar.setSelectedVariable(peak);
                // With type Scalar chosen, asking for the Event variable leaves the selection
                // null, so stage has to be selected again.
                assertNull(scalar.getSelectedVariable());
                scalar.setSelectedVariable(stage);
                scalar.setBounds(new Rectangle(10, 20, 500, 400));
                scalar.setVisible(true);

                pair.showHistogram();
                assertTrue(histogram.isVisible());
                assertFalse(scalar.isVisible());
                assertEquals(new Rectangle(10, 20, 500, 400), histogram.getBounds());
                assertEquals("Scalar", histogram.getSelectedType());
                assertSame(stage, histogram.getSelectedVariable());
                // 4 values in 2 bins of width 1.5.
                assertArrayEquals(new int[] { 2, 2 }, histogram.getCounts());

                // A variable chosen in the histogram is what the scalar dialog shows after
                // switching back.
                histogram.setSelectedVariable(flow);
                pair.showScalar();
                assertTrue(scalar.isVisible());
                assertSame(flow, scalar.getSelectedVariable());

                // A null window event is accepted here.
                pair.windowsClosing(null);
                assertNull(pair.getScalarOutputDialog());
                assertNull(pair.getHistogramOutputDialog());
                assertFalse(scalar.isDisplayable());
                assertFalse(histogram.isDisplayable());
            } finally {
                scalar.dispose();
                histogram.dispose();
            }
        });
    }
}
