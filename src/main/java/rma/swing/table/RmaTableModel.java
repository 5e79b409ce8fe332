package rma.swing.table;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import rma.services.ServiceLookup;

/**
 * A DefaultTableModel with per column editable flags.
 */
public class RmaTableModel extends DefaultTableModel implements RmaTableModelInterface
{
	private boolean[] _editable;
	private int _unitSystem = ServiceLookup.getUnitsDisplayService().getDisplayUnitsSystem();

	public RmaTableModel()
	{
		super();
	}

	public RmaTableModel(String[] columnNames)
	{
		super(columnNames, 0);
	}

	/**
	 * @param editable per column; a column past its end is editable
	 */
	public RmaTableModel(String[] columnNames, Object[][] data, boolean[] editable)
	{
		super(data, columnNames);
		_editable = editable == null ? null : editable.clone();
	}

	@Override
	public boolean isCellEditable(int row, int col)
	{
		return _editable == null || col >= _editable.length || _editable[col];
	}

	/** Relabels the columns, keeping the rows (cut or padded to the new count). */
	public void setColumnNames(String[] names)
	{
		setColumnIdentifiers(names);
	}

	/** The unit system (1 English, 2 SI) the values are in; the display unit system until set. */
	public void setUnitSystem(int unitSystem)
	{
		_unitSystem = unitSystem;
	}

	public int getUnitSystem()
	{
		return _unitSystem;
	}

	/** Removes every row. */
	public void clearAll()
	{
		setRowCount(0);
	}

	public void deleteRow(int row)
	{
		removeRow(row);
	}

	/** Removes a column with its cells. */
	public void removeColumn(int col)
	{
		if (col < 0 || col >= getColumnCount())
		{
			return;
		}
		columnIdentifiers.remove(col);
		for (Object row : dataVector)
		{
			Vector<?> r = (Vector<?>) row;
			if (col < r.size())
			{
				r.remove(col);
			}
		}
		if (_editable != null && col < _editable.length)
		{
			boolean[] e = new boolean[_editable.length - 1];
			System.arraycopy(_editable, 0, e, 0, col);
			System.arraycopy(_editable, col + 1, e, col, e.length - col);
			_editable = e;
		}
		fireTableStructureChanged();
	}
}
