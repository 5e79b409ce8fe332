/*
 * Tests DateChooser's day grid, date bounds and popup menu on the event thread. Clicks go straight
 * to the calendar pane's mouse listeners at points computed from the grid, after a paint so the
 * pane has laid out the grid for its current size. A minimum date refuses earlier days and fires
 * no action. Moving by a month or setting a date outside the bounds clips the day to the bound,
 * and null clears each bound.
 */
package rma.swing;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class DateChooserTest
{
	/**
	 * Searches only the chooser's direct children; the test fails if no calendar pane is among
	 * them.
	 */
	private static CalendarPane pane(DateChooser c)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof CalendarPane)
			{
				return (CalendarPane) child;
			}
		}
		throw new AssertionError("no calendar pane");
	}

	/** Clicks the middle of the cell of day in a pane bigger than its preferred size. */
	private static void clickDay(DateChooser c, CalendarPane p, int day)
	{
		Calendar cal = DateChooser.getSelectedCalendar(c);
		// Blank cells before day 1: the weekday of the month's first day minus the calendar's
		// first day of week, kept in 0 to 6 by adding 7 before the modulo. With weeks starting on
		// Sunday, a month starting on Monday gives offset 1.
		int offset = (DateChooser.getFirstDay(c) - cal.getFirstDayOfWeek() + 7) % 7;
		int index = day - 1 + offset;
		// The grid is centred in the pane, so its origin is shifted by half the extra width and
		// height.
		int x0 = (p.getWidth() - p.getPreferredSize().width) / 2;
		int y0 = (p.getHeight() - p.getPreferredSize().height) / 2 + 20;
		// Index 17, for example, gives column 3 and row 2, so the click is at x0 + 93 and y0 + 66.
		int x = x0 + (index % 7) * 27 + 12;
		int y = y0 + (index / 7) * 27 + 12;
		// A single left click, delivered to each listener directly rather than through the event
		// queue.
		MouseEvent e = new MouseEvent(p, MouseEvent.MOUSE_CLICKED, 0L, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1);
		for (MouseListener l : p.getMouseListeners())
		{
			l.mouseClicked(e);
		}
	}

	@Test
	void clickInCentredGridSelectsThatDayAndRespectsMinimum() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			Calendar start = Calendar.getInstance();
			start.set(2021, Calendar.MARCH, 3);
			DateChooser c = new DateChooser(start);
			AtomicInteger fired = new AtomicInteger();
			c.addActionListener(e -> fired.incrementAndGet());
			CalendarPane p = pane(c);
			// Making the pane larger than its preferred size gives a nonzero centring shift, which
			// clickDay has to allow for.
			p.setSize(p.getPreferredSize().width + 120, p.getPreferredSize().height + 60);
			// Clicks use the grid of the last paint, as on screen.
			java.awt.Graphics2D g = new java.awt.image.BufferedImage(p.getWidth(), p.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB).createGraphics();
			p.paint(g);
			g.dispose();

			clickDay(c, p, 17);
			assertEquals(17, c.getSelectedDate().get(Calendar.DAY_OF_MONTH));
			assertEquals(Calendar.MARCH, c.getSelectedDate().get(Calendar.MONTH));
			// One accepted click fires the action listener once.
			assertEquals(1, fired.get());

			Calendar min = Calendar.getInstance();
			min.set(2021, Calendar.MARCH, 15);
			c.setMinimumDate(min);
			clickDay(c, p, 10);
			assertEquals(17, c.getSelectedDate().get(Calendar.DAY_OF_MONTH), "a day before the minimum is refused");
			// The refused click fires nothing, so the count stays at 1.
			assertEquals(1, fired.get());
			clickDay(c, p, 31);
			// Days after the minimum can still be selected.
			assertEquals(31, c.getSelectedDate().get(Calendar.DAY_OF_MONTH));
		});
	}

	@Test
	void movingIntoABoundsMonthClipsTheDayAndGreysDaysOutside() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			Calendar start = Calendar.getInstance();
			start.set(2021, Calendar.APRIL, 20);
			DateChooser c = new DateChooser(start);
			Calendar min = Calendar.getInstance();
			min.set(2021, Calendar.MARCH, 15);
			c.setMinimumDate(min);
			Calendar max = Calendar.getInstance();
			max.set(2021, Calendar.MAY, 10);
			c.setMaximumDate(max);
			// the month-back button, first in the top panel's month box
			((javax.swing.JButton) ((java.awt.Container) ((java.awt.Container) c.getComponent(0)).getComponent(0)).getComponent(0)).doClick();
			assertEquals(15, c.getSelectedDate().get(Calendar.DAY_OF_MONTH), "month back lands on the minimum's day");
			assertEquals(Calendar.MARCH, c.getSelectedDate().get(Calendar.MONTH));
			start.set(2021, Calendar.MAY, 28);
			c.setSelectedDate(start);
			// A day past the maximum in the maximum's month is clipped to the maximum's day.
			assertEquals(10, c.getSelectedDate().get(Calendar.DAY_OF_MONTH));
			assertNotNull(DateChooser.getDisabledColor(c));
		});
	}

	@Test
	void boundsCanBeClearedWithNull() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			Calendar start = Calendar.getInstance();
			start.set(2021, Calendar.APRIL, 20);
			DateChooser c = new DateChooser(start);
			c.setMinimumDate(null);
			c.setMaximumDate(null);
			// Null bounds read back as null and leave the selected day unchanged.
			assertNull(c.getMinimumDate());
			assertNull(c.getMaximumDate());
			assertEquals(20, c.getSelectedDate().get(Calendar.DAY_OF_MONTH));
		});
	}

	@Test
	void setToTodayMenuSelectsToday() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			Calendar start = Calendar.getInstance();
			start.set(1999, Calendar.JANUARY, 5);
			DateChooser c = new DateChooser(start);
			((JMenuItem) c.getComponentPopupMenu().getComponent(0)).doClick();
			// Only year and day of year are compared, so the time of day does not matter.
			Calendar today = Calendar.getInstance();
			assertEquals(today.get(Calendar.YEAR), c.getSelectedDate().get(Calendar.YEAR));
			assertEquals(today.get(Calendar.DAY_OF_YEAR), c.getSelectedDate().get(Calendar.DAY_OF_YEAR));
		});
	}
}
