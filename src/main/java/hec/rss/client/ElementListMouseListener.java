/*
 * Opens the element editor for the report's selected table row when the user double-clicks. Single
 * clicks do nothing, and so does a double click when no row is selected (row -1).
 */
package hec.rss.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** class ElementListMouseListener */
class ElementListMouseListener extends MouseAdapter {

	/** the element list report */
	final hec.rss.client.ElementListReport report;

	/** constructor for ElementListMouseListener */
	ElementListMouseListener(ElementListReport report) {
		super();
		this.report = report;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		int rowIndx = ElementListReport.getCpTable(report).getSelectedRow();
		if (e.getClickCount() == 2) {
			if (rowIndx > -1) report.editElement();
		}
	}
}
