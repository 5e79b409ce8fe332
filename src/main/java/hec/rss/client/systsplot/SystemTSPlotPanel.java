/*
 * Shows the storage of a chosen set of reservoirs over a run as a plot, with a rule picker above
 * it and a time-step slider below it. The constructor fills the picker from the system rules, sets
 * up the plot axes and the slider, then plots the selected rule. buildPlots picks the reservoirs,
 * reads each one's storage through readStorage from the run's output, sums them into a system
 * total and hands every series to the plot panel. The static accessors give same-package code,
 * such as the two listeners created here, the private widgets and the window.
 */
package hec.rss.client.systsplot;

import hec.gfx2d.G2dAxisProp;
import hec.gfx2d.G2dPanel;
import hec.gfx2d.G2dPanelProp;
import hec.gfx2d.G2dPlotProp;
import hec.model.RunTimeStep;
import hec.model.RunTimeWindow;
import hec.model.TSDataSet;
import hec.model.TSRecord;
import hec.model.TSRecordProxy;
import hec.rss.model.DownstreamOpRule;
import hec.rss.model.OpRule;
import hec.rss.model.ReservoirElement;
import hec.rss.model.RssModelVariableSet;
import hec.rss.model.RssSystem;
import hec.rss.model.SystemHydropowerRule;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * Storage of the reservoirs of a system rule over the computed run, with their sum as the system
 * storage. The rule combo picks the rule (no rules: all reservoirs); the slider shows the date of a
 * time step.
 */
public class SystemTSPlotPanel extends JPanel {
    /** Model variable of a reservoir's storage output. */
    static final int STORAGE_VARIABLE = 11;

    private final RssSystem system;
    private final RunTimeWindow runTimeWindow;
    private final G2dPanel plotPanel = new G2dPanel();
    private final JComboBox<OpRule> ruleComboBox = new JComboBox<>();
    private final JSlider timeSlider = new JSlider();
    /**
     * Date label of the slider's step; this class sets it once, from the initial slider value.
     */
    final JLabel _currentTime = new JLabel(" ");
    /**
     * Refilled by each buildPlots and handed out as is by getSeries.
     */
    private final List<StepSeriesData> series = new ArrayList<>();

    public SystemTSPlotPanel(RssSystem system, RunTimeWindow runTimeWindow) {
        super(new BorderLayout());
        this.system = system;
        this.runTimeWindow = runTimeWindow;
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("System Rule:"));
        top.add(ruleComboBox);
        // Shows each rule by its name; anything that is not an OpRule, such as a null entry, is
        // passed on unchanged.
        ruleComboBox.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                Object text = value instanceof OpRule ? ((OpRule) value).getName() : value;
                return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }
        });
        // A null rule list leaves the combo empty, so the selected item is null and the first plot
        // covers every reservoir.
        List<OpRule> rules = system.getSystemRules();
        if (rules != null) {
            for (OpRule rule : rules) {
                ruleComboBox.addItem(rule);
            }
        }
        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(timeSlider, BorderLayout.CENTER);
        bottom.add(_currentTime, BorderLayout.EAST);
        add(top, BorderLayout.NORTH);
        add(plotPanel, BorderLayout.CENTER);
        add(bottom, BorderLayout.SOUTH);

        G2dPanelProp panelProp = new G2dPanelProp();
        panelProp.hasToolbar = false;
        G2dPlotProp plotProp = new G2dPlotProp();
        plotProp.x1AxisProp.name = "Time Step";
        plotProp.x1AxisProp.type = G2dAxisProp.TYPE_LINEAR;
        plotProp.y1AxisProp.name = "Storage (%S)";
        panelProp.addPlotProp(plotProp);
        plotPanel.configurePanel(panelProp);

        // Without a window there are no steps and the slider spans only 0.
        int steps = runTimeWindow == null ? 0 : runTimeWindow.getNumSteps();
        timeSlider.setMinimum(0);
        timeSlider.setMaximum(Math.max(0, steps));
        // Starts at the lookback steps, clamped to the step count: 48 steps with 24 lookback
        // starts at 24, and with 60 lookback it starts at 48.
        timeSlider.setValue(runTimeWindow == null ? 0 : Math.min(steps, runTimeWindow.getNumLookbackSteps()));
        if (runTimeWindow != null) {
            // The listener and the date label need the window, so both are set only when it is
            // present.
            timeSlider.addChangeListener(new TimeStepChangeListener(this));
            RunTimeStep rts = new RunTimeStep(runTimeWindow);
            rts.setStep(timeSlider.getValue());
            _currentTime.setText(rts.dateTimeString());
        }
        // Added after the items, so the selection that the first addItem makes reaches no
        // listener; the explicit buildPlots below draws the first plot.
        ruleComboBox.addItemListener(new RuleSelectionListener(this));
        buildPlots((OpRule) ruleComboBox.getSelectedItem());
    }

    /**
     * Plots the storage of each reservoir of the rule and their sum. A null rule, or one that names
     * no reservoirs, plots every reservoir of the system.
     */
    public void buildPlots(OpRule rule) {
        List reservoirs = null;
        // Only these two rule kinds list their reservoirs; any other rule falls back to all
        // reservoirs.
        if (rule instanceof DownstreamOpRule) {
            reservoirs = ((DownstreamOpRule) rule).getReservoirs(null);
        } else if (rule instanceof SystemHydropowerRule) {
            reservoirs = ((SystemHydropowerRule) rule).getReservoirs(null);
        }
        if (reservoirs == null || reservoirs.isEmpty()) {
            reservoirs = system.getElementVectorByClass(ReservoirElement.class);
        }
        series.clear();
        // Sized by the first reservoir that has data; later series add only over the overlap, so
        // with 10 values and then 8 values, the last two totals come from the first series alone.
        double[] total = null;
        if (reservoirs != null) {
            for (Object o : reservoirs) {
                ReservoirElement res = (ReservoirElement) o;
                double[] values = readStorage(res);
                // Reservoirs without output are left out of both the plot and the total.
                if (values == null) {
                    continue;
                }
                series.add(new StepSeriesData(res.getName(), values, "ac-ft"));
                if (total == null) {
                    total = new double[values.length];
                }
                for (int i = 0; i < Math.min(total.length, values.length); i++) {
                    total[i] += values[i];
                }
            }
        }
        // With one series the sum would repeat it, and with none the total is still null.
        if (series.size() > 1) {
            series.add(new StepSeriesData("System Storage", total, "ac-ft"));
        }
        // The title keeps the rule's name even when the fallback plots every reservoir.
        plotPanel.setTitle(rule == null ? "All Reservoirs" : rule.getName());
        // A copy, so clearing series on the next build does not empty the plot's list.
        plotPanel.setPlotObjects(new Vector(series));
        plotPanel.paintGfx();
    }

    /** The reservoir's storage output of the run, or null when the run has none. */
    private double[] readStorage(ReservoirElement res) {
        // Without a run or a window every reservoir returns null, which leaves the plot empty.
        if (system.getRssRun() == null || runTimeWindow == null) {
            return null;
        }
        Vector records = new Vector();
        Vector programs = new Vector();
        programs.add(system.getRssRun());
        res.getTSRecords(RssModelVariableSet.getModelVariable(STORAGE_VARIABLE), records, programs);
        if (records.isEmpty()) {
            return null;
        }
        // Only the first record found is read.
        TSRecordProxy proxy = (TSRecordProxy) records.get(0);
        TSDataSet extractor = system.getRssRun().getRegOutputTSData();
        // The extractor is set to this window before each load.
        extractor.initialize(runTimeWindow);
        TSRecord rec = extractor.loadTSRecord(proxy.getName(), proxy.getVariableId(),
                system.getRssRun().getTimeWindowString());
        if (rec == null || rec.getTSContainer() == null) {
            return null;
        }
        return rec.getTSContainer().array;
    }

    /** The plotted series, in legend order. */
    List<StepSeriesData> getSeries() {
        return series;
    }

    public G2dPanel getG2dPanel() {
        return plotPanel;
    }

    /**
     * These static accessors reach the private fields for same-package code.
     */
    static JComboBox<OpRule> getRuleComboBox(SystemTSPlotPanel panel) {
        return panel.ruleComboBox;
    }

    static G2dPanel getPlotPanel(SystemTSPlotPanel panel) {
        return panel.plotPanel;
    }

    static RunTimeWindow getRunTimeWindow(SystemTSPlotPanel panel) {
        return panel.runTimeWindow;
    }

    static JSlider getTimeSlider(SystemTSPlotPanel panel) {
        return panel.timeSlider;
    }
}
