package hec.rss.client.datum;

import hec.rss.model.VerticalDatumSettings;
import hec.rss.model.VerticalDatumType;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * One row per location: name, description, native datum, offset to NAVD88, local datum name and
 * offset to NGVD29. Each row keeps the settings object it was made from; save writes the rows back.
 */
public class VerticalDatumGlobalTableModel extends AbstractTableModel
{
	static final String[] COLUMNS = {"Name", "Description", "Native Datum", "Offset to NAVD88",
			"Local Datum Name", "Offset to NGVD29"};
	private final List<DatumRow> _rows = new ArrayList<>();
	private final List<VerticalDatumSettings> _settings = new ArrayList<>();

	public void addRow(String name, String description, VerticalDatumSettings vds)
	{
		DatumRow row = new DatumRow(this, new ConstructorTag());
		row.name = name;
		row.description = description == null ? "" : description;
		row.type = vds.getNativeDatum().toString();
		row.offset = vds.getOffsetToNavd88();
		row.localName = vds.getLocalDatumName();
		row.localOffset = vds.getOffsetToNgvd29();
		_rows.add(row);
		_settings.add(vds);
		fireTableRowsInserted(_rows.size() - 1, _rows.size() - 1);
	}

	/** Writes every row into the settings object it came from. */
	public void save()
	{
		for (int i = 0; i < _rows.size(); i++)
		{
			DatumRow row = _rows.get(i);
			VerticalDatumSettings vds = _settings.get(i);
			vds.setNativeDatum(VerticalDatumType.valueOf(row.type));
			vds.setOffsetToNavd88(row.offset);
			vds.setLocalDatumName(row.localName);
			vds.setOffsetToNgvd29(row.localOffset);
		}
	}

	@Override
	public int getRowCount()
	{
		return _rows.size();
	}

	@Override
	public int getColumnCount()
	{
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int col)
	{
		return COLUMNS[col];
	}

	@Override
	public boolean isCellEditable(int row, int col)
	{
		return col > 1;
	}

	@Override
	public Object getValueAt(int r, int col)
	{
		DatumRow row = _rows.get(r);
		switch (col)
		{
			case 0: return row.name;
			case 1: return row.description;
			case 2: return row.type;
			case 3: return row.offset;
			case 4: return row.localName;
			default: return row.localOffset;
		}
	}

	@Override
	public void setValueAt(Object value, int r, int col)
	{
		DatumRow row = _rows.get(r);
		String text = value == null ? "" : value.toString().trim();
		try
		{
			switch (col)
			{
				case 2: row.type = VerticalDatumType.valueOf(text).toString(); break;
				case 3: row.offset = Double.valueOf(text); break;
				case 4: row.localName = text; break;
				case 5: row.localOffset = Double.valueOf(text); break;
				default: return;
			}
		}
		catch (IllegalArgumentException e)
		{
			return; // not a datum type or not a number: the cell keeps its value
		}
		fireTableCellUpdated(r, col);
	}
}
