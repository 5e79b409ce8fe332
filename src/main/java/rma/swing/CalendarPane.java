/*
 * Draws one month of the chooser's selected calendar as a grid of day cells under a row of weekday
 * labels, and maps mouse points back to day numbers. All state is read from the owning chooser
 * through its static accessors. paint stores firstDayOffset, the column of the 1st, and dayAt
 * reads it, so hit-testing reflects the month last painted.
 */
package rma.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.Calendar;

import javax.swing.JComponent;

class CalendarPane extends JComponent {
	
	// size of a day cell; cells are laid out cellSize + 2 apart
	private static final int cellSize = 25;
	
	final DateChooser chooser;
	private int gridWidth = 0;
	private int gridHeight = 0;
	private int firstDayOffset = 0;
	
	CalendarPane(DateChooser chooser) {
		super();
		this.chooser = chooser;
		this.addMouseListener(new CalendarMouseListener(this));
	}
	
	@Override
	public void paint(Graphics g) {
		final FontMetrics fm = g.getFontMetrics();
		final Insets b = getInsets();
		int i, j, k, m;
		final int lineHeight = fm.getMaxAscent();
		// Column of the 1st relative to the calendar's first weekday; the +7 keeps the difference
		// non-negative before the modulo. Example: 1st on Wednesday (4), weeks starting Monday
		// (2): (4 - 2 + 7) % 7 = 2, the third column.
		firstDayOffset = (DateChooser.getFirstDay(chooser) - DateChooser.getSelectedCalendar(chooser).getFirstDayOfWeek() + 7) % 7;
		int dayOfMonth = 1, col = firstDayOffset, row = 0;
		int startY = (getSize().height - getPreferredSize().height) / 2;
		int startX = (getSize().width - getPreferredSize().width) / 2;
		int cx = startX;
		paintBorder(g);
		g.clipRect(b.left, b.top, getSize().width - b.left - b.right, getSize().height - b.top - b.bottom);
		g.translate(b.left, b.top);
		// Labels are indexed from Sunday, so start at the first weekday and wrap at 7; a Monday
		// start draws Mo through Su.
		m = DateChooser.getSelectedCalendar(chooser).getFirstDayOfWeek() - 1;
        for(i = 0; i < 7; i++) {
	        g.drawString(DateChooser.getLabels(chooser)[m], cx + 5 + i * (cellSize + 2), startY + lineHeight);
	        m = m + 1;
	        if (m == 7)
	                m = 0;
        }
        startY += 20;
        cx += firstDayOffset * (cellSize + 2);
        j = DateChooser.getSelectedCalendar(chooser).get(Calendar.MONTH);
        if(DateChooser.isLeapYear(DateChooser.getSelectedCalendar(chooser).get(Calendar.YEAR)))
        	m = DateChooser.getDaysInMonthLeap()[j];
    	else
        	m = DateChooser.getDaysInMonth()[j];
        while (dayOfMonth <= m) {
			g.draw3DRect(cx, startY, cellSize, cellSize, true);
        	if (dayOfMonth == DateChooser.getSelectedDay(chooser)) {
	    		g.setColor(DateChooser.getHighlight(chooser));
	    		g.fillRect(cx + 1, startY + 1, cellSize - 2, cellSize - 2);
        	}
            if ((DateChooser.isMinClipped(chooser) && dayOfMonth < DateChooser.getMinDay(chooser))
            		|| (DateChooser.isMaxClipped(chooser) && dayOfMonth > DateChooser.getMaxDay(chooser)))
        		g.setColor(DateChooser.getDisabledColor(chooser));
        	else
        		g.setColor(DateChooser.getWeekendCols(chooser)[0] == col || DateChooser.getWeekendCols(chooser)[1] == col ? DateChooser.getWeekendColor() : Color.black);
            String dayText = String.valueOf(dayOfMonth);
            // k is the space left of the text, so each number ends 3 px inside the cell's right
            // edge.
            k = cellSize - fm.stringWidth(dayText);

            g.drawString(dayText, cx - 3 + k, startY + 3 + lineHeight);
            g.setColor(Color.black);
            dayOfMonth++;
            if (++col == 7) {
                col = 0;
                cx = startX;
                row++;
                startY += cellSize + 2;
            } else
                cx += cellSize + 2;
        }
	}
	
	@Override
	public Dimension getPreferredSize() {
		Insets ins = getInsets();
		return new Dimension(
				(cellSize + 2) * 7 + ins.left + ins.right, 
				(cellSize + 2) * 6 + 20 + ins.top + ins.bottom 
		);
	}
	
	private int dayAt(MouseEvent evt) {
		final Insets b = getInsets();
		// Same origin as paint: the grid is centred, then the 20 px label row.
		int x = evt.getX() - b.left - (getSize().width - getPreferredSize().width) / 2;
		int y = evt.getY() - b.top - (getSize().height - getPreferredSize().height) / 2 - 20;
		// Rejects points left, right, above or below the grid; 162 is six rows of 27 px.
		if (x < 0 || x >= ((cellSize + 2) * 7) || y < 0 || y > 162)
			return -1;
		else {
			// Row times 7 plus column, minus the blank cells before the 1st. With firstDayOffset
			// 2, row 0 column 2 gives 0 + 2 - 1 = 1; row 1 column 0 gives 7 + 0 - 1 = 6.
			int dayValue = ((y / (cellSize + 2)) * 7) + (x / (cellSize + 2)) - (firstDayOffset - 1);
	        if (dayValue < 1 || dayValue > DateChooser.getSelectedCalendar(chooser).getActualMaximum(Calendar.DATE))
	        		return -1;
	       	else
	       		if (DateChooser.isMinClipped(chooser) && dayValue < DateChooser.getMinDay(chooser)) // date is disabled
		       		return -1;
	        	else
		       		if (DateChooser.isMaxClipped(chooser) && dayValue > DateChooser.getMaxDay(chooser)) // date is disabled
			       		return -1;
	       		else
	       			return dayValue;
		}
	}
	
	static int getDayAt(CalendarPane calendarPane, MouseEvent e) {
		return calendarPane.dayAt(e);
	}
}
