/*
 * Edits the contingency of the rule currently shown in the RulePanel, when that rule is a
 * DownstreamOpRule. fillForm loads the rule's constant and a clone of its paired values into a
 * field and a two-column table. okAction reads them back into the rule. A table listener keeps one
 * blank row at the bottom for typing new pairs. When the rule is not downstream, nothing is loaded
 * or written, but the values stay readable through the getters.
 */
package hec.rss.client;

import hec.model.PairedValues;
import hec.rss.model.DownstreamOpRule;
import hec.rss.model.OpRule;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Edits the flow contingency of the RulePanel's downstream rule: a constant fraction added to the
 * location's other flow, or a table of the fraction by that flow. OK writes both to the rule.
 */
public class FlowContingencyDialog extends RuleModifierDialog
{
    private final RulePanel _rulePanel;
    private final JTextField _constantField = new JTextField(8);
    private final DefaultTableModel _model = valueModel(new String[] {"Other Flow", "Contingency Fraction"}, 0);
    private final JTable _table = valueTable(_model);
    /**
     * Replaced by the rule's clone in fillForm; okAction sets its arrays and hands it to the rule.
     */
    private PairedValues _pv = new PairedValues();
    private double _constant;
    /**
     * True only while fillForm adds the rule's rows, so the listener does not append blank rows
     * between them.
     */
    private boolean _filling;

    public FlowContingencyDialog(Dialog owner, RulePanel rulePanel, boolean modal)
    {
        super(owner, "Flow Contingency", modal);
        _rulePanel = rulePanel;
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("Constant Fraction:"));
        top.add(_constantField);
        JPanel p = new JPanel(new BorderLayout());
        p.add(top, BorderLayout.NORTH);
        p.add(scroll(_table), BorderLayout.CENTER);
        _model.addTableModelListener(e -> {
            if (_filling) return;
            int n = _model.getRowCount();
            // Adds a blank row whenever the table is empty or its last row has any value. Typing
            // into the blank row therefore opens another below it.
            if (n == 0 || _model.getValueAt(n - 1, 0) != null || _model.getValueAt(n - 1, 1) != null)
                _model.addRow(new Object[2]);
        });
        build(p);
    }

    private DownstreamOpRule rule()
    {
        OpRule r = _rulePanel._currentRuleRef == null ? null : _rulePanel._currentRuleRef.getRule();
        return r instanceof DownstreamOpRule ? (DownstreamOpRule)r : null;
    }

    public void fillForm()
    {
        DownstreamOpRule rule = rule();
        // With no downstream rule, _filling stays false, so clearing the rows fires the listener
        // and leaves one blank row.
        _filling = rule != null;
        _model.setRowCount(0);
        if (rule == null) return;
        _constant = rule.getContingency();
        _constantField.setText(Double.toString(_constant));
        _pv = rule.getContingencyPV().clone();
        double[] x = _pv.getXArray(), y = _pv.getYArray();
        for (int i = 0; i < x.length; i++) _model.addRow(new Object[] {x[i], y[i]});
        _filling = false;
        // Added after _filling is reset. When its event reaches the listener, the last row is
        // already blank, so no second row is added.
        _model.addRow(new Object[2]);
    }

    /** Refuses a constant that is not a number; rows lacking a value are dropped. */
    @Override
    protected boolean okAction()
    {
        commit(_table);
        String s = _constantField.getText().trim();
        // A blank constant means 0.
        Double c = s.isEmpty() ? Double.valueOf(0) : RuleTablePanel.number(s);
        if (c == null)
        {
            rma.util.RMAIO.postError(this, "The constant fraction must be a number.");
            return false;
        }
        List<double[]> rows = new ArrayList<>();
        for (int r = 0; r < _model.getRowCount(); r++)
        {
            Double x = RuleTablePanel.number(_model.getValueAt(r, 0)), y = RuleTablePanel.number(_model.getValueAt(r, 1));
            // A row with either cell missing or not a number is dropped, including the blank last
            // row.
            if (x != null && y != null) rows.add(new double[] {x, y});
        }
        // Sorted by other flow: rows (500, 0.1) and (100, 0.05) give x = {100, 500}.
        rows.sort((a, b) -> Double.compare(a[0], b[0]));
        double[] x = new double[rows.size()], y = new double[rows.size()];
        for (int i = 0; i < x.length; i++)
        {
            x[i] = rows.get(i)[0];
            y[i] = rows.get(i)[1];
        }
        _pv.setData(x, y);
        _constant = c;
        DownstreamOpRule rule = rule();
        // With no downstream rule, the checked values stay only in this dialog.
        if (rule != null)
        {
            rule.setContingency(_constant);
            rule.setContingencyPV(_pv);
        }
        return true;
    }

    /**
     * Same result as isCanceled.
     */
    public boolean isCancelled()
    {
        return isCanceled();
    }

    public PairedValues getContingencyPV()
    {
        return _pv;
    }

    public double getContingencyConstant()
    {
        return _constant;
    }
}
