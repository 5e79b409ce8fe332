package hec.util;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/** Table rows of String[] under column labels, with a data-changed flag set by edits. */
public class GeneralTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;

	private boolean _dataChanged;

	/** rows: a Vector of String[] (null for none). */
	public GeneralTableModel(String[] labels, Vector rows) {
		super(labels, 0);
		if (rows != null) {
			for (Object r : rows) addRow((Object[]) r);
		}
		_dataChanged = false;
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		super.setValueAt(value, row, column);
		_dataChanged = true;
	}

	public void setDataChanged(boolean changed) {
		_dataChanged = changed;
	}

	public boolean isDataChanged() {
		return _dataChanged;
	}
}
