package hec.rss.client;

import javax.swing.JMenu;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Enables the report's Edit item for exactly one selected row and its Delete item for any selection; the map selection follows the rows. */
class TableSelectionListener implements ListSelectionListener
{
	final ElementListReport report;

	TableSelectionListener(ElementListReport report)
	{
		this.report = report;
	}

	@Override
	public void valueChanged(ListSelectionEvent e)
	{
		int n = ElementListReport.getCpTable(report).getSelectedRowCount();
		JMenu edit = report.getJMenuBar().getMenu(1);
		edit.getItem(0).setEnabled(n == 1);
		edit.getItem(1).setEnabled(n > 0);
		if (!e.getValueIsAdjusting())
			report.selectOnMap(null);
	}
}
