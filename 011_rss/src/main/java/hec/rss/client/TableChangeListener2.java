package hec.rss.client;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/** Passes the data table's changes to the paired-values panel. */
class TableChangeListener2 implements TableModelListener
{
	final PairedValuesTablePanel panel;

	TableChangeListener2(PairedValuesTablePanel p)
	{
		panel = p;
	}

	@Override
	public void tableChanged(TableModelEvent e)
	{
		panel.tableHasChanged(e);
	}
}
