/*
 * Handles left clicks on the day grid: the clicked day becomes the chooser's selection, the
 * display refreshes and the chooser's action listeners are notified.
 */
package rma.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;

import javax.swing.SwingUtilities;

class CalendarMouseListener extends MouseAdapter {
	
	final CalendarPane calendarPane;
	
	CalendarMouseListener(CalendarPane calendarPane) {
		super();
		this.calendarPane = calendarPane;
	}
	
	@Override
	public void mouseClicked(MouseEvent evt) {
		if (SwingUtilities.isLeftMouseButton(evt)) {
			int clickedDay = CalendarPane.getDayAt(calendarPane, evt);
			// A negative day means the click missed the grid, fell outside the month, or hit a
			// disabled day, so nothing changes.
			if (clickedDay < 0)
				return;
			DateChooser.setSelectedDay(calendarPane.chooser, clickedDay);
			DateChooser.getSelectedCalendar(calendarPane.chooser).set(Calendar.DAY_OF_MONTH, DateChooser.getSelectedDay(calendarPane.chooser));
			DateChooser.refresh(calendarPane.chooser);
			DateChooser.getActionSupport(calendarPane.chooser).fireActionEvent();
		}
	}
}
