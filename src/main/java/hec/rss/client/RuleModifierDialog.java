package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJDialog;

/**
 * Base of the RulePanel's modifier dialogs: a center component over OK and Cancel. OK runs
 * okAction and closes only when it accepts; closing the window cancels.
 */
abstract class RuleModifierDialog extends RmaJDialog
{
    private boolean _canceled = true;

    RuleModifierDialog(Dialog owner, String title, boolean modal)
    {
        super(owner, title, modal);
    }

    /** Adds the center component and the OK/Cancel buttons (call once from the subclass). */
    protected void build(JComponent center)
    {
        ButtonCmdPanel cmd = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);
        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(cmd, BorderLayout.SOUTH);
        cmd.addCmdPanelListener(e -> {
            if (e.getID() == ButtonCmdPanel.OK_BUTTON)
            {
                if (!okAction()) return;
                _canceled = false;
            }
            setVisible(false);
        });
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(closeListener());
        pack();
        setLocationRelativeTo(getOwner());
    }

    /** the listener that cancels on window close */
    protected WindowAdapter closeListener()
    {
        return new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent e)
            {
                setVisible(false);
            }
        };
    }

    /** Takes the edits on OK; false keeps the dialog open. */
    protected boolean okAction()
    {
        return true;
    }

    @Override
    public void setVisible(boolean visible)
    {
        if (visible) _canceled = true;
        super.setVisible(visible);
    }

    public boolean isCanceled()
    {
        return _canceled;
    }

    /** A table of row labels and values; only the value column is editable. */
    static JTable valueTable(DefaultTableModel model)
    {
        JTable table = new JTable(model);
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        return table;
    }

    static DefaultTableModel valueModel(String[] labels, int editableColumn)
    {
        return new DefaultTableModel(labels, 0)
        {
            @Override
            public boolean isCellEditable(int r, int c)
            {
                return c >= editableColumn;
            }
        };
    }

    /** Ends an edit in progress so its value counts. */
    static void commit(JTable table)
    {
        if (table.isEditing()) table.getCellEditor().stopCellEditing();
    }

    static JScrollPane scroll(JTable table)
    {
        return new JScrollPane(table);
    }
}
