/*
 * Renders a table cell by refilling one shared combo box with just the cell's value, coloured with
 * the table's selection or normal colours.
 */
package rma.swing.table;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Draws a cell as a combo box showing the cell's value.
 */
public class ComboBoxRenderer extends JComboBox<Object> implements TableCellRenderer
{
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
		int column)
	{
		// The box is cleared first because the same instance draws every cell; a null value leaves
		// it empty.
		removeAllItems();
		if (value != null)
		{
			addItem(value);
			setSelectedItem(value);
		}
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		return this;
	}
}
