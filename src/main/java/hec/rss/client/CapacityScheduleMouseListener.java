package hec.rss.client;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * mouse listener for the schedule table, picks up double clicks on the schedule table
 */
class CapacityScheduleMouseListener extends MouseAdapter {

	/** the CapacitySchedulePanel */
	final hec.rss.client.CapacitySchedulePanel capacityPanel;

	/** constructor for CapacityScheduleMouseListener */
	CapacityScheduleMouseListener(CapacitySchedulePanel capacityPanel) {
		super();
		this.capacityPanel = capacityPanel;
	}

	/**
	 * Only an exact double click edits a row; a third click in the same sequence has count 3 and
	 * is ignored.
	 */
	@Override
	public void mouseClicked(MouseEvent e) {

		// get the point event
		Point p = e.getPoint();

		// invoke the edit action if a  double click
		if (e.getClickCount() != 2) return;
		
		// get the row index, return if there is no row at the point
		int rowIndx = CapacitySchedulePanel.getScheduleTable(capacityPanel).rowAtPoint(p);
		// rowAtPoint returns -1 when the click lands below the last row.
		if (rowIndx == -1) return;
		
		// edit the entry by popping up the dialog
		capacityPanel.editEntryAction(rowIndx);
	}
}
