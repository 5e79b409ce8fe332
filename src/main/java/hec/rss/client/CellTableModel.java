package hec.rss.client;

import rma.swing.table.RmaTableModel;

public class CellTableModel extends RmaTableModel {

	/** constructor for CellTableModel */
	public CellTableModel() {
	}

	/**
	 * constructor for CellTableModel, only difference from default constructor is that here we
	 * know what the column names are
	 */
	public CellTableModel(String[] columnNames) {
		super.setColumnNames(columnNames);
	}

	/** set the value of the specified row / col */
	public void setCell(Object value, int row, int col) {
		super.setValueAt(value, row, col);
	}

	/** retrieve the cell value for the specified row / col */
	public String getCellValue(int row, int col) {
		// Throws ClassCastException if the cell holds a non-String value; an empty cell yields
		// null.
		return ((String) super.getValueAt(row, col));
	}

	public void clear() {
		super.clearAll();
	}

}
