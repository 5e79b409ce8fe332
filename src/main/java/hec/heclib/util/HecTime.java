package hec.heclib.util;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.TextStyle;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A date and time as used by the DSS data: kept as seconds since the julian base
 * (julian day 0 = 31 Dec 1899, day 1 = 1 Jan 1900). value() gives the time in units of the
 * granularity (minutes by default). Midnight is shown as 2400 of the day before unless
 * showTimeAsBeginningOfDay(true) is set or only a date was given. Intervals are in minutes; 43200 (1MON) and 525600
 * (1YEAR) step by calendar months and years.
 */
public class HecTime implements Comparable<HecTime>, Cloneable, Serializable {
	private static final long serialVersionUID = 1L;

	public static final int SECOND_GRANULARITY = 0;
	public static final int MINUTE_GRANULARITY = 1;
	public static final int HOUR_GRANULARITY = 2;
	public static final int DAY_GRANULARITY = 3;

	public static final int MINUTES_IN_1_DAY = 1440;
	public static final int SECONDS_IN_1_DAY = 86400;
	/** Value of an undefined time. */
	public static final int UNDEF_TIME = Integer.MIN_VALUE;

	static final LocalDate BASE = LocalDate.of(1899, 12, 31);
	private static final int MONTH_MINUTES = 43200;
	private static final int YEAR_MINUTES = 525600;

	private long _sec;
	private boolean _defined;
	private int _granularity = MINUTE_GRANULARITY;
	private boolean _beginningOfDay;
	/** False when only a date was given: midnight then shows as the start of that day. */
	private boolean _timeDefined = true;

	public HecTime() {
	}

	/** Undefined time with the given granularity (SECOND_GRANULARITY ... DAY_GRANULARITY). */
	public HecTime(int granularity) {
		_granularity = granularity;
	}

	/** Time of the given value in units of the granularity. */
	public HecTime(int value, int granularity) {
		_granularity = granularity;
		set(value);
	}

	public HecTime(String dateAndTime) {
		set(dateAndTime);
	}

	public HecTime(String date, String time) {
		set(date, time);
	}

	public HecTime(HecTime other) {
		set(other);
		if (other != null) {
			_granularity = other._granularity;
			_beginningOfDay = other._beginningOfDay;
		}
	}

	public HecTime(Calendar cal) {
		set(cal);
	}

	public HecTime(Date date) {
		set(date);
	}

	private static int unitSeconds(int granularity) {
		switch (granularity) {
		case SECOND_GRANULARITY: return 1;
		case HOUR_GRANULARITY: return 3600;
		case DAY_GRANULARITY: return SECONDS_IN_1_DAY;
		default: return 60;
		}
	}

	// ---------------- setting ----------------

	/** Parses a date and time such as "04Jan2010 14:56", "30 JUN 2002 0800" or "2010-01-04T14:56". Returns 0, or -1 (undefined) if it cannot be read. */
	public int set(String dateAndTime) {
		Long s = parse(dateAndTime);
		if (s == null) {
			setUndefined();
			return -1;
		}
		_sec = s;
		_defined = true;
		_timeDefined = hasTime(dateAndTime);
		return 0;
	}

	public int set(String date, String time) {
		return set((date == null ? "" : date) + " " + (time == null ? "" : time));
	}

	/** Sets the time from a value in units of the granularity. */
	public void set(int value) {
		if (value == UNDEF_TIME) {
			setUndefined();
			return;
		}
		_sec = (long) value * unitSeconds(_granularity);
		_defined = true;
		_timeDefined = true;
	}

	/** Sets from a value in units of timeGranularitySeconds counted from the julian base date. */
	public void set(int value, int timeGranularitySeconds, int julianBaseDate) {
		if (value == UNDEF_TIME) {
			setUndefined();
			return;
		}
		if (timeGranularitySeconds <= 0) timeGranularitySeconds = 60;
		_sec = (long) value * timeGranularitySeconds + (long) julianBaseDate * SECONDS_IN_1_DAY;
		_defined = true;
		_timeDefined = true;
	}

	public void set(HecTime other) {
		if (other == null || !other._defined) {
			setUndefined();
		} else {
			_sec = other._sec;
			_defined = true;
			_timeDefined = other._timeDefined;
		}
	}

	public void set(Calendar cal) {
		if (cal == null) {
			setUndefined();
			return;
		}
		LocalDateTime ldt = LocalDateTime.of(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),
				cal.get(Calendar.SECOND));
		setLocalDateTime(ldt);
	}

	public void set(Date date) {
		if (date == null) {
			setUndefined();
			return;
		}
		setTimeInMillis(date.getTime());
	}

	public void setLocalDateTime(LocalDateTime ldt) {
		_sec = ldt.toEpochSecond(ZoneOffset.UTC) - BASE.atStartOfDay().toEpochSecond(ZoneOffset.UTC);
		_defined = true;
		_timeDefined = true;
	}

	/** Sets the date from the julian day and the time from hour and minute. */
	public void setJulian(int julian, int hour, int minute) {
		setJulian(julian, hour, minute, 0);
	}

	public void setJulian(int julian, int hour, int minute, int second) {
		_sec = (long) julian * SECONDS_IN_1_DAY + hour * 3600L + minute * 60L + second;
		_defined = true;
		_timeDefined = true;
	}

	/** Sets the time from seconds since 1 Jan 1970 00:00 UTC. */
	public void setSeconds(int secondsSince1970) {
		setTimeInMillis(secondsSince1970 * 1000L);
	}

	/** Sets the time from milliseconds since 1 Jan 1970 UTC (the time is taken as UTC). */
	public void setTimeInMillis(long millis) {
		setLocalDateTime(LocalDateTime.ofEpochSecond(Math.floorDiv(millis, 1000L), 0, ZoneOffset.UTC));
	}

	public void setYearMonthDay(int year, int month, int day, int minutesSinceMidnight) {
		_sec = (LocalDate.of(year, month, day).toEpochDay() - BASE.toEpochDay()) * SECONDS_IN_1_DAY
				+ minutesSinceMidnight * 60L;
		_defined = true;
		_timeDefined = true;
	}

	public void setUndefined() {
		_defined = false;
		_sec = 0;
	}

	public void setCurrent() {
		setLocalDateTime(LocalDateTime.now().withNano(0));
	}

	public void showTimeAsBeginningOfDay(boolean beginning) {
		_beginningOfDay = beginning;
	}

	public boolean isShowTimeAsBeginningOfDay() {
		return _beginningOfDay;
	}

	public void setGranularity(int granularity) {
		_granularity = granularity;
	}

	public int getGranularity() {
		return _granularity;
	}

	// ---------------- reading ----------------

	public boolean isDefined() {
		return _defined;
	}

	public boolean isDateDefined() {
		return _defined;
	}

	public boolean isTimeDefined() {
		return _defined && _timeDefined;
	}

	/** The time in units of the granularity (minutes by default), or UNDEF_TIME. */
	public int value() {
		if (!_defined) return UNDEF_TIME;
		return (int) Math.floorDiv(_sec, (long) unitSeconds(_granularity));
	}

	public int intValue() {
		return value();
	}

	public long getSeconds() {
		return _sec;
	}

	public int julian() {
		return (int) Math.floorDiv(_sec, (long) SECONDS_IN_1_DAY);
	}

	public int secondsOfDay() {
		return (int) Math.floorMod(_sec, (long) SECONDS_IN_1_DAY);
	}

	public int minutesSinceMidnight() {
		return secondsOfDay() / 60;
	}

	public LocalDateTime getLocalDateTime() {
		return BASE.atStartOfDay().plusSeconds(_sec);
	}

	public long getTimeInMillis() {
		return getLocalDateTime().toEpochSecond(ZoneOffset.UTC) * 1000L;
	}

	public Date getJavaDate() {
		return new Date(getTimeInMillis());
	}

	public Calendar getCalendar() {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		LocalDateTime ldt = getLocalDateTime();
		cal.set(ldt.getYear(), ldt.getMonthValue() - 1, ldt.getDayOfMonth(), ldt.getHour(), ldt.getMinute(),
				ldt.getSecond());
		return cal;
	}

	public int year() { return getLocalDateTime().getYear(); }
	public int month() { return getLocalDateTime().getMonthValue(); }
	public int day() { return getLocalDateTime().getDayOfMonth(); }
	public int hour() { return getLocalDateTime().getHour(); }
	public int minute() { return getLocalDateTime().getMinute(); }
	public int second() { return getLocalDateTime().getSecond(); }
	/** 1 = Sunday ... 7 = Saturday. */
	public int dayOfWeek() { return getLocalDateTime().getDayOfWeek().getValue() % 7 + 1; }
	public int dayOfYear() { return getLocalDateTime().getDayOfYear(); }

	// ---------------- arithmetic ----------------

	public void addSeconds(int seconds) { _sec += seconds; }
	public void addMinutes(int minutes) { _sec += minutes * 60L; }
	public void addHours(int hours) { _sec += hours * 3600L; }
	public void addDays(int days) { _sec += days * (long) SECONDS_IN_1_DAY; }

	/** Adds minutes (or a HecTime's value in minutes). */
	public void add(int minutes) { addMinutes(minutes); }
	public void add(HecTime t) { _sec += t._sec; }
	public void subtract(int minutes) { addMinutes(-minutes); }
	public void subtract(HecTime t) { _sec -= t._sec; }

	/** Moves the time by n intervals of intervalMinutes. Returns 0, or -1 if undefined. */
	public int increment(int n, int intervalMinutes) {
		if (!_defined) return -1;
		if (intervalMinutes == MONTH_MINUTES || intervalMinutes == YEAR_MINUTES) {
			LocalDateTime ldt = getLocalDateTime();
			boolean endOfMonth = ldt.getHour() == 0 && ldt.getMinute() == 0 && ldt.getSecond() == 0 && ldt.getDayOfMonth() == 1;
			LocalDateTime shifted = intervalMinutes == MONTH_MINUTES ? ldt.plusMonths(n) : ldt.plusYears(n);
			if (!endOfMonth && ldt.toLocalDate().equals(ldt.toLocalDate().withDayOfMonth(ldt.toLocalDate().lengthOfMonth()))) {
				shifted = shifted.withDayOfMonth(shifted.toLocalDate().lengthOfMonth());
			}
			setLocalDateTime(shifted);
		} else {
			_sec += (long) n * intervalMinutes * 60L;
		}
		return 0;
	}

	/** Number of whole intervals from this time to end (negative if end is earlier). */
	public int computeNumberIntervals(HecTime end, int intervalMinutes) {
		if (intervalMinutes <= 0) return 0;
		if (intervalMinutes == MONTH_MINUTES || intervalMinutes == YEAR_MINUTES) {
			LocalDateTime a = getLocalDateTime(), b = end.getLocalDateTime();
			int months = (b.getYear() - a.getYear()) * 12 + b.getMonthValue() - a.getMonthValue();
			return intervalMinutes == MONTH_MINUTES ? months : months / 12;
		}
		return (int) ((end._sec - _sec) / (intervalMinutes * 60L));
	}

	/** Minutes past the start of the interval this time lies in (0 when on an interval boundary). */
	public int getIntervalOffset(int intervalMinutes) {
		if (intervalMinutes <= 0) return 0;
		if (intervalMinutes == MONTH_MINUTES || intervalMinutes == YEAR_MINUTES) {
			LocalDateTime ldt = getLocalDateTime();
			LocalDateTime start = intervalMinutes == MONTH_MINUTES ? ldt.toLocalDate().withDayOfMonth(1).atStartOfDay()
					: ldt.toLocalDate().withDayOfYear(1).atStartOfDay();
			return (int) java.time.Duration.between(start, ldt).toMinutes();
		}
		return (int) Math.floorMod(_sec / 60L, (long) intervalMinutes);
	}

	/** Moves the time forward to the end of its interval (no change if on a boundary). */
	public void adjustToIntervalOffset(int intervalMinutes, int offsetMinutes) {
		int off = getIntervalOffset(intervalMinutes);
		if (off != offsetMinutes) {
			addMinutes(offsetMinutes - off);
			if (offsetMinutes < off) increment(1, intervalMinutes);
		}
	}

	// ---------------- comparing ----------------

	/** -1, 0 or 1; an undefined time is before every defined time. */
	public int compareTimes(HecTime other) {
		if (other == null || !other._defined) return _defined ? 1 : 0;
		if (!_defined) return -1;
		return Long.compare(_sec, other._sec);
	}

	@Override
	public int compareTo(HecTime other) {
		return compareTimes(other);
	}

	public boolean lessThan(HecTime t) { return compareTimes(t) < 0; }
	public boolean lessThanEqualTo(HecTime t) { return compareTimes(t) <= 0; }
	public boolean greaterThan(HecTime t) { return compareTimes(t) > 0; }
	public boolean greaterThanEqualTo(HecTime t) { return compareTimes(t) >= 0; }
	public boolean equalTo(HecTime t) { return compareTimes(t) == 0; }

	@Override
	public boolean equals(Object o) {
		return o instanceof HecTime && compareTimes((HecTime) o) == 0;
	}

	@Override
	public int hashCode() {
		return _defined ? Long.hashCode(_sec) : 0;
	}

	@Override
	public Object clone() {
		return new HecTime(this);
	}

	// ---------------- formatting ----------------

	/** Julian day and seconds of day used for display: midnight is 2400 of the day before unless beginning-of-day display is on. */
	private int displayJulian() {
		int jul = julian();
		if (!_beginningOfDay && _timeDefined && secondsOfDay() == 0) jul--;
		return jul;
	}

	private static String month3(LocalDate d) {
		return d.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH);
	}

	/**
	 * Date styles (style % 100; styles below 100 and from 100 up both give 4-digit years,
	 * styles 10-19 give 2-digit years):
	 * 0 "4 January 2010", 1 "January 4, 2010", 2 "4 Jan 2010", 3 "Jan 4, 2010", 4 "04Jan2010",
	 * 5 "01/04/2010", 6 "2010-01-04", 7 "04 Jan 2010", 8 "04JAN2010", 9 "4-Jan-2010".
	 */
	static String formatDate(LocalDate d, int style) {
		int s = style % 100;
		boolean twoDigit = s >= 10 && s < 20;
		s = s % 10;
		String y = twoDigit ? String.format("%02d", d.getYear() % 100) : Integer.toString(d.getYear());
		String mon = month3(d);
		String month = d.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
		int day = d.getDayOfMonth();
		switch (s) {
		case 0: return day + " " + month + " " + y;
		case 1: return month + " " + day + ", " + y;
		case 2: return day + " " + mon + " " + y;
		case 3: return mon + " " + day + ", " + y;
		case 5: return String.format("%02d/%02d/", d.getMonthValue(), day) + y;
		case 6: return y + String.format("-%02d-%02d", d.getMonthValue(), day);
		case 7: return String.format("%02d ", day) + mon + " " + y;
		case 8: return String.format("%02d", day) + mon.toUpperCase() + y;
		case 9: return day + "-" + mon + "-" + y;
		default: return String.format("%02d", day) + mon + y;
		}
	}

	public String date() {
		return date(4);
	}

	public String date(int style) {
		if (!_defined) return "";
		return formatDate(BASE.plusDays(displayJulian()), style);
	}

	/** "hhmm", with 2400 for midnight unless beginning-of-day display is on. */
	public String time() {
		return time(false);
	}

	/** "hhmm", or "hh:mm" with the colon; seconds are added when not zero. */
	public String time(boolean colon) {
		if (!_defined) return "";
		int sod = secondsOfDay();
		if (sod == 0 && !_beginningOfDay && _timeDefined) sod = SECONDS_IN_1_DAY;
		int h = sod / 3600, m = (sod / 60) % 60, s = sod % 60;
		String t = colon ? String.format("%02d:%02d", h, m) : String.format("%02d%02d", h, m);
		if (s != 0) t += String.format(":%02d", s);
		return t;
	}

	public String dateAndTime() {
		return dateAndTime(4);
	}

	/** Date in the given style, then ", " and the time as "hh:mm". */
	public String dateAndTime(int style) {
		if (!_defined) return "";
		return date(style) + ", " + time(true);
	}

	@Override
	public String toString() {
		return toString(4);
	}

	/** Date in the given style, a space and the time as "hhmm". */
	public String toString(int style) {
		if (!_defined) return "";
		return date(style) + " " + time(false);
	}

	// ---------------- parsing ----------------

	private static final Pattern DMY = Pattern.compile("^(\\d{1,2})[\\s\\-]*([A-Za-z]{3,9})[\\s\\-,]*(\\d{2,4})");
	private static final Pattern MDY_TEXT = Pattern.compile("^([A-Za-z]{3,9})\\s+(\\d{1,2}),?\\s+(\\d{2,4})");
	private static final Pattern ISO = Pattern.compile("^(\\d{4})-(\\d{1,2})-(\\d{1,2})");
	private static final Pattern MDY = Pattern.compile("^(\\d{1,2})/(\\d{1,2})/(\\d{2,4})");
	private static final Pattern TIME = Pattern.compile("^[\\s,T]*(\\d{1,2}):?(\\d{2})(?::(\\d{2}))?(?:\\.\\d+)?\\s*$");

	private static int month(String name) {
		String n = name.toLowerCase(Locale.ENGLISH);
		if (n.length() < 3) return -1;
		String[] m = {"jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec"};
		for (int i = 0; i < 12; i++) {
			if (n.startsWith(m[i])) return i + 1;
		}
		return -1;
	}

	private static int year(String y) {
		int v = Integer.parseInt(y);
		if (y.length() <= 2) v += v < 50 ? 2000 : 1900;
		return v;
	}

	/** True if the text has a time after its date. */
	private static boolean hasTime(String text) {
		String s = text.trim();
		for (Pattern p : new Pattern[] {ISO, DMY, MDY_TEXT, MDY}) {
			Matcher m = p.matcher(s);
			if (m.find()) return !s.substring(m.end()).replace(",", "").trim().isEmpty();
		}
		return false;
	}

	/** Seconds since the julian base for the text, or null if it cannot be read. */
	static Long parse(String text) {
		if (text == null) return null;
		String s = text.trim();
		if (s.isEmpty()) return null;
		int y, mo, d;
		Matcher m;
		try {
			if ((m = ISO.matcher(s)).find()) {
				y = Integer.parseInt(m.group(1)); mo = Integer.parseInt(m.group(2)); d = Integer.parseInt(m.group(3));
			} else if ((m = DMY.matcher(s)).find()) {
				d = Integer.parseInt(m.group(1)); mo = month(m.group(2)); y = year(m.group(3));
			} else if ((m = MDY_TEXT.matcher(s)).find()) {
				mo = month(m.group(1)); d = Integer.parseInt(m.group(2)); y = year(m.group(3));
			} else if ((m = MDY.matcher(s)).find()) {
				mo = Integer.parseInt(m.group(1)); d = Integer.parseInt(m.group(2)); y = year(m.group(3));
			} else {
				return null;
			}
			if (mo < 1) return null;
			LocalDate date = LocalDate.of(y, mo, d);
			String rest = s.substring(m.end());
			long secOfDay = 0;
			if (!rest.trim().isEmpty() && !rest.trim().equals(",")) {
				Matcher t = TIME.matcher(rest);
				if (!t.find()) return null;
				int h = Integer.parseInt(t.group(1)), mi = Integer.parseInt(t.group(2));
				int se = t.group(3) == null ? 0 : Integer.parseInt(t.group(3));
				if (h > 24 || mi > 59 || se > 59 || (h == 24 && (mi > 0 || se > 0))) return null;
				secOfDay = h * 3600L + mi * 60L + se;
			}
			return (date.toEpochDay() - BASE.toEpochDay()) * SECONDS_IN_1_DAY + secOfDay;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * Reads a time window "start, end" (e.g. "30 JUN 2002 0800, 11 JUL 2002 1605") into the two
	 * times. Returns 0 on success, -1 if the window cannot be read or ends before it starts.
	 */
	public static int getTimeWindow(String timeWindow, HecTime start, HecTime end) {
		if (timeWindow == null) return -1;
		String w = timeWindow.trim();
		for (int i = w.indexOf(','); i >= 0; i = w.indexOf(',', i + 1)) {
			Long a = parse(w.substring(0, i)), b = parse(w.substring(i + 1));
			if (a != null && b != null && a <= b) {
				start.set(w.substring(0, i));
				end.set(w.substring(i + 1));
				return 0;
			}
		}
		return -1;
	}
}
