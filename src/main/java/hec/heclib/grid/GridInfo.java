/*
 * Holds a grid's size, cell size, lower-left cell index, units, type and time span, with a
 * pipe-separated text form. toText writes the nine fields in a fixed order, and fromText reads
 * them back by position.
 */
package hec.heclib.grid;

import java.io.Serializable;

/**
 * Description of a grid record: its size, cell size, lower-left cell, units, data type and time
 * span.
 */
public class GridInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public int numberOfCellsX;
	public int numberOfCellsY;
	public float cellSize = 1;
	public int lowerLeftCellX;
	public int lowerLeftCellY;
	public String dataUnits = "";
	public String dataType = "";
	public String startTime = "";
	public String endTime = "";

	public GridInfo() {
	}

	public GridInfo(int cellsX, int cellsY, float cellSize) {
		numberOfCellsX = cellsX;
		numberOfCellsY = cellsY;
		this.cellSize = cellSize;
	}

	/** One-line text form, read back by fromText. */
	public String toText() {
		return numberOfCellsX + "|" + numberOfCellsY + "|" + cellSize + "|" + lowerLeftCellX + "|" + lowerLeftCellY + "|"
				+ dataUnits + "|" + dataType + "|" + startTime + "|" + endTime;
	}

	public static GridInfo fromText(String s) {
		GridInfo g = new GridInfo();
		if (s == null) return g;
		// The -1 limit keeps trailing empty fields, so "10|5|2.0|0|0|mm|PER-CUM||" still yields
		// nine parts with empty times.
		String[] p = s.split("\\|", -1);
		// Text with fewer than nine fields gives a default GridInfo. A numeric field that does not
		// parse throws NumberFormatException.
		if (p.length < 9) return g;
		g.numberOfCellsX = Integer.parseInt(p[0]);
		g.numberOfCellsY = Integer.parseInt(p[1]);
		g.cellSize = Float.parseFloat(p[2]);
		g.lowerLeftCellX = Integer.parseInt(p[3]);
		g.lowerLeftCellY = Integer.parseInt(p[4]);
		g.dataUnits = p[5];
		g.dataType = p[6];
		g.startTime = p[7];
		g.endTime = p[8];
		return g;
	}
}
