package hec.rss.client;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/** Passes the data table's changes to the paired-values panel. */
class PairedValuesTableListener implements TableModelListener
{
	final PairedValuesTablePanel panel;

	PairedValuesTableListener(PairedValuesTablePanel p)
	{
		panel = p;
	}

	@Override
	public void tableChanged(TableModelEvent e)
	{
		panel.tableHasChanged(e);
	}
}
