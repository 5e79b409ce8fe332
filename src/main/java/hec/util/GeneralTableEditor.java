package hec.util;

import hec.dataTable.HecDataTable;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

/**
 * A window editing a table of text. Subclasses lay out the window in build() (called from
 * initialize); the File menu has Save, Save As and Close. The base save writes the table to a
 * tab-separated text file.
 */
public class GeneralTableEditor extends JFrame {
	private static final long serialVersionUID = 1L;

	protected HecDataTable _table;
	protected JMenu _fileMenu;
	protected JMenuItem _save;
	protected JMenuItem _saveAs;
	protected boolean _editable = true;
	protected File _lastFile;

	public GeneralTableEditor() {
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}

	/** Makes the table from the labels and rows (a Vector of String[]), then calls build(). */
	public void initialize(String[] labels, Vector data) {
		_table = new HecDataTable(new GeneralTableModel(labels, data));
		_table.setModified(false);
		build();
	}

	/** Lays out the window; the base puts the table in a scroll pane and builds the menu. */
	protected void build() {
		getContentPane().add(new javax.swing.JScrollPane(_table));
		buildMenu();
	}

	protected void buildMenu() {
		JMenuBar bar = new JMenuBar();
		_fileMenu = new JMenu("File");
		_save = new JMenuItem("Save");
		_save.addActionListener(e -> save(false));
		_saveAs = new JMenuItem("Save As...");
		_saveAs.addActionListener(e -> save(true));
		JMenuItem close = new JMenuItem("Close");
		close.addActionListener(e -> cancelButton());
		_fileMenu.add(_save);
		_fileMenu.add(_saveAs);
		_fileMenu.add(close);
		bar.add(_fileMenu);
		setJMenuBar(bar);
	}

	public void setEditable(boolean editable) {
		_editable = editable;
		if (_table != null) _table.setEditable(editable);
	}

	public boolean isEditable() {
		return _editable;
	}

	/** Ends a cell edit in progress, keeping the value typed. */
	public void stopEditing() {
		if (_table != null && _table.isEditing()) _table.getCellEditor().stopCellEditing();
	}

	/** Writes the table to a tab-separated text file, asking for the file the first time or on saveAs. */
	protected boolean save(boolean saveAs) {
		stopEditing();
		File f = _lastFile;
		if (f == null || saveAs) {
			JFileChooser chooser = new JFileChooser();
			if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) return false;
			f = chooser.getSelectedFile();
		}
		try {
			writeTable(f);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, "Could not save " + f + ": " + e.getMessage(), "Save",
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		_lastFile = f;
		_table.setModified(false);
		((GeneralTableModel) _table.getModel()).setDataChanged(false);
		return true;
	}

	/** Writes the column names, then each row, tab separated. */
	public void writeTable(File f) throws IOException {
		try (PrintWriter out = new PrintWriter(f, "UTF-8")) {
			StringBuilder b = new StringBuilder();
			for (int j = 0; j < _table.getColumnCount(); j++) b.append(j > 0 ? "\t" : "").append(_table.getColumnName(j));
			out.println(b);
			for (int i = 0; i < _table.getRowCount(); i++) {
				b.setLength(0);
				for (int j = 0; j < _table.getColumnCount(); j++) b.append(j > 0 ? "\t" : "").append(_table.getCell(i, j));
				out.println(b);
			}
		}
	}

	/** Closes the window, asking first when there are unsaved edits. */
	protected void cancelButton() {
		if (_table != null && _editable && ((GeneralTableModel) _table.getModel()).isDataChanged()) {
			int answer = JOptionPane.showConfirmDialog(this, "Discard the changes?", getTitle(), JOptionPane.YES_NO_OPTION);
			if (answer != JOptionPane.YES_OPTION) return;
		}
		dispose();
	}

	/** Called when the table selection settles; the base does nothing. */
	protected void cellChanged() {
	}
}
