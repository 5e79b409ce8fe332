package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Vector;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTable;

/** Shows capacity values as a table; Close hides it. */
public class CapacityTabulateDialog extends RmaJDialog
{
	private final RmaJTable _table;
	private final ButtonCmdPanel _cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.CLOSE_BUTTON);

	public CapacityTabulateDialog(Frame owner, String title, String[] columns)
	{
		super(owner, title, false);
		_table = new RmaJTable(this, columns);
		_table.setEditable(false);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(_table.getScrollPane(), BorderLayout.CENTER);
		getContentPane().add(_cmdPanel, BorderLayout.SOUTH);
		_cmdPanel.addCmdPanelListener(new HideDialogListener(this));
		pack();
	}

	public void setRows(Vector<Vector<Object>> rows)
	{
		_table.setNumRows(0);
		for (Vector<Object> r : rows)
		{
			_table.appendRow(r);
		}
	}

	public RmaJTable getTable() { return _table; }
	public ButtonCmdPanel getButtonCmdPanel() { return _cmdPanel; }
}
