package hec.rss.client;

import hec.gfx2d.G2dData;

import java.awt.BorderLayout;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * A card of the RulePanel holding the rule's function table. This base class is the blank card;
 * the subclasses edit a table, keep a spare empty row at the end, and tell the RulePanel of every
 * edit (modified flag and plot).
 */
public class RuleTablePanel extends JPanel
{
    protected final RulePanel _rulePanel;
    protected DefaultTableModel _model;
    protected JTable _table;
    private boolean _loading;

    public RuleTablePanel(RulePanel rulePanel, LayoutManager layout)
    {
        super(layout);
        _rulePanel = rulePanel;
    }

    /** Builds the table with the given column names (for the subclasses). */
    protected void buildTable(Object[] columns)
    {
        _model = new DefaultTableModel(columns, 0);
        _table = new JTable(_model);
        _table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        add(new JScrollPane(_table), BorderLayout.CENTER);
        _model.addTableModelListener(e -> {
            if (_loading) return;
            keepSpareRow();
            _rulePanel.setModified(true);
            // the edit's value is in the model already: the redraw must not stop the edit again
            _loading = true;
            try
            {
                _rulePanel.plotTable();
            }
            finally
            {
                _loading = false;
            }
        });
    }

    /** Refills the rows without counting as an edit; a spare empty row follows. */
    protected void setRows(Object[][] rows)
    {
        _loading = true;
        try
        {
            if (_table.isEditing()) _table.getCellEditor().cancelCellEditing();
            _model.setRowCount(0);
            for (Object[] r : rows) _model.addRow(r);
            keepSpareRow();
        }
        finally
        {
            _loading = false;
        }
    }

    /** Renames the columns (keeping the rows) without counting as an edit. */
    protected void setColumns(Object[] names)
    {
        _loading = true;
        try
        {
            _model.setColumnIdentifiers(names);
        }
        finally
        {
            _loading = false;
        }
    }

    private void keepSpareRow()
    {
        int n = _model.getRowCount();
        boolean empty = n > 0;
        if (n > 0)
            for (int c = 0; c < _model.getColumnCount(); c++)
                if (text(_model.getValueAt(n - 1, c)) != null) empty = false;
        if (!empty)
        {
            boolean old = _loading;
            _loading = true;
            _model.addRow(new Object[_model.getColumnCount()]);
            _loading = old;
        }
    }

    /** Ends a cell edit in progress so its value counts. */
    protected void commitEdit()
    {
        if (_table != null && _table.isEditing() && !_loading) _table.getCellEditor().stopCellEditing();
    }

    static String text(Object o)
    {
        if (o == null) return null;
        String s = o.toString().trim();
        return s.isEmpty() ? null : s;
    }

    static Double number(Object o)
    {
        if (o instanceof Number) return ((Number)o).doubleValue();
        String s = text(o);
        if (s == null) return null;
        try
        {
            return Double.valueOf(s);
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    public boolean isEmpty()
    {
        return true;
    }

    /** the table's values as the rule stores them; null for the blank card */
    public Object getValue()
    {
        return null;
    }

    public void clearPanel()
    {
        if (_model != null) setRows(new Object[0][]);
    }

    public void refresh()
    {
        revalidate();
        repaint();
    }

    /** the table as a plot curve, or null when it has no values */
    public Object getPlotData()
    {
        return null;
    }

    /** A single plot curve of x and y values. */
    static G2dData curve(double[] x, double[] y)
    {
        if (x == null || x.length == 0) return null;
        return new G2dData()
        {
            public int getCurveCount() { return 1; }
            public double[] getXValues(int c) { return x; }
            public double[] getYValues(int c) { return y; }
        };
    }
}
