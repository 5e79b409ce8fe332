/*
 * A table header whose UI stacks ColumnGroup cells above each column's own header cell. For every
 * column, the UI asks for that column's chain of groups, outermost first. It sums the group
 * heights to get the preferred height, and paints each group once at the x of its first column.
 * The column header then fills the space left below. Reordering is kept off because a group's
 * rectangle starts at its first column's x and spans the summed widths of its members.
 */
package rma.swing.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * A table header that draws ColumnGroups as header cells spanning their columns, above the
 * columns' own headers (which setDrawTableColumnHeaders(false) leaves out). Columns of a
 * grouped header cannot be moved.
 */
public class GroupableTableHeader extends JTableHeader
{
	private final List<ColumnGroup> _groups = new ArrayList<>();
	private boolean _drawColumnHeaders = true;

	public GroupableTableHeader(TableColumnModel model)
	{
		super(model);
		// updateUI is overridden as well, so a change of look and feel keeps this UI instead of
		// installing the default one.
		setUI(new GroupableTableHeaderUI());
		setReorderingAllowed(false);
	}

	@Override
	public void updateUI()
	{
		setUI(new GroupableTableHeaderUI());
	}

	@Override
	public void setReorderingAllowed(boolean allowed)
	{
		// The argument is ignored, so reordering can never be turned on.
		super.setReorderingAllowed(false);
	}

	public void addColumnGroup(ColumnGroup group)
	{
		_groups.add(group);
		revalidate();
		repaint();
	}

	public void removeAllColumnGroups()
	{
		_groups.clear();
		revalidate();
		repaint();
	}

	public void setDrawTableColumnHeaders(boolean draw)
	{
		_drawColumnHeaders = draw;
		revalidate();
		repaint();
	}

	/** The groups above column, outermost first (empty when it is in none). */
	List<ColumnGroup> getColumnGroups(TableColumn column)
	{
		// Only the first top-level group that holds the column is used, so a column listed in two
		// top-level groups shows only the first chain.
		for (ColumnGroup g : _groups)
		{
			List<ColumnGroup> l = g.groupsOf(column);
			if (l != null)
			{
				return l;
			}
		}
		return new ArrayList<>();
	}

	private class GroupableTableHeaderUI extends BasicTableHeaderUI
	{
		private int columnHeaderHeight()
		{
			int h = 0;
			// When column headers are hidden, they take no height and the group cells fill the
			// header.
			if (!_drawColumnHeaders || header.getTable() == null)
			{
				return h;
			}
			TableColumnModel cm = header.getColumnModel();
			for (int i = 0; i < cm.getColumnCount(); i++)
			{
				TableColumn tc = cm.getColumn(i);
				TableCellRenderer r = tc.getHeaderRenderer() != null ? tc.getHeaderRenderer() : header.getDefaultRenderer();
				Component c = r.getTableCellRendererComponent(header.getTable(), tc.getHeaderValue(), false, false, -1, i);
				h = Math.max(h, c.getPreferredSize().height);
			}
			return h;
		}

		private int groupHeight(ColumnGroup g)
		{
			return g.getSize(header.getTable()).height;
		}

		@Override
		public Dimension getPreferredSize(JComponent c)
		{
			// Width is the sum of the preferred column widths. Height is the deepest group chain
			// over all columns plus the tallest column header. Example: a column under groups 20
			// and 18 pixels high, with column headers 16 high, gives a height of 54.
			int width = 0;
			TableColumnModel cm = header.getColumnModel();
			for (int i = 0; i < cm.getColumnCount(); i++)
			{
				width += cm.getColumn(i).getPreferredWidth();
			}
			int groupsHeight = 0;
			if (header.getTable() != null)
			{
				for (int i = 0; i < cm.getColumnCount(); i++)
				{
					int h = 0;
					for (ColumnGroup g : getColumnGroups(cm.getColumn(i)))
					{
						h += groupHeight(g);
					}
					groupsHeight = Math.max(groupsHeight, h);
				}
			}
			return new Dimension(width, groupsHeight + columnHeaderHeight());
		}

		@Override
		public void paint(Graphics g, JComponent c)
		{
			if (header.getTable() == null)
			{
				return;
			}
			TableColumnModel cm = header.getColumnModel();
			int height = header.getHeight();
			int x = 0;
			// Each painted group's rectangle is remembered, so a group spanning several columns is
			// drawn once, at its first column. Later columns only step y down by its height.
			Map<ColumnGroup, Rectangle> done = new HashMap<>();
			for (int i = 0; i < cm.getColumnCount(); i++)
			{
				TableColumn tc = cm.getColumn(i);
				int y = 0;
				List<ColumnGroup> groups = getColumnGroups(tc);
				for (ColumnGroup grp : groups)
				{
					Rectangle r = done.get(grp);
					if (r == null)
					{
						Dimension d = grp.getSize(header.getTable());
						boolean innermost = grp == groups.get(groups.size() - 1);
						// With column headers hidden, the innermost group stretches to the bottom
						// of the header; otherwise each group keeps its own preferred height.
						r = new Rectangle(x, y, d.width, _drawColumnHeaders || !innermost ? d.height : height - y);
						done.put(grp, r);
						TableCellRenderer rend = grp.getHeaderRenderer() != null ? grp.getHeaderRenderer() : header.getDefaultRenderer();
						Component comp = rend.getTableCellRendererComponent(header.getTable(), grp.getHeaderValue(), false, false, -1, i);
						rendererPane.paintComponent(g, comp, header, r.x, r.y, r.width, r.height, true);
					}
					y += r.height;
				}
				// A column header is drawn only if the groups left room, and it fills everything
				// below them.
				if (_drawColumnHeaders && y < height)
				{
					TableCellRenderer rend = tc.getHeaderRenderer() != null ? tc.getHeaderRenderer() : header.getDefaultRenderer();
					Component comp = rend.getTableCellRendererComponent(header.getTable(), tc.getHeaderValue(), false, false, -1, i);
					rendererPane.paintComponent(g, comp, header, x, y, tc.getWidth(), height - y, true);
				}
				x += tc.getWidth();
			}
		}
	}
}
