/*
 * A table cell editor wrapping one component. getTableCellEditorComponent loads the cell value
 * into a combo's selection or a text component's text, and getCellEditorValue reads it back using
 * the same type checks. Combo boxes and buttons get an action listener that stops editing at once,
 * so choosing an item or pressing the button commits the edit. Text components commit only when
 * the table stops the edit.
 */
package rma.swing.table;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractButton;
import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

/**
 * A cell editor around a combo box, a button or a text component. A combo's selection or a
 * button's press ends the edit; the value is the combo's selected item, the button's text or
 * the component's text.
 */
public class RmaCellEditor extends AbstractCellEditor implements TableCellEditor
{
	private final JComponent _component;
	/**
	 * The number of clicks needed to start editing with the mouse; the default of 1 means a single
	 * click.
	 */
	private int _clickCountToStart = 1;

	public RmaCellEditor(JComponent component)
	{
		_component = component;
		if (component instanceof JComboBox)
		{
			((JComboBox<?>) component).addActionListener(e -> stopCellEditing());
		}
		else if (component instanceof AbstractButton)
		{
			((AbstractButton) component).addActionListener(e -> stopCellEditing());
		}
	}

	public Component getComponent()
	{
		return _component;
	}

	public void setClickCountToStart(int count)
	{
		_clickCountToStart = count;
	}

	public int getClickCountToStart()
	{
		return _clickCountToStart;
	}

	@Override
	public boolean isCellEditable(EventObject e)
	{
		if (e instanceof MouseEvent)
		{
			// Non-mouse events such as key presses always start editing. Example: with a count of
			// 2, a single click returns false.
			return ((MouseEvent) e).getClickCount() >= _clickCountToStart;
		}
		return true;
	}

	@Override
	public Object getCellEditorValue()
	{
		if (_component instanceof JComboBox)
		{
			return ((JComboBox<?>) _component).getSelectedItem();
		}
		if (_component instanceof AbstractButton)
		{
			return ((AbstractButton) _component).getText();
		}
		if (_component instanceof JTextComponent)
		{
			return ((JTextComponent) _component).getText();
		}
		return null;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		// A button is left unchanged, so its value is the label it already shows; for a text
		// component, a null value becomes an empty string.
		if (_component instanceof JComboBox)
		{
			((JComboBox<?>) _component).setSelectedItem(value);
		}
		else if (_component instanceof JTextComponent)
		{
			((JTextComponent) _component).setText(value == null ? "" : value.toString());
		}
		return _component;
	}
}
