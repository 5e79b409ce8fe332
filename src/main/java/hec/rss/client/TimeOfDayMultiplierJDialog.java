/*
 * Edits the hourly multipliers of a TimeOfDayMultiplier. setData fills one row per hour from a
 * clone of the object. okAction checks each row and writes it into that clone, and getData returns
 * the clone.
 */
package hec.rss.client;

import hec.rss.model.TimeOfDayMultiplier;

import java.awt.Dialog;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** Edits the 24 hourly release multipliers of a rule (a copy, returned by getData after OK). */
public class TimeOfDayMultiplierJDialog extends RuleModifierDialog
{
    private final DefaultTableModel _model = valueModel(new String[] {"Hour", "Multiplier"}, 1);
    private final JTable _table = valueTable(_model);
    private TimeOfDayMultiplier _data = new TimeOfDayMultiplier();

    public TimeOfDayMultiplierJDialog(Dialog owner, String title, boolean modal)
    {
        super(owner, title, modal);
        build(scroll(_table));
    }

    public void setData(TimeOfDayMultiplier m)
    {
        // Working on a clone leaves the caller's object untouched unless it takes the copy from
        // getData.
        _data = m.clone();
        // Rows are cleared first, so a second setData replaces the table instead of appending to
        // it.
        _model.setRowCount(0);
        for (int h = 0; h < TimeOfDayMultiplier.HOURS; h++)
            _model.addRow(new Object[] {String.format("%02d00-%02d00", h, h + 1), _data.getMultiplier(h)});
    }

    public void setColumnLabels(String[] labels)
    {
        _model.setColumnIdentifiers(labels);
    }

    /** Refuses a value that is not a number of at least 0. */
    @Override
    protected boolean okAction()
    {
        commit(_table);
        for (int h = 0; h < _model.getRowCount(); h++)
        {
            Double v = RuleTablePanel.number(_model.getValueAt(h, 1));
            // Text that is not a number, or a value such as -0.5, stops OK; 0 is accepted. Rows
            // before the bad one have already been written into the copy.
            if (v == null || v < 0)
            {
                rma.util.RMAIO.postError(this, "Multiplier for " + _model.getValueAt(h, 0) + " must be a number of 0 or more.");
                return false;
            }
            _data.setMultiplier(h, v);
        }
        return true;
    }

    public TimeOfDayMultiplier getData()
    {
        return _data;
    }
}
