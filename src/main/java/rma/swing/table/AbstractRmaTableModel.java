package rma.swing.table;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * A table model whose column names are the array m_columnNames.
 */
public abstract class AbstractRmaTableModel extends AbstractTableModel implements RmaTableModelInterface
{
	protected String[] m_columnNames = new String[0];

	@Override
	public int getColumnCount()
	{
		return m_columnNames == null ? 0 : m_columnNames.length;
	}

	@Override
	public String getColumnName(int col)
	{
		return m_columnNames != null && col < m_columnNames.length ? m_columnNames[col] : super.getColumnName(col);
	}

	/** The rows as Vectors of their cells (a copy). */
	@Override
	public Vector getDataVector()
	{
		Vector<Vector<Object>> rows = new Vector<>();
		for (int r = 0; r < getRowCount(); r++)
		{
			Vector<Object> row = new Vector<>();
			for (int c = 0; c < getColumnCount(); c++)
			{
				row.add(getValueAt(r, c));
			}
			rows.add(row);
		}
		return rows;
	}
}
