/*
 * Keeps the data columns of a PairedValuesTablePanel as wide as the header columns above them, by
 * calling updateColumnWidths on margin changes and on real moves.
 */
package hec.rss.client;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

/** Resized or moved header columns resize the data columns under them. */
class ColumnModelChangeListener implements TableColumnModelListener
{
	final PairedValuesTablePanel panel;

	ColumnModelChangeListener(PairedValuesTablePanel p)
	{
		panel = p;
	}

	@Override
	public void columnMarginChanged(ChangeEvent e)
	{
		panel.updateColumnWidths();
	}

	@Override
	public void columnMoved(TableColumnModelEvent e)
	{
		// A move event whose from and to indexes match changes no order, so it is skipped.
		if (e.getFromIndex() != e.getToIndex())
			panel.updateColumnWidths();
	}

	/**
	 * Added, removed and selection events need no width update.
	 */
	@Override
	public void columnAdded(TableColumnModelEvent e)
	{
	}

	@Override
	public void columnRemoved(TableColumnModelEvent e)
	{
	}

	@Override
	public void columnSelectionChanged(ListSelectionEvent e)
	{
	}
}
