/*
 * Shows search hits in a non-modal table of variable, section, line number and text, with a label
 * counting them. fillForm replaces the list and refreshes the table. A double-click on a row
 * passes it to showMatch, which drives the state-variable editor given to the constructor.
 */
package hec.rss.client.scriptsSearch;

import hec.rss.client.StateVariableDialog;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Lists the script lines a search found. Double-clicking one shows it in the state-variable
 * editor: that variable, its section's tab, the caret on the line.
 */
public class StateVariableScriptSearchResultsDlg extends JDialog
{
	private static final String[] COLUMNS = {"State Variable", "Section", "Line", "Text"};
	private final StateVariableDialog _editor;
	private final JLabel _label = new JLabel();
	private List<ScriptMatch> _matches = new ArrayList<>();
	/**
	 * Reads the _matches field on every call, so fillForm can swap the list and then only needs to
	 * fire a change.
	 */
	private final AbstractTableModel _model = new AbstractTableModel()
	{
		@Override
		public int getRowCount()
		{
			return _matches.size();
		}

		@Override
		public int getColumnCount()
		{
			return COLUMNS.length;
		}

		@Override
		public String getColumnName(int col)
		{
			return COLUMNS[col];
		}

		@Override
		public Object getValueAt(int row, int col)
		{
			ScriptMatch m = _matches.get(row);
			switch (col)
			{
				case 0: return m.getStateVariable().getName();
				case 1: return m.getScriptType();
				case 2: return m.getLineNumber();
				// Column 3, and any other index, returns the line text.
				default: return m.getLine();
			}
		}
	};
	final JTable _table = new JTable(_model);

	public StateVariableScriptSearchResultsDlg(Window owner, StateVariableDialog editor, List<ScriptMatch> matches, String query)
	{
		super(owner, "Search Results", ModalityType.MODELESS);
		_editor = editor;
		getContentPane().add(_label, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(_table), BorderLayout.CENTER);
		_table.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// rowAtPoint gives -1 for a click below the last row, and showMatch ignores it.
				if (e.getClickCount() == 2) showMatch(_table.rowAtPoint(e.getPoint()));
			}
		});
		fillForm(matches, query);
		pack();
		setLocationRelativeTo(owner);
	}

	public void fillForm(List<ScriptMatch> matches, String query)
	{
		// Copies the list, so later changes to the caller's list don't reach the table. Null gives
		// an empty table and a label such as "0 lines hold "x"".
		_matches = matches == null ? new ArrayList<>() : new ArrayList<>(matches);
		_label.setText(_matches.size() + " lines hold \"" + query + "\"");
		_model.fireTableDataChanged();
	}

	/** Shows the match of a row in the editor. */
	public void showMatch(int row)
	{
		if (row < 0 || row >= _matches.size()) return;
		ScriptMatch m = _matches.get(row);
		// The variable is selected before the tab and the line, so the caret lands in that
		// variable's script. Main, and any other section, goes to the main tab.
		_editor.setSelectedStateVariable(m.getStateVariable());
		switch (m.getScriptType())
		{
			case Init: _editor.selectInitTab(); break;
			case Cleanup: _editor.selectCleanupTab(); break;
			default: _editor.selectMainTab(); break;
		}
		_editor.gotoLineNumber(m.getLineNumber());
	}
}
