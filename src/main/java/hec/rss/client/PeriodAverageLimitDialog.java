/*
 * Edits a period length, a starting week day and one row of 24 hourly fractions per day, all held
 * in fields. The caller fills these fields with the setters and then calls fillForm to load them
 * into the widgets. A change listener on the spinner keeps the table's row count equal to the
 * period. okAction checks every cell and only then writes the period, the day and the rows back.
 * The rows go into the same pattern container the caller passed in.
 */
package hec.rss.client;

import hec.model.DayOfWeek;
import hec.rss.model.PowerGenerationPatternContainer;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.DefaultTableModel;

/**
 * Edits a period-average limit: the period in days (0 for none), the week day it starts on and
 * one row of 24 hourly generation fractions per day of the period, written into the pattern
 * container given (the caller's copy) on OK.
 */
public class PeriodAverageLimitDialog extends RuleModifierDialog
{
    /**
     * Ranges from 0 to 366 days in steps of 1 and starts at 0.
     */
    private final SpinnerNumberModel _periodModel = new SpinnerNumberModel(0, 0, 366, 1);
    private final JComboBox<DayOfWeek> _startCombo = new JComboBox<>(DayOfWeek.values());
    private final DefaultTableModel _model = valueModel(columns(), 1);
    private final JTable _table = valueTable(_model);
    private int _period;
    /**
     * Stays at 1 until a setter or OK changes it, and fillForm shows Sunday for any number that
     * getDayOfWeek does not map.
     */
    private int _startingDay = 1;
    private PowerGenerationPatternContainer _patterns = new PowerGenerationPatternContainer();

    public PeriodAverageLimitDialog(Dialog owner, boolean modal)
    {
        super(owner, "Period Average Limit", modal);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("Period (days):"));
        top.add(new JSpinner(_periodModel));
        top.add(new JLabel("Starting Day:"));
        top.add(_startCombo);
        JPanel p = new JPanel(new BorderLayout());
        p.add(top, BorderLayout.NORTH);
        p.add(scroll(_table), BorderLayout.CENTER);
        _periodModel.addChangeListener(e -> setDays(_periodModel.getNumber().intValue()));
        build(p);
    }

    private static String[] columns()
    {
        String[] c = new String[25];
        c[0] = "Day";
        // Produces headers "0100" through "2400": h=1 gives "0100" and h=24 gives "2400".
        for (int h = 1; h <= 24; h++) c[h] = String.format("%02d00", h);
        return c;
    }

    /** keeps one pattern row per day of the period; new rows are all 1 */
    private void setDays(int days)
    {
        while (_model.getRowCount() > days) _model.removeRow(_model.getRowCount() - 1);
        // Rows are trimmed from the end and added at the end, so existing values survive a resize.
        // Going from 1 row to a period of 3 adds rows numbered 2 and 3, each filled with 1.0.
        while (_model.getRowCount() < days)
        {
            Object[] row = new Object[25];
            row[0] = _model.getRowCount() + 1;
            for (int h = 1; h <= 24; h++) row[h] = 1.0;
            _model.addRow(row);
        }
    }

    public void setPeriod(int period) { _period = period; }

    public int getPeriod() { return _period; }

    public void setStartingDay(int day) { _startingDay = day; }

    public int getStartingDay() { return _startingDay; }

    public void setPatternContainer(PowerGenerationPatternContainer pgpc) { _patterns = pgpc; }

    public void fillForm()
    {
        // The table is rebuilt from the container, one row per stored pattern.
        _model.setRowCount(0);
        for (int d = 0; d < _patterns.getPatternCount(); d++)
        {
            double[] p = _patterns.getPattern(d);
            Object[] row = new Object[25];
            row[0] = d + 1;
            // A pattern shorter than 24 is padded with 1.0, and values past the 24th are not
            // shown.
            for (int h = 0; h < 24; h++) row[h + 1] = h < p.length ? p[h] : 1.0;
            _model.addRow(row);
        }
        // SpinnerNumberModel fires no change when the value is equal, so setDays is called
        // explicitly as well. This drops pattern rows beyond the period and adds missing ones
        // filled with 1.0.
        _periodModel.setValue(_period);
        setDays(_period);
        DayOfWeek day = DayOfWeek.getDayOfWeek(_startingDay);
        _startCombo.setSelectedItem(day == null ? DayOfWeek.SUNDAY : day);
    }

    /** Refuses a fraction that is not a number of at least 0. */
    @Override
    protected boolean okAction()
    {
        commit(_table);
        double[][] rows = new double[_model.getRowCount()][24];
        for (int d = 0; d < rows.length; d++)
            for (int h = 0; h < 24; h++)
            {
                Double v = RuleTablePanel.number(_model.getValueAt(d, h + 1));
                // A blank, non-numeric or negative cell stops the check at the first such cell. A
                // bad value in row 2 under "0300" is reported as "Day 2, hour 3", and nothing is
                // written back.
                if (v == null || v < 0)
                {
                    rma.util.RMAIO.postError(this, "Day " + (d + 1) + ", hour " + (h + 1) + " needs a fraction of 0 or more.");
                    return false;
                }
                rows[d][h] = v;
            }
        // The fields change only after every cell has passed the check.
        _period = _periodModel.getNumber().intValue();
        _startingDay = ((DayOfWeek)_startCombo.getSelectedItem()).intValue();
        // The caller's container is emptied and refilled in place, so the caller's copy holds the
        // new rows.
        _patterns.clear();
        for (double[] r : rows) _patterns.addPattern(r);
        return true;
    }
}
