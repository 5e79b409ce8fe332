/*
 * A modal editor for one multiplier per week day. setData loads the multiplier's clone into a
 * two-column table, one row per DayOfWeek. okAction checks each row and writes it into that clone,
 * which getData returns. Closing the window only hides the dialog.
 */
package hec.rss.client;

import hec.model.DayOfWeek;
import hec.rss.model.DayOfWeekMultiplier;

import java.awt.Dialog;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** Edits the release multipliers of the seven week days (a copy, returned by getData after OK). */
public class DayOfWeekMultiplierJDialog extends RuleModifierDialog
{
    private final DefaultTableModel _model = valueModel(new String[] {"Day", "Multiplier"}, 1);
    private final JTable _table = valueTable(_model);
    /**
     * Replaced by the clone in setData; okAction writes into it and getData hands it back.
     */
    private DayOfWeekMultiplier _data = new DayOfWeekMultiplier();

    public DayOfWeekMultiplierJDialog(Dialog owner, String title, boolean modal)
    {
        super(owner, title, modal);
        build(scroll(_table));
    }

    @Override
    protected WindowAdapter closeListener()
    {
        return new DayOfWeekMultiplierWindowAdapter(this);
    }

    /** closing the window cancels */
    void this_windowClosing(WindowEvent e)
    {
        setVisible(false);
    }

    public void setData(DayOfWeekMultiplier m)
    {
        _data = m.clone();
        _model.setRowCount(0);
        // Rows follow DayOfWeek.values() order, which okAction relies on to match row i with day
        // i.
        for (DayOfWeek d : DayOfWeek.values()) _model.addRow(new Object[] {d.toString(), _data.getMultiplier(d)});
    }

    /** Refuses a value that is not a number of at least 0. */
    @Override
    protected boolean okAction()
    {
        commit(_table);
        DayOfWeek[] days = DayOfWeek.values();
        // Stops at the shorter of the day list and the table, so a short table leaves the
        // remaining days as loaded.
        for (int i = 0; i < days.length && i < _model.getRowCount(); i++)
        {
            Double v = RuleTablePanel.number(_model.getValueAt(i, 1));
            // Zero is allowed; blanks, non-numbers and negatives are refused.
            if (v == null || v < 0)
            {
                rma.util.RMAIO.postError(this, "Multiplier for " + days[i] + " must be a number of 0 or more.");
                return false;
            }
            // Written day by day, so days before a refused row are already set in _data when
            // okAction returns false.
            _data.setMultiplier(days[i], v);
        }
        return true;
    }

    public DayOfWeekMultiplier getData()
    {
        return _data;
    }
}
