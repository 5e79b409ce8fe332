package rma.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

/**
 * A basic date chooser component. Displays a full-month calendar page with <i>back</i>
 * and <i>forward</i> buttons. Dates before a <i>minimum</i> or after a <i>maximum</i>
 * are drawn with the disabled color and cannot be selected.
 * <p>Usage:
 * <pre><code>
 * DateChooser chooser;
 * 
 * chooser = new DateChooser();
 * chooser.setSelectedDate(Calendar.getInstance());	// optional
 * chooser.setMinimumDate(Calendar.getInstance());
 * chooser.setMaximumDate(Calendar.getInstance());
 * // when user chooses a date
 * chooser.addActionListener(new ActionListener() {
 *     public void actionPerformed(ActionEvent e) {
 *         Calendar cal = chooser.getSelectedDate();
 *         System.out.println("You selected: " + SimpleDateFormat.getDateTimeInstance().format(cal.getTime())); 
 *     }
 * });
 * </code></pre>
 */
public class DateChooser extends JPanel implements ActionListener {
	
	private static final int cellSize			= 25;
	/**
	 * Indexed by Calendar.MONTH (0=January).
	 */
	private static final int[] daysInMonth		= { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
	private static final int[] daysInMonthLeap	= { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
	private static final Color weekendColor		= Color.red.darker();
	/**
	 * Both the combo items and the display lookup use this array, so the combo index equals
	 * Calendar.MONTH (0=January).
	 */
	private static final String[] months		= {"Jan" , "Feb" , "Mar" , "Apr" , "May" , "Jun" , "Jul" , "Aug" , "Sep" , "Oct" , "Nov" , "Dec"};
	
	private RmaJTextField	_selectedDateLbl;
	private RmaJIntegerField	_yearFld;
	private RmaJComboBox<String>	_monthCombo;
	private JButton			_lyearBtn, _ryearBtn;
	private JButton			_lmonthBtn, _rmonthBtn;
	private CalendarPane	_calPanel;
	
	private SimpleDateFormat _datefmt = new SimpleDateFormat("E  d MMM yyyy");
	
	private Calendar _selectedDate = null, _minDate = null, _maxDate = null;
	/**
	 * _firstDay is the DAY_OF_WEEK of the 1st of the shown month. _minDay and _maxDay are -1 when
	 * no bound is set.
	 */
	private int _selectedDay, _firstDay, _minDay = -1, _maxDay = -1;
	private String[] _labels = new String[7];
	private Color _highlightColor, _disabledColor;
	
	/**
	 * Gets the current <i>highlight</i> color used as the background of
	 * the currently selected date cell.
	 * @return the <i>highlight</i> color used to indicate the selected date
	 */
	public Color getHighlightColor() {
		return _highlightColor;
	}
	
	/**
	 * Sets the <i>highlight</i> color used as the background of
	 * the currently selected date cell.
	 * @param color	the new <i>highlight</i> color to use to indicate the selected date
	 */
	public void setHighlightColor(Color color) {
		_highlightColor = color;
	}
	
	private boolean _clipMin = false, _clipMax = false;
	/**
	 * Grid column indices (0..6) of Sunday and Saturday, drawn in the weekend color.
	 */
	private int[] _weekendCols = { 0, 0 };
	
	private ActionSupport _asupport;
	
	/**
	 * Constructs a <b>DateChooser</b> with current date selected.
	 * @see #DateChooser(Calendar)
	 */
	public DateChooser() {
		this(Calendar.getInstance());
	}
	
	/**
	 * Constructs a <b>DateChooser</b> with specific date selected.
	 * If <i>date</i> is null, the current date is selected.
	 * @see #DateChooser()
	 */
	public DateChooser(Calendar date) {
		if (date == null)
			date = Calendar.getInstance();
		
		final Insets nullInsets = new Insets(0, 0, 0, 0);
		_asupport = new ActionSupport(this, this);
		
		// preset labels to default
		String[] dayLbls =
			{ "", "Su", "Mo", "Tu", "We", "Th", "Fr", "Sa" };
		// dayLbls[0] is a blank, so _labels[0] is Sunday, which matches Calendar.SUNDAY - 1. The
		// pane indexes labels that way. Each label is cut to at most two characters.
		for(int i = 0; i < _labels.length; i++) {
			int len = Math.min(dayLbls[i + 1].length(), 2);
			_labels[i] = dayLbls[i + 1].substring(0, len);
		}
		
		_highlightColor = UIManager.getColor("List.selectionBackground");
		_disabledColor = Color.gray;
		
		setLayout(new BorderLayout(5, 5));
		
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BorderLayout(0, 0));
		
		JPanel monthBox = new JPanel();
		monthBox.setLayout(new FlowLayout(FlowLayout.LEFT));
		topPanel.add("West", monthBox);
		_lmonthBtn = new JButton(RmaImage.getImageIcon("Images/backbutton.gif"));
		_lmonthBtn.setMargin(nullInsets);
		_lmonthBtn.setFocusPainted(false);
		_lmonthBtn.setOpaque(false);
		_lmonthBtn.addActionListener(this);
		int maxHeight = _lmonthBtn.getHeight();
		monthBox.add(_lmonthBtn);
		_monthCombo	= new RmaJComboBox<String>(months);
		_monthCombo.addActionListener(this);
		Dimension d = _monthCombo.getSize();
		d.height = maxHeight;
		_monthCombo.setSize(d);
		monthBox.add(_monthCombo);
		_rmonthBtn = new JButton(RmaImage.getImageIcon("Images/forwardbutton.gif"));
		_rmonthBtn.setMargin(nullInsets);
		_rmonthBtn.setFocusPainted(false);
		_rmonthBtn.setOpaque(false);
		_rmonthBtn.addActionListener(this);
		monthBox.add(_rmonthBtn);
		
		JPanel rightBox = new JPanel();
		rightBox.setLayout(new FlowLayout(FlowLayout.LEFT));
		topPanel.add("East", rightBox);
		_lyearBtn = new JButton(RmaImage.getImageIcon("Images/backbutton.gif"));
		_lyearBtn.setMargin(nullInsets);
		_lyearBtn.setFocusPainted(false);
		_lyearBtn.setOpaque(false);
		_lyearBtn.addActionListener(this);
		rightBox.add(_lyearBtn);
		_yearFld = new RmaJIntegerField();
		_yearFld.setEmptyOk(false);
		d = _yearFld.getSize();
		d.height = maxHeight;
		_yearFld.setSize(d);
		rightBox.add(_yearFld);
		_ryearBtn = new JButton(RmaImage.getImageIcon("Images/forwardbutton.gif"));
		_ryearBtn.setMargin(nullInsets);
		_ryearBtn.setFocusPainted(false);
		_ryearBtn.setOpaque(false);
		_ryearBtn.addActionListener(this);
		rightBox.add(_ryearBtn);
		
		add("North", topPanel);
		
		_calPanel = new CalendarPane(this);
		_calPanel.setOpaque(false);
        add("Center", _calPanel);
		
		JPanel lowerBox = new JPanel(new GridBagLayout());
		JLabel label = new JLabel("Selected:");
		GridBagConstraints cst = new GridBagConstraints();
		cst.gridx = GridBagConstraints.RELATIVE;
		cst.gridy = GridBagConstraints.RELATIVE;
		cst.gridwidth = 1;
		cst.weightx = 0.0;
		cst.weighty = 0.0;
		cst.anchor = GridBagConstraints.WEST;
		cst.fill = GridBagConstraints.NONE;
		cst.insets = RmaInsets.insets(0, 10, 0, 5);
		lowerBox.add(label, cst);
		_selectedDateLbl = new RmaJTextField("Date", 0);
		_selectedDateLbl.setToolTipText("Selected Date");
		_selectedDateLbl.setEditable(false);
		cst.gridx = GridBagConstraints.RELATIVE;
		cst.gridy = GridBagConstraints.RELATIVE;
		cst.gridwidth = GridBagConstraints.REMAINDER;
		cst.weightx = 1.0;
		cst.weighty = .001;
		cst.anchor = GridBagConstraints.WEST;
		cst.fill = GridBagConstraints.HORIZONTAL;
		cst.insets = RmaInsets.insets(0, 0, 0, 10);
		lowerBox.add(_selectedDateLbl, cst);
		add("South", lowerBox);
		
		Font f = getFont();
		setFont(new Font(f.getName(), Font.BOLD, f.getSize()));
		
		int firstDay = date.getFirstDayOfWeek();
		// Calendar.SUNDAY is 1 and SATURDAY is 7, so these are the grid columns of Sunday and
		// Saturday counted from the first day of the week. With a Monday start (2), Sunday is
		// (1-2+7)%7 = 6 and Saturday is (7-2+7)%7 = 5. They are computed once, from the initial
		// date only.
		_weekendCols[0] = (1 - firstDay + 7) % 7;
		_weekendCols[1] = (7 - firstDay + 7) % 7;
		setSelectedDate(date);
		
		// The typed year is applied both on Enter and when focus leaves the field.
		_yearFld.addActionListener(this::onYearFieldAction);
		_yearFld.addFocusListener(new DateChooserFocusListener(this));
		
		final JPopupMenu mnu = new JPopupMenu();
		final JMenuItem mniToday = new JMenuItem("Set to Today");
		mniToday.addActionListener(this::onTodayAction);
		mnu.add(mniToday);
		// Set on the pane as well because a child component does not show its parent's popup by
		// default.
		setComponentPopupMenu(mnu);
		_calPanel.setComponentPopupMenu(mnu);
	}
	
	private void onYearFieldAction(ActionEvent evt) {
		applyYearField();
	}
	
	private void onTodayAction(ActionEvent evt) {
		selectToday();
	}
	
	private void selectToday() {
		setSelectedDate(Calendar.getInstance());
	}
	
	/**
	 * Commits the typed year and resets the day to 1. Unlike button navigation, no action event is
	 * fired.
	 */
	private void applyYearField() {
		_selectedDate.set(Calendar.YEAR, _yearFld.getValue());
		_selectedDay = 1;
		_selectedDate.set(Calendar.DAY_OF_MONTH, _selectedDay);
		updateDisplay();
	}
	
	/**
	 * Gets the currently selected date.
	 * @return a clone of the <i>Calendar</i> instance that represents the currently selected date
	 */
	public Calendar getSelectedDate() {
		// A clone, so callers cannot change the chooser's state through it.
		return (Calendar) _selectedDate.clone();
	}
	
	/**
	 * Sets the current date for selection.
	 */
	public void setSelectedDate(Calendar date) {
		// After the first call the same instance is reused. Only year, month and day are copied,
		// so its other fields are kept.
		_selectedDate = copyDate(date, _selectedDate);
		_selectedDay = _selectedDate.get(Calendar.DAY_OF_MONTH);
		updateDisplay();
	}
	
	/**
	 * Sets the minimum date selectable to the <i>DateChooser</i>. The user will NOT
	 * be able to select past the previous date for the current year. This paramater
	 * is optional.
	 * @param date the new minimum date
	 */
	public void setMinimumDate(Calendar date) {
		// _minDay is used by the pane only while the shown month equals the minimum's month; it is
		// -1 when no bound is set.
		_minDate = (date == null ? null : copyDate(date, _minDate));
		_minDay = (date == null ? -1 : _minDate.get(Calendar.DAY_OF_MONTH));
		_yearFld.setMinValue(_minDate == null ? Integer.MIN_VALUE : _minDate.get(Calendar.YEAR));
		updateDisplay();
	}
	
	/**
	 * Gets the currently set minimum date for selection.
	 * @return the minimum date selectable (could be null)
	 */
	public Calendar getMinimumDate() {
		return _minDate;
	}
	
	/**
	 * Sets the maximum date selectable to the <i>DateChooser</i>. The user will NOT
	 * be able to select past the following date for the current year. This paramater
	 * is optional.
	 * @param date the new maximum date
	 */
	public void setMaximumDate(Calendar date) {
		// _maxDay works the same way for the maximum; it is -1 when no bound is set.
		_maxDate = (date == null ? null : copyDate(date, _maxDate));
		_maxDay = (date == null ? -1 : _maxDate.get(Calendar.DAY_OF_MONTH));
		_yearFld.setMaxValue(_maxDate == null ? Integer.MAX_VALUE : _maxDate.get(Calendar.YEAR));
		updateDisplay();
	}
	
	/**
	 * Gets the maximum date for selection.
	 * @return the maximum date selectable (could be null)
	 */
	public Calendar getMaximumDate() {
		return _maxDate;
	}
	
	/**
	 * Sets the date format to use for the <i>selected date</i> label.
	 */
	public void setDateFormat(SimpleDateFormat datefmt) {
		_datefmt = datefmt;
		updateDisplay();
	}
	
	/**
	 * Adds an action listener. Will be notified of any user selection made (clicking on
	 * a <i>calendar cell</i>, navigating, etc.) by the <b>ActionEvent.ACTION_PERFORMED</b> event.
	 * @param l	<i>ActionListener</i> to notify of user selection
	 */
	public void addActionListener(ActionListener l) {
		_asupport.addActionListener(l);
	}
	
	/**
	 * Removes a previously added <i>ActionListener</i> to this <i>DateChooser</i> component.
	 * @see #addActionListener(ActionListener)
	 */
	public void removeActionListener(ActionListener l) {
		_asupport.removeActionListener(l);
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		Object obj = evt.getSource();
		if(obj == _lmonthBtn) {
			_selectedDate.add(Calendar.MONTH, -1);
		} else if(obj == _rmonthBtn) {
			_selectedDate.add(Calendar.MONTH, 1);
		} else if(obj == _lyearBtn) {
			_selectedDate.add(Calendar.YEAR, -1);
			// After a year step back, the month is raised to the minimum's month if it is earlier.
			// This applies only when the resulting year is the minimum's year.
			if(_minDate != null && _selectedDate.get(Calendar.YEAR) == _minDate.get(Calendar.YEAR)) {
				int maxMonth = _minDate.get(Calendar.MONTH);
				if(_selectedDate.get(Calendar.MONTH) < maxMonth)
					_selectedDate.set(Calendar.MONTH, maxMonth);
			}
		} else if(obj == _ryearBtn) {
			_selectedDate.add(Calendar.YEAR, 1);
			// Mirror of the minimum case: after a year step forward, the month is lowered to the
			// maximum's month if it is later.
			if(_maxDate != null && _selectedDate.get(Calendar.YEAR) == _maxDate.get(Calendar.YEAR)) {
				int maxMonth = _maxDate.get(Calendar.MONTH);
				if(_selectedDate.get(Calendar.MONTH) > maxMonth)
					_selectedDate.set(Calendar.MONTH, maxMonth);
			}
		} else if(obj == _monthCombo) {
			int month = _monthCombo.getSelectedIndex();
			int year = _selectedDate.get(Calendar.YEAR);
			if(_minDate != null && year == _minDate.get(Calendar.YEAR))
				month = Math.max(month, _minDate.get(Calendar.MONTH));
			if(_maxDate != null && year == _maxDate.get(Calendar.YEAR))
				month = Math.min(month, _maxDate.get(Calendar.MONTH));
			_selectedDate.set(Calendar.MONTH, month);
		}
		// Every navigation lands on day 1, which exists in every month. set() only recomputes on
		// the next get, so setting MONTH and then DAY_OF_MONTH gives the 1st of the chosen month
		// with no overflow from a day like 31.
		_selectedDay = 1;
		_selectedDate.set(Calendar.DAY_OF_MONTH, _selectedDay);
		updateDisplay();
		// Fired after the display update, so listeners calling getSelectedDate see the new date.
		_asupport.fireActionEvent();
	}
	
	/**
	 * Temporarily moves to the 1st to read its weekday (1=Sunday..7=Saturday) for the grid offset,
	 * then restores the day of month.
	 */
	private void updateFirstDay() {
        int currentDate = _selectedDate.get(Calendar.DAY_OF_MONTH);
        _selectedDate.set(Calendar.DATE, 1);
        _firstDay = _selectedDate.get(Calendar.DAY_OF_WEEK);
        _selectedDate.set(Calendar.DAY_OF_MONTH, currentDate);
	}
	
	private void updateDisplay() {
		_yearFld.setText(String.valueOf(_selectedDate.get(Calendar.YEAR)));
		// The listener is detached while the combo is set in code. Otherwise actionPerformed would
		// run, reset the day to 1, call updateDisplay again and fire a user event.
		_monthCombo.removeActionListener(this);
		_monthCombo.setSelectedItem(months[_selectedDate.get(Calendar.MONTH)]);
		_monthCombo.addActionListener(this);
		
		updateFirstDay();
		
		// Clip flags and buttons are reset first, then narrowed by each bound that is set.
		_clipMax = _clipMin = false;
		_lyearBtn.setEnabled(true);
		_ryearBtn.setEnabled(true);
		_lmonthBtn.setEnabled(true);
		_rmonthBtn.setEnabled(true);
		if(_minDate != null) {
			int cmpYear = _selectedDate.get(Calendar.YEAR),
				minYear = _minDate.get(Calendar.YEAR),
				cmpMonth = _selectedDate.get(Calendar.MONTH),
				minMonth = _minDate.get(Calendar.MONTH);
			// Year-back is enabled only after the minimum's year. Month-back is disabled only in
			// that year at or before its month. Days are clipped only in the minimum's exact
			// month.
			_lyearBtn.setEnabled(cmpYear > minYear);
			if(cmpYear == minYear) {
				_lmonthBtn.setEnabled(cmpMonth > minMonth);
				if(cmpMonth == minMonth) {
					_clipMin = true;
					int sup = _minDate.get(Calendar.DAY_OF_MONTH);
					_selectedDay = Math.max(_selectedDay, sup);
					_selectedDate.set(Calendar.DAY_OF_MONTH, _selectedDay);
				}
			}
		}
		if(_maxDate != null) {
			int cmpYear = _selectedDate.get(Calendar.YEAR),
				maxYear = _maxDate.get(Calendar.YEAR),
				cmpMonth = _selectedDate.get(Calendar.MONTH),
				maxMonth = _maxDate.get(Calendar.MONTH);
			// Same rules as the minimum, mirrored for the maximum bound.
			_ryearBtn.setEnabled(cmpYear < maxYear);
			if(cmpYear == maxYear) {
				_rmonthBtn.setEnabled(cmpMonth < maxMonth);
				if(cmpMonth == maxMonth) {
					_clipMax = true;
					int inf = _maxDate.get(Calendar.DAY_OF_MONTH);
					_selectedDay = Math.min(_selectedDay, inf);
					_selectedDate.set(Calendar.DAY_OF_MONTH, _selectedDay);
				}
			}
		}
		_selectedDateLbl.setText(_datefmt.format(_selectedDate.getTime()));
		_calPanel.repaint();
	}
	
	/**
	 * Returns whether the given year is a leap year in the Gregorian calendar.
	 */
	public static boolean isLeapYear(int i) {
		// For example, 1900 is not a leap year (divisible by 100 but not by 400), while 2000 is.
		return (i % 4 == 0 && i % 100 != 0) || i % 400 == 0;
	}
	
	/**
	 * Copy contents of date2's year, month and day settings into date1.<br>
	 * If date1 is <i>null</i>, a new instance in date2's time zone is used.
	 * @return date1, or the new instance
	 */
	private Calendar copyDate(Calendar date2, Calendar date1) {
		// The new instance starts from the current time in date2's zone; only its date fields are
		// then overwritten.
		if (date1 == null)
			date1 = Calendar.getInstance(date2.getTimeZone());
        date1.set(Calendar.YEAR,		date2.get(Calendar.YEAR));
        date1.set(Calendar.MONTH,		date2.get(Calendar.MONTH));
        date1.set(Calendar.DAY_OF_MONTH,date2.get(Calendar.DAY_OF_MONTH));
        return date1;
	}
	
	// Accessors used by the calendar pane and the listeners of this component
	
	static void applyYearFor(DateChooser chooser) {
		chooser.applyYearField();
	}
	
	static int getFirstDay(DateChooser chooser) {
		return chooser._firstDay;
	}
	
	static Calendar getSelectedCalendar(DateChooser chooser) {
		// Returns the live instance, not a copy; the pane and mouse listener read and set it
		// directly.
		return chooser._selectedDate;
	}
	
	static String[] getLabels(DateChooser chooser) {
		return chooser._labels;
	}
	
	static int[] getDaysInMonthLeap() {
		return daysInMonthLeap;
	}
	
	static int[] getDaysInMonth() {
		return daysInMonth;
	}
	
	static int getSelectedDay(DateChooser chooser) {
		return chooser._selectedDay;
	}
	
	static Color getHighlight(DateChooser chooser) {
		return chooser._highlightColor;
	}
	
	static boolean isMinClipped(DateChooser chooser) {
		return chooser._clipMin;
	}
	
	static int getMinDay(DateChooser chooser) {
		return chooser._minDay;
	}
	
	static boolean isMaxClipped(DateChooser chooser) {
		return chooser._clipMax;
	}
	
	static int getMaxDay(DateChooser chooser) {
		return chooser._maxDay;
	}
	
	static Color getDisabledColor(DateChooser chooser) {
		return chooser._disabledColor;
	}
	
	static int[] getWeekendCols(DateChooser chooser) {
		return chooser._weekendCols;
	}
	
	static Color getWeekendColor() {
		return weekendColor;
	}
	
	/**
	 * Only stores the day. Callers must also set DAY_OF_MONTH on the calendar and call refresh.
	 */
	static int setSelectedDay(DateChooser chooser, int day) {
		chooser._selectedDay = day;
		return day;
	}
	
	static void refresh(DateChooser chooser) {
		chooser.updateDisplay();
	}
	
	static ActionSupport getActionSupport(DateChooser chooser) {
		return chooser._asupport;
	}
}
