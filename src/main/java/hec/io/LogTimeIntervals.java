package hec.io;

/** The interval types of dated log file names: minute, hour, day, week, month, year. */
public interface LogTimeIntervals {
	String[] TIME_INTERVALS = {"mi", "hr", "dy", "wk", "mo", "yr"};
}
