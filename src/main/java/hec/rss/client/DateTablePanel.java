package hec.rss.client;

import hec.model.SeasonalRecord;
import hec.model.SeasonalRecordTableModel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** Card of the RulePanel for a release by date of the year: rows of "ddMMM" and release. */
public class DateTablePanel extends RuleTablePanel
{
    SeasonalRecord _record;

    public DateTablePanel(RulePanel rulePanel)
    {
        super(rulePanel, new BorderLayout());
        buildTable(new Object[] {"Date", "Release"});
        // The seasonal-record dialog edits dates of the year only, so the date-and-time card has no button.
        if (getClass() == DateTablePanel.class)
        {
            JButton edit = new JButton("Edit...");
            edit.addActionListener(e -> editRecord());
            JPanel p = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            p.add(edit);
            add(p, BorderLayout.SOUTH);
        }
    }

    /** Edits the rows in the seasonal-record dialog; OK puts the edited rows back in the table. */
    void editRecord()
    {
        SeasonalRecord sr = (SeasonalRecord)getValue();
        Window w = SwingUtilities.windowForComponent(this);
        SeasonalRecordJDialog dlg = w instanceof Dialog
            ? new SeasonalRecordJDialog((Dialog)w, "Seasonal Record", true)
            : new SeasonalRecordJDialog(w instanceof Frame ? (Frame)w : null, "Seasonal Record", true);
        dlg.setData(sr);
        dlg.setVisible(true);
        if (dlg.isCanceled() || dlg.getData() == null) return;
        // The dialog hands back a new record; only its rows are taken, so units and offsets stay.
        sr.setArrays(dlg.getData().getTimeArray(), dlg.getData().getDataArray());
        setRecord(sr);
        _rulePanel.setModified(true);
        _rulePanel.plotTable();
    }

    /** minute of the year of a row's date text, or -1 */
    protected int minuteOf(String s)
    {
        return SeasonalRecordTableModel.minuteOfYear(s);
    }

    protected String textOf(int minute)
    {
        return SeasonalRecordTableModel.dateString(minute);
    }

    public void setRecord(SeasonalRecord sr)
    {
        _record = sr;
        int[] t = sr.getTimeArray();
        double[] v = sr.getDataArray();
        Object[][] rows = new Object[t.length][];
        for (int i = 0; i < t.length; i++) rows[i] = new Object[] {textOf(t[i]), v[i]};
        setRows(rows);
    }

    /** the complete rows in date order, as {minute, value} */
    private List<double[]> rows()
    {
        commitEdit();
        List<double[]> rows = new ArrayList<>();
        for (int r = 0; r < _model.getRowCount(); r++)
        {
            String d = text(_model.getValueAt(r, 0));
            Double v = number(_model.getValueAt(r, 1));
            int m = d == null ? -1 : minuteOf(d);
            if (m >= 0 && v != null) rows.add(new double[] {m, v});
        }
        rows.sort((a, b) -> Double.compare(a[0], b[0]));
        return rows;
    }

    @Override
    public boolean isEmpty()
    {
        return rows().isEmpty();
    }

    /** the record given by setRecord (or a new one) holding the table's rows */
    @Override
    public Object getValue()
    {
        if (_record == null) _record = new SeasonalRecord();
        List<double[]> rows = rows();
        int[] t = new int[rows.size()];
        double[] v = new double[rows.size()];
        for (int i = 0; i < t.length; i++)
        {
            t[i] = (int)rows.get(i)[0];
            v[i] = rows.get(i)[1];
        }
        _record.setArrays(t, v);
        return _record;
    }

    @Override
    public void clearPanel()
    {
        _record = null;
        super.clearPanel();
    }

    @Override
    public Object getPlotData()
    {
        List<double[]> rows = rows();
        double[] x = new double[rows.size()], y = new double[rows.size()];
        for (int i = 0; i < x.length; i++)
        {
            x[i] = rows.get(i)[0];
            y[i] = rows.get(i)[1];
        }
        return curve(x, y);
    }
}
