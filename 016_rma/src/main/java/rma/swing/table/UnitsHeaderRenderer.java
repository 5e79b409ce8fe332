package rma.swing.table;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A header renderer for labels such as "Flow\n(cfs)": each '\n' starts a new centered line.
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
