package rma.swing.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A view of a table model sorted on one column. A click on a column header sorts on that column;
 * a second click on the same column reverses the order.
 */
public class RmaTableSorter extends AbstractTableModel implements RmaTableModelInterface
{
	private final TableModel _model;
	private int[] _indexes = new int[0];
	private int _sortColumn = -1;
	private boolean _ascending = true;

	public RmaTableSorter(TableModel model)
	{
		_model = model;
		_model.addTableModelListener(e -> {
			reallocateIndexes();
			if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
			{
				fireTableChanged(new TableModelEvent(this, TableModelEvent.HEADER_ROW));
			}
			else if (_sortColumn < 0)
			{
				fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e.getType()));
			}
			else
			{
				fireTableDataChanged();
			}
		});
		reallocateIndexes();
	}

	public TableModel getModel()
	{
		return _model;
	}

	/** The wrapped model's rows (its own Vector when it has one), in model order. */
	@Override
	public Vector getDataVector()
	{
		if (_model instanceof RmaTableModelInterface)
		{
			return ((RmaTableModelInterface) _model).getDataVector();
		}
		Vector<Vector<Object>> rows = new Vector<>();
		for (int r = 0; r < _model.getRowCount(); r++)
		{
			Vector<Object> row = new Vector<>();
			for (int c = 0; c < _model.getColumnCount(); c++)
			{
				row.add(_model.getValueAt(r, c));
			}
			rows.add(row);
		}
		return rows;
	}

	/** Rebuilds the row map after the model's rows changed, keeping the sort. */
	public void reallocateIndexes()
	{
		int n = _model.getRowCount();
		_indexes = new int[n];
		for (int i = 0; i < n; i++)
		{
			_indexes[i] = i;
		}
		if (_sortColumn >= 0 && _sortColumn < _model.getColumnCount())
		{
			sortIndexes();
		}
	}

	/** The model row shown at view row. */
	public int getMappedRow(int row)
	{
		if (_indexes.length != _model.getRowCount())
		{
			reallocateIndexes();
		}
		return _indexes[row];
	}

	/** The view row that shows model row, or -1 when none does. */
	public int getViewRow(int modelRow)
	{
		for (int v = 0; v < getRowCount(); v++)
		{
			if (getMappedRow(v) == modelRow)
			{
				return v;
			}
		}
		return -1;
	}

	public void sortByColumn(int col, boolean ascending)
	{
		_sortColumn = col;
		_ascending = ascending;
		reallocateIndexes();
		fireTableDataChanged();
	}

	private void sortIndexes()
	{
		Integer[] boxed = Arrays.stream(_indexes).boxed().toArray(Integer[]::new);
		Comparator<Integer> c = (a, b) -> rma.util.RMASort.compare(_model.getValueAt(a, _sortColumn), _model.getValueAt(b, _sortColumn));
		Arrays.sort(boxed, _ascending ? c : c.reversed());
		for (int i = 0; i < boxed.length; i++)
		{
			_indexes[i] = boxed[i];
		}
	}

	/** Sorts when a header of table is clicked. */
	public void addMouseListenerToHeaderInTable(JTable table)
	{
		table.getTableHeader().addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				int viewCol = table.getColumnModel().getColumnIndexAtX(e.getX());
				if (viewCol < 0)
				{
					return;
				}
				int col = table.convertColumnIndexToModel(viewCol);
				sortByColumn(col, col == _sortColumn ? !_ascending : true);
			}
		});
	}

	@Override
	public int getRowCount()
	{
		return _model.getRowCount();
	}

	@Override
	public int getColumnCount()
	{
		return _model.getColumnCount();
	}

	@Override
	public String getColumnName(int col)
	{
		return _model.getColumnName(col);
	}

	@Override
	public Class<?> getColumnClass(int col)
	{
		return _model.getColumnClass(col);
	}

	@Override
	public Object getValueAt(int row, int col)
	{
		return _model.getValueAt(getMappedRow(row), col);
	}

	@Override
	public void setValueAt(Object value, int row, int col)
	{
		_model.setValueAt(value, getMappedRow(row), col);
	}

	@Override
	public boolean isCellEditable(int row, int col)
	{
		return _model.isCellEditable(getMappedRow(row), col);
	}
}
