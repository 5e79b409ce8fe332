/*
 * Modal dialog with two single-selection tables that share one DialogSelectionListener. Select
 * sets the selected flag and hides the dialog. Cancel only hides it. When setVisible(true)
 * returns, the caller reads isSelected and then the selected row of each table.
 */
package hec.server;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Picks a time-series record: a row of pathname parts and a row of selections. Select is enabled
 * only while both tables have a selected row.
 */
public class TSDataSetDialog extends JDialog {
    private static final long serialVersionUID = 1L;
    JTable jTableParts;
    JTable jTableSelect;
    JButton jButtonSelect = new JButton("Select");
    /**
     * False until Select is pressed. Cancel or closing the window leaves it false, and nothing
     * resets it if the dialog is shown again.
     */
    private boolean _selected;

    public TSDataSetDialog(Frame owner, String[] partNames, Object[][] parts, String[] selectNames, Object[][] selections) {
        super(owner, "Select Time Series", true);
        jTableParts = new JTable(new DefaultTableModel(parts, partNames));
        jTableSelect = new JTable(new DefaultTableModel(selections, selectNames));
        // One listener instance watches the selection of both tables.
        DialogSelectionListener l = new DialogSelectionListener(this);
        for (JTable t : new JTable[] { jTableParts, jTableSelect }) {
            // Single selection means each row getter reports at most one row.
            t.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            t.getSelectionModel().addListSelectionListener(l);
        }
        // Starts disabled, since no row is selected when the dialog opens.
        jButtonSelect.setEnabled(false);
        jButtonSelect.addActionListener(e -> {
            _selected = true;
            setVisible(false);
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> setVisible(false));
        JPanel tables = new JPanel(new GridLayout(2, 1));
        tables.add(new JScrollPane(jTableParts));
        tables.add(new JScrollPane(jTableSelect));
        JPanel buttons = new JPanel();
        buttons.add(jButtonSelect);
        buttons.add(cancel);
        getContentPane().add(tables, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    public boolean isSelected() {
        return _selected;
    }

    /**
     * Returns -1 when no row is selected, so check isSelected first.
     */
    public int getSelectedPartRow() {
        return jTableParts.getSelectedRow();
    }

    public int getSelectedRow() {
        return jTableSelect.getSelectedRow();
    }
}
