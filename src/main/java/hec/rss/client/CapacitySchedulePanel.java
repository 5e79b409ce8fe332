/*
 * Holds capacity-schedule rows of date and capacity in an editable table, with insert, delete and
 * clear actions that work on the selected rows. setSchedule loads the rows and pads them with
 * blank ones for new entries. getSchedule commits any cell still being edited and returns only
 * rows that hold some text, so cleared or padding rows never leave the panel. editEntryAction
 * replaces one row's capacity through an input dialog.
 */
package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import rma.swing.RmaJTable;

/** A table of schedule entries (date, capacity) with insert, delete and clear buttons. */
public class CapacitySchedulePanel extends JPanel
{
	static final String[] COLUMNS = {"Date", "Capacity"};

	private final RmaJTable _scheduleTable = new RmaJTable(this, COLUMNS);
	private final JButton _insertButton = new JButton("Insert");
	private final JButton _deleteButton = new JButton("Delete");
	private final JButton _clearButton = new JButton("Clear");

	public CapacitySchedulePanel()
	{
		super(new BorderLayout());
		add(_scheduleTable.getScrollPane(), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(_insertButton);
		buttons.add(_deleteButton);
		buttons.add(_clearButton);
		add(buttons, BorderLayout.SOUTH);
		_insertButton.addActionListener(e -> insertRow());
		_deleteButton.addActionListener(e -> deleteRows());
		_clearButton.addActionListener(e -> clearRows());
		_scheduleTable.getSelectionModel().addListSelectionListener(new SelectionEnabledListener(this));
		_scheduleTable.addMouseListener(new CapacityScheduleMouseListener(this));
		// The three buttons start disabled, before any row is selected.
		_insertButton.setEnabled(false);
		_deleteButton.setEnabled(false);
		_clearButton.setEnabled(false);
	}

	static RmaJTable getScheduleTable(CapacitySchedulePanel p) { return p._scheduleTable; }
	static JButton getInsertButton(CapacitySchedulePanel p) { return p._insertButton; }
	static JButton getDeleteButton(CapacitySchedulePanel p) { return p._deleteButton; }
	static JButton getClearButton(CapacitySchedulePanel p) { return p._clearButton; }

	/** Sets the rows: each entry is {date text, capacity}; blank rows follow for new entries. */
	public void setSchedule(Vector<Object[]> rows)
	{
		_scheduleTable.setNumRows(0);
		for (Object[] r : rows)
		{
			Vector<Object> v = new Vector<>();
			v.add(r[0]);
			v.add(r[1]);
			_scheduleTable.appendRow(v);
		}
		// Five empty rows follow the loaded ones; getSchedule skips them unless they are filled
		// in.
		_scheduleTable.appendRows(5);
	}

	/** The rows holding a date or a capacity. */
	public Vector<Object[]> getSchedule()
	{
		// Commits an edit still open in a cell, so a value being typed is part of the result.
		_scheduleTable.commitEdit(true);
		Vector<Object[]> rows = new Vector<>();
		for (int i = 0; i < _scheduleTable.getRowCount(); i++)
		{
			Object[] r = {_scheduleTable.getValueAt(i, 0), _scheduleTable.getValueAt(i, 1)};
			// A row with only a date or only a capacity is kept, so the dialog's isValidForm can
			// report it rather than have it vanish.
			if (!blank(r[0]) || !blank(r[1])) rows.add(r);
		}
		return rows;
	}

	private static boolean blank(Object o)
	{
		return o == null || o.toString().trim().isEmpty();
	}

	/** Asks for a new capacity for the entry at that row. */
	public void editEntryAction(int row)
	{
		Object old = _scheduleTable.getValueAt(row, 1);
		String s = JOptionPane.showInputDialog(this, "Capacity for " + _scheduleTable.getValueAt(row, 0) + ":",
				old == null ? "" : old.toString());
		// Cancel returns null and keeps the old capacity; an answer is stored trimmed, as text.
		if (s != null)
		{
			_scheduleTable.setValueAt(s.trim(), row, 1);
		}
	}

	private void insertRow()
	{
		// With no row selected, getSelectedRow gives -1, so the blank row goes in at the top.
		int row = Math.max(0, _scheduleTable.getSelectedRow());
		((javax.swing.table.DefaultTableModel) _scheduleTable.getModel()).insertRow(row, new Object[] {"", ""});
	}

	private void deleteRows()
	{
		int[] rows = _scheduleTable.getSelectedRows();
		// Removes from the highest index down. For selected rows 1 and 3, removing row 1 first
		// would shift the old row 3 to index 2, and the wrong row would be removed.
		for (int i = rows.length - 1; i >= 0; i--)
		{
			((javax.swing.table.DefaultTableModel) _scheduleTable.getModel()).removeRow(rows[i]);
		}
	}

	private void clearRows()
	{
		// Blank strings make these rows count as empty, so getSchedule drops them even though they
		// stay in the table.
		for (int row : _scheduleTable.getSelectedRows())
		{
			_scheduleTable.setValueAt("", row, 0);
			_scheduleTable.setValueAt("", row, 1);
		}
	}
}
