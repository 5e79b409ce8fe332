package hec.model;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.table.AbstractTableModel;

/** A table of a seasonal record: a date ("ddMMM") and a value per row. */
public class SeasonalRecordTableModel extends AbstractTableModel
{
	private static final DateTimeFormatter DDMMM = DateTimeFormatter.ofPattern("ddMMM", Locale.ENGLISH);
	private static final int MINUTES_PER_DAY = 1440;

	private final String[] _labels;
	private final boolean[] _editable;
	private final List<Object[]> _rows = new ArrayList<>();

	public SeasonalRecordTableModel()
	{
		this(new String[] {"Date", "Value"}, new boolean[] {true, true});
	}

	public SeasonalRecordTableModel(String[] labels, boolean[] editable)
	{
		_labels = labels;
		_editable = editable;
	}

	/** the text ("01Jan") of a time of the year in minutes; a date ends its day (01Jan = 01Jan 2400 = 1440) */
	public static String dateString(int minuteOfYear)
	{
		return LocalDate.ofYearDay(2001, Math.floorMod(minuteOfYear - 1, 365 * MINUTES_PER_DAY) / MINUTES_PER_DAY + 1).format(DDMMM);
	}

	/** the minutes from 01Jan 0000 to the end (2400) of a date text ("15Jun"), or -1 */
	public static int minuteOfYear(String date)
	{
		try
		{
			String d = date.trim();
			d = d.substring(0, 2) + d.substring(2, 3).toUpperCase(Locale.ENGLISH) + d.substring(3).toLowerCase(Locale.ENGLISH);
			LocalDate ld = LocalDate.parse(d + "2001", DateTimeFormatter.ofPattern("ddMMMyyyy", Locale.ENGLISH));
			return ld.getDayOfYear() * MINUTES_PER_DAY;
		}
		catch (RuntimeException e)
		{
			return -1;
		}
	}

	/** Shows the record's rows; an empty record gets one row of the start date. */
	public void setSeasonalRecord(SeasonalRecord sr, String startDate)
	{
		_rows.clear();
		int[] t = sr.getTimeArray();
		double[] v = sr.getDataArray();
		for (int i = 0; i < t.length; i++)
		{
			_rows.add(new Object[] {dateString(t[i]), Double.isInfinite(v[i]) ? null : v[i]});
		}
		if (_rows.isEmpty() && startDate != null && !startDate.isEmpty())
		{
			_rows.add(new Object[] {startDate, null});
		}
		fireTableDataChanged();
	}

	/** Puts the rows with a date and a value into the record, in date order. */
	public void storeData(SeasonalRecord sr)
	{
		List<int[]> order = new ArrayList<>();
		List<Double> vals = new ArrayList<>();
		for (Object[] row : _rows)
		{
			int m = row[0] == null ? -1 : minuteOfYear(row[0].toString());
			if (m < 0 || !(row[1] instanceof Number))
			{
				continue;
			}
			order.add(new int[] {m, vals.size()});
			vals.add(((Number) row[1]).doubleValue());
		}
		order.sort((a, b) -> Integer.compare(a[0], b[0]));
		int[] t = new int[order.size()];
		double[] v = new double[order.size()];
		for (int i = 0; i < t.length; i++)
		{
			t[i] = order.get(i)[0];
			v[i] = vals.get(order.get(i)[1]);
		}
		sr.setArrays(t, v);
	}

	public void addRow()
	{
		_rows.add(new Object[2]);
		fireTableRowsInserted(_rows.size() - 1, _rows.size() - 1);
	}

	@Override
	public int getRowCount()
	{
		return _rows.size();
	}

	@Override
	public int getColumnCount()
	{
		return _labels.length;
	}

	@Override
	public String getColumnName(int c)
	{
		return _labels[c];
	}

	@Override
	public boolean isCellEditable(int r, int c)
	{
		return _editable == null || (c < _editable.length && _editable[c]);
	}

	@Override
	public Object getValueAt(int r, int c)
	{
		return _rows.get(r)[c];
	}

	@Override
	public void setValueAt(Object v, int r, int c)
	{
		if (c == 1 && v != null && !(v instanceof Number))
		{
			try
			{
				v = Double.parseDouble(v.toString().trim());
			}
			catch (NumberFormatException e)
			{
				return;
			}
		}
		_rows.get(r)[c] = v;
		fireTableCellUpdated(r, c);
	}
}
