package hec.dataTable;

import hec.util.GeneralTableModel;

import javax.swing.JTable;

import rma.swing.print.PageText;

/**
 * A table of data cells with a print title and a modified flag; cells are editable only when
 * the table is.
 */
public class HecDataTable extends JTable {
	private static final long serialVersionUID = 1L;

	private PageText _printTitle;
	private boolean _editable = true;
	private boolean _modified;

	public HecDataTable(GeneralTableModel model) {
		super(model);
		model.addTableModelListener(e -> _modified = true);
	}

	public PageText getPrintTitle() {
		return _printTitle;
	}

	public void setPrintTitle(PageText title) {
		_printTitle = title;
	}

	public void setEditable(boolean editable) {
		_editable = editable;
	}

	public boolean isEditable() {
		return _editable;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return _editable && super.isCellEditable(row, column);
	}

	/** The cell value, "" for an empty cell. */
	public Object getCell(int row, int column) {
		Object v = getValueAt(row, column);
		return v == null ? "" : v;
	}

	public void setModified(boolean modified) {
		_modified = modified;
	}

	public boolean isModified() {
		return _modified;
	}
}
