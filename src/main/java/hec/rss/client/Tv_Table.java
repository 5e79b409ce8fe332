package hec.rss.client;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * A read-only table model of Tv_Cells. By default the cells are held in rows (ROW) or columns
 * (COLUMN) of a data vector; subclasses that compute their cells override getCellAt and
 * getRowCount.
 */
public class Tv_Table extends AbstractTableModel
{
  public static final int ROW = 0;
  public static final int COLUMN = 1;

  private final int _orientation;
  private final String[] _columnNames;
  private final Vector<Vector<Tv_Cell>> _data = new Vector<>();

  public Tv_Table(int rows, int orientation, String[] columnNames)
  {
    _orientation = orientation;
    _columnNames = columnNames;
    for (int r = 0; r < rows; r++)
    {
      Vector<Tv_Cell> row = new Vector<>();
      for (int c = 0; c < columnNames.length; c++) row.add(new Tv_Cell(null));
      _data.add(row);
    }
  }

  public int getOrientation()
  {
    return _orientation;
  }

  /** The rows of cells (each a Vector of Tv_Cell). */
  public Vector getDataVector()
  {
    return _data;
  }

  @Override
  public int getRowCount()
  {
    return _data.size();
  }

  public int getColCount()
  {
    return _columnNames.length;
  }

  @Override
  public int getColumnCount()
  {
    return getColCount();
  }

  @Override
  public String getColumnName(int col)
  {
    return _columnNames[col];
  }

  public Tv_Cell getCellAt(int row, int col)
  {
    if (row < 0 || col < 0 || row >= _data.size() || col >= _columnNames.length) return null;
    return _data.get(row).get(col);
  }

  @Override
  public Object getValueAt(int row, int col)
  {
    Tv_Cell cell = getCellAt(row, col);
    return cell == null ? null : cell.getValue();
  }

  /** Removes every row. */
  public void deleteCells()
  {
    _data.clear();
    fireTableDataChanged();
  }
}
