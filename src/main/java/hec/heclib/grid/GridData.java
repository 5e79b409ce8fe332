package hec.heclib.grid;

import java.io.Serializable;

/** The cell values of a grid (row by row from the lower left) and its description. */
public class GridData implements Serializable {
	private static final long serialVersionUID = 1L;

	private float[] _data;
	private GridInfo _info;

	public GridData() {
	}

	public GridData(float[] data, GridInfo info) {
		_data = data;
		_info = info;
	}

	public float[] getData() { return _data; }
	public void setData(float[] data) { _data = data; }
	public GridInfo getGridInfo() { return _info; }
	public void setGridInfo(GridInfo info) { _info = info; }

	/** The value of cell (x, y) counted from the lower left. */
	public float getValue(int x, int y) {
		return _data[y * _info.numberOfCellsX + x];
	}
}
