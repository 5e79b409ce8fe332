package hec.rss.client;

import hec.model.PairedValues;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

/** Card of the RulePanel for a release as a function of one variable: rows of x and release. */
public class PairedValuesPanel extends RuleTablePanel
{
    PairedValues _values;

    public PairedValuesPanel(RulePanel rulePanel)
    {
        super(rulePanel, new BorderLayout());
        buildTable(new Object[] {"Variable", "Release"});
    }

    /** Shows a PairedValues; anything else empties the table. */
    public void setValue(Object value)
    {
        _values = value instanceof PairedValues ? (PairedValues)value : null;
        double[] x = _values == null ? new double[0] : _values.getXArray();
        double[] y = _values == null ? new double[0] : _values.getYArray();
        Object[][] rows = new Object[x.length][];
        for (int i = 0; i < x.length; i++) rows[i] = new Object[] {x[i], y[i]};
        setRows(rows);
    }

    /** the complete rows in x order, as {x, y} */
    List<double[]> rows()
    {
        commitEdit();
        List<double[]> rows = new ArrayList<>();
        for (int r = 0; r < _model.getRowCount(); r++)
        {
            Double x = number(_model.getValueAt(r, 0)), y = number(_model.getValueAt(r, 1));
            if (x != null && y != null) rows.add(new double[] {x, y});
        }
        rows.sort((a, b) -> Double.compare(a[0], b[0]));
        return rows;
    }

    @Override
    public boolean isEmpty()
    {
        return rows().isEmpty();
    }

    /** the PairedValues given by setValue (or a new one) holding the table's rows */
    @Override
    public Object getValue()
    {
        if (_values == null) _values = new PairedValues();
        List<double[]> rows = rows();
        double[] x = new double[rows.size()], y = new double[rows.size()];
        for (int i = 0; i < x.length; i++)
        {
            x[i] = rows.get(i)[0];
            y[i] = rows.get(i)[1];
        }
        _values.setData(x, y);
        return _values;
    }

    @Override
    public void clearPanel()
    {
        _values = null;
        super.clearPanel();
    }

    @Override
    public Object getPlotData()
    {
        PairedValues pv = (PairedValues)getValue();
        return curve(pv.getXArray(), pv.getYArray());
    }
}
