/*
 * Reacts to a property change whose old value is an AbstractTableModel and whose new value is a
 * TableModel by moving the panel's PairedValuesTableListener from the old model to the new one,
 * then refreshing the panel's column widths.
 */
package hec.rss.client;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/** When the data table gets a new model, the panel's change listener moves to it. */
class ModelChangeListener implements PropertyChangeListener
{
	final PairedValuesTablePanel panel;

	ModelChangeListener(PairedValuesTablePanel p)
	{
		panel = p;
	}

	@Override
	public void propertyChange(PropertyChangeEvent e)
	{
		if (!(e.getOldValue() instanceof AbstractTableModel) || !(e.getNewValue() instanceof TableModel))
			return;
		AbstractTableModel old = (AbstractTableModel) e.getOldValue();
		for (TableModelListener l : old.getTableModelListeners())
		{
			// Only listeners bound to this same panel move; listeners of other panels stay on the
			// old model.
			if (l instanceof PairedValuesTableListener && ((PairedValuesTableListener) l).panel == panel)
			{
				old.removeTableModelListener(l);
				((TableModel) e.getNewValue()).addTableModelListener(l);
			}
		}
		panel.updateColumnWidths();
	}
}
