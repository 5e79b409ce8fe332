package rma.swing.table;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import rma.swing.RmaJTable;

/**
 * A header renderer for labels such as "Flow\n(cfs)": each '\n' starts a new centered line. In
 * an RmaJTable's header "%S" stands for the units of the column's parameter (see
 * RmaJTable.getUnitsLabel).
 */
public class UnitsHeaderRenderer extends DefaultTableCellRenderer
{
	public UnitsHeaderRenderer()
	{
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
		int column)
	{
		JLabel l = (JLabel) super.getTableCellRendererComponent(table, null, false, false, row, column);
		String text = value == null ? "" : value.toString();
		if (table instanceof RmaJTable && column >= 0)
		{
			text = ((RmaJTable) table).getUnitsLabel(text, table.convertColumnIndexToModel(column));
		}
		if (text.indexOf('\n') >= 0)
		{
			text = "<html><center>" + text.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</center></html>";
		}
		l.setText(text);
		l.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		if (table != null && table.getTableHeader() != null)
		{
			l.setFont(table.getTableHeader().getFont());
			l.setBackground(table.getTableHeader().getBackground());
			l.setForeground(table.getTableHeader().getForeground());
		}
		return l;
	}
}
