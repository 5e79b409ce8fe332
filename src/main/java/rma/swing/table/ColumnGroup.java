package rma.swing.table;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A header cell spanning several columns (or nested groups) of a GroupableTableHeader.
 */
public class ColumnGroup
{
	private TableCellRenderer _renderer;
	private Object _headerValue;
	private final List<Object> _members = new ArrayList<>();

	public ColumnGroup(String text)
	{
		this(null, text);
	}

	public ColumnGroup(TableCellRenderer renderer, String text)
	{
		_renderer = renderer;
		_headerValue = text;
	}

	/** Adds a TableColumn or a nested ColumnGroup. */
	public void add(Object member)
	{
		if (member instanceof TableColumn || member instanceof ColumnGroup)
		{
			_members.add(member);
		}
	}

	public void remove(Object member)
	{
		_members.remove(member);
	}

	public void clear()
	{
		_members.clear();
	}

	/** The groups from this one down to column, or null when column is not in this group. */
	List<ColumnGroup> groupsOf(TableColumn column)
	{
		for (Object m : _members)
		{
			if (m == column)
			{
				List<ColumnGroup> l = new ArrayList<>();
				l.add(this);
				return l;
			}
			if (m instanceof ColumnGroup)
			{
				List<ColumnGroup> l = ((ColumnGroup) m).groupsOf(column);
				if (l != null)
				{
					l.add(0, this);
					return l;
				}
			}
		}
		return null;
	}

	public void setHeaderRenderer(TableCellRenderer renderer)
	{
		_renderer = renderer;
	}

	public TableCellRenderer getHeaderRenderer()
	{
		return _renderer;
	}

	public void setHeaderValue(Object value)
	{
		_headerValue = value;
	}

	public Object getHeaderValue()
	{
		return _headerValue;
	}

	/** Width (sum of the member columns) and height (of its header cell) in table. */
	Dimension getSize(JTable table)
	{
		TableCellRenderer r = _renderer != null ? _renderer : table.getTableHeader().getDefaultRenderer();
		Component c = r.getTableCellRendererComponent(table, _headerValue, false, false, -1, -1);
		int width = 0;
		for (Object m : _members)
		{
			width += m instanceof TableColumn ? ((TableColumn) m).getWidth() : ((ColumnGroup) m).getSize(table).width;
		}
		return new Dimension(width, c.getPreferredSize().height);
	}
}
