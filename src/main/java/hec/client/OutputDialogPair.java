/*
 * Holds a scalar output window and a histogram plot window for the same output variables and run
 * window, and shows one of them at a time. Each window's View menu gets an item that calls
 * showScalar or showHistogram. When the other window is showing, these call switchDialogs to copy
 * its bounds and selection before swapping visibility. Both windows share one
 * OutputDialogWindowListener. windowsClosing clears both selections, posts closing events,
 * disposes both windows and nulls both fields, so the pair cannot show windows after that.
 */
package hec.client;

import hec.model.OutputVariable;
import hec.model.RunTimeWindow;

import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.WindowConstants;

import rma.swing.RmaJFrame;

public class OutputDialogPair {

    /**
     * The histogram counts as active only when it is visible and the scalar window is not;
     * otherwise the scalar window is active, including when both are hidden or both visible.
     */
    private RmaJFrame activeFrame() {
        JFrame activeDialog = scalarDialog;
        if (histogramDialog.isVisible() && scalarDialog.isVisible() == false){
            activeDialog = histogramDialog;
        }
        return (RmaJFrame)activeDialog;
    }

    /**
     * Uses the same test as activeFrame with the results reversed, so it always returns the other
     * window.
     */
    private RmaJFrame inactiveFrame() {
        JFrame inactiveDialog = histogramDialog;
        if (histogramDialog.isVisible() && scalarDialog.isVisible() == false){
            inactiveDialog = scalarDialog;
        }
        return (RmaJFrame)inactiveDialog;
    }

    public ScalarOutputDialog getScalarOutputDialog(){
        return scalarDialog;
    }

    public HistogramPlotDialog getHistogramOutputDialog(){
        return histogramDialog;
    }

    ScalarOutputDialog scalarDialog;
    HistogramPlotDialog histogramDialog;
    Object lock = new Object();
    /**
     * Set on the first windowsClosing call and never reset, so later calls do nothing.
     */
    boolean closing = false;

    public OutputDialogPair(List<OutputVariable> outVars, RunTimeWindow runTimeWindow) {
        WindowAdapter windowAdapter = createWindowListener();

        scalarDialog = new ScalarOutputDialog(outVars, runTimeWindow);
        // Each window is disposed rather than hidden when closed, and both report to the same
        // listener instance.
        scalarDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        scalarDialog.addWindowListener(windowAdapter);

        histogramDialog = new HistogramPlotDialog(outVars, runTimeWindow);
        histogramDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        histogramDialog.addWindowListener(windowAdapter);

        // Each window's View menu offers a switch to the other window.
        JMenuItem scalarItem = createScalarMenuItem();
        histogramDialog.addViewMenuItem(scalarItem);

        JMenuItem histItem = createHistogramMenuItem();
        scalarDialog.addViewMenuItem(histItem);
    }

    private WindowAdapter createWindowListener() {
        return new OutputDialogWindowListener(this);
    }

    public void windowsClosing(WindowEvent e) {
        if (closing == false){
            synchronized (lock) {
                closing = true;
                // The histogram is torn down before the scalar window. For each one, the type
                // selection is cleared, a WINDOW_CLOSING event is posted, the window is disposed
                // and its field nulled.
                if (histogramDialog != null) {
                    histogramDialog.setSelectedType(null);
                    postWindowClosingEvent(histogramDialog);
                    histogramDialog.dispose();
                    histogramDialog = null;
                }
                if (scalarDialog != null) {
                    scalarDialog.setSelectedType(null);
                    postWindowClosingEvent(scalarDialog);
                    scalarDialog.dispose();
                    scalarDialog = null;
                }
            }
        }
    }

    private void postWindowClosingEvent(JFrame scalarDialog) {
        // postEvent only queues the event, so the frame's listeners receive it after this method
        // returns and after dispose has run.
        WindowEvent closeEvent = new WindowEvent(scalarDialog, WindowEvent.WINDOW_CLOSING);
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        EventQueue evtQueue = toolkit.getSystemEventQueue();
        evtQueue.postEvent(closeEvent);
    }

    private JMenuItem createHistogramMenuItem() {
        JMenuItem histItem = new JMenuItem("As Histogram Plot");
        HistogramMenuListener l = new HistogramMenuListener(this);
        histItem.addActionListener(l);
        return histItem;
    }

    private JMenuItem createScalarMenuItem() {
        JMenuItem histItem = new JMenuItem("As Scalar Plot");
        ScalarMenuListener l = new ScalarMenuListener(this);
        histItem.addActionListener(l);
        return histItem;
    }

    /**
     * A visible scalar window first passes its bounds and selection to the histogram through
     * switchDialogs; a variable set with setSelectedOutputVariable then replaces the copied one.
     */
    public void showHistogram() {
        if (scalarDialog.isVisible())
            switchDialogs();
        if (selectedVariable != null){
            histogramDialog.setSelectedVariable(selectedVariable);
        }
        if (!histogramDialog.isVisible()){
            histogramDialog.setVisible(true);
        }
    }

    /**
     * Only the selection that switchDialogs copies reaches the scalar window; selectedVariable is
     * not applied here.
     */
    public void showScalar() {
        if (histogramDialog.isVisible())
            switchDialogs();
        if (!scalarDialog.isVisible())
            scalarDialog.setVisible(true);
    }

    /**
     * Bounds and selection are copied before any visibility changes, and the other window is shown
     * before this one is hidden, so one window is always on screen.
     */
    public void switchDialogs() {
        RmaJFrame active = activeFrame();
        RmaJFrame inactive = inactiveFrame();
        // syncBounds and syncSelection work out the active frame again themselves; this gives the
        // same window only because no visibility has changed yet.
        syncBounds();
        syncSelection();
        inactive.setVisible(true);
        active.setVisible(false);
    }

    private void syncBounds() {
        RmaJFrame activeDialog = activeFrame();
        Rectangle activeBounds = null;
        if (activeDialog != null) {
            activeBounds = activeDialog.getBounds();
        }
        RmaJFrame inactiveDialog = inactiveFrame();
        if (inactiveDialog != null) {
            Rectangle inactiveBounds = inactiveDialog.getBounds();
            if (activeBounds != null) {
                // setBounds is skipped when the rectangles are already equal.
                if (activeBounds.equals(inactiveBounds) == false) {
                    inactiveDialog.setBounds(activeBounds);
                }
            }
        }
    }

    private void syncSelection() {
        RmaJFrame activeFrame = activeFrame();
        // Compared by identity; the type is copied before the variable, from the active window to
        // the other.
        if (activeFrame == scalarDialog){
            copyScalarSelectionToHistogram();
        }
        else if (activeFrame == histogramDialog){
            copyHistogramSelectionToScalar();
        }
    }

    private void copyHistogramSelectionToScalar() {
        String type = histogramDialog.getSelectedType();
        scalarDialog.setSelectedType(type);
        OutputVariable var = histogramDialog.getSelectedVariable();
        scalarDialog.setSelectedVariable(var);
    }

    private void copyScalarSelectionToHistogram() {
        String type = scalarDialog.getSelectedType();
        histogramDialog.setSelectedType(type);
        OutputVariable var = scalarDialog.getSelectedVariable();
        histogramDialog.setSelectedVariable(var);
    }

    /**
     * Stays null until set; showHistogram applies it only when it is non-null.
     */
    private OutputVariable selectedVariable;
    public void setSelectedOutputVariable(OutputVariable var) {
        selectedVariable = var;
    }
}
