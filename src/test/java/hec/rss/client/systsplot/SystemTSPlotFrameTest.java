/*
 * Drives the system time-series plot frame on the computed run through the Swing thread: it builds
 * storage plots, tabulates them, chooses an operation rule, toggles the legend, moves the time
 * slider and closes the frame. The rule combo is filled from a rule the test adds to Upper before
 * the frame is built. The listeners are called directly with built events, so no user input is
 * needed.
 */
package hec.rss.client.systsplot;

import static org.junit.jupiter.api.Assertions.*;

import hec.model.RunTimeStep;
import hec.rss.client.jfx.ComputedRun;
import hec.rss.model.DownstreamOpRule;
import hec.rss.model.OpSet;

import java.awt.event.ItemEvent;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SystemTSPlotFrameTest {

    @TempDir
    Path dir;

    @Test
    void plotsStoragePerReservoirAndTabulatesCopiesAndTogglesTheLegend() throws Exception {
        ComputedRun c = new ComputedRun(dir);
        // The set and rule are in place before the frame is made, and the combo already holds the
        // rule right after construction.
        OpSet set = new OpSet("Flood");
        c.upper.getReservoirOp().addOpSet(set);
        DownstreamOpRule rule = new DownstreamOpRule("Confluence Control");
        set.addRule(rule);
        SwingUtilities.invokeAndWait(() -> {
            SystemTSPlotFrame frame = new SystemTSPlotFrame(c.sys, c.rtw);
            try {
                SystemTSPlotPanel panel = SystemTSPlotFrame.getPlotPanel(frame);
                assertEquals(1, SystemTSPlotPanel.getRuleComboBox(panel).getItemCount());

                panel.buildPlots(null);
                List<StepSeriesData> series = panel.getSeries();
                // One series per reservoir, then the system total last.
                assertEquals(3, series.size());
                assertEquals("System Storage", series.get(2).getName());
                // Series include the start time, so they hold one more value than the step count.
                int n = c.rtw.getNumSteps() + 1;
                double[] upper = series.get(0).getYValues(0);
                double[] lower = series.get(1).getYValues(0);
                assertEquals(n, upper.length);
                assertEquals(upper[n - 1] + lower[n - 1], series.get(2).getYValues(0)[n - 1], 1e-9);
                assertEquals(c.lower.getStorageFunction().getTSContainer(11).array[n - 1], lower[n - 1], 1e-6);

                JDialog table = frame.tabulate(false);
                JTable t = (JTable) ((JScrollPane) table.getContentPane().getComponent(0)).getViewport().getView();
                assertEquals(n, t.getRowCount());
                // The columns are Step, Upper, Lower and System Storage, as the copied text shows.
                assertEquals(4, t.getColumnCount());
                assertEquals("Lower", t.getColumnName(2));
                table.dispose();
                assertTrue(frame.getTableText().startsWith("Step\tUpper\tLower\tSystem Storage\n0\t"));

                // A hand-built selection event for the rule sets the plot title to the rule's
                // name.
                new RuleSelectionListener(panel).itemStateChanged(new ItemEvent(SystemTSPlotPanel.getRuleComboBox(panel),
                        ItemEvent.ITEM_STATE_CHANGED, rule, ItemEvent.SELECTED));
                assertEquals("Confluence Control", panel.getG2dPanel().getTitlePanel().getText());
                assertTrue(panel.isVisible());

                assertTrue(panel.getG2dPanel().isLegendVisible());
                new LegendToggleActionListener(frame).actionPerformed(null);
                assertFalse(panel.getG2dPanel().isLegendVisible());
                // Opening the menu relabels the item to match the hidden legend.
                new LegendMenuListener(frame).menuSelected(null);
                assertEquals("Show Legend", SystemTSPlotFrame.getLegendMenuItem(frame).getText());

                SystemTSPlotPanel.getTimeSlider(panel).setValue(5);
                RunTimeStep rts = new RunTimeStep(c.rtw);
                rts.setStep(5);
                assertEquals(rts.dateTimeString(), panel._currentTime.getText());

                new CloseActionListener(frame).actionPerformed(null);
                // The close action disposes the frame; the finally block still disposes it if an
                // assertion fails first.
                assertFalse(frame.isDisplayable());
            } finally {
                frame.dispose();
            }
        });
    }
}
