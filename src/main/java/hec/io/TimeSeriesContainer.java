package hec.io;

import hec.heclib.util.HecTime;
import hec.heclib.util.HecTimeArray;

/**
 * A time series: values at times. times[] are in units of timeGranularitySeconds (60 = minutes)
 * counted from julianBaseDate (julian day 0 = 31 Dec 1899). interval is in minutes, 0 for an
 * irregular series.
 */
public class TimeSeriesContainer extends DataContainer {
	private static final long serialVersionUID = 1L;

	public int[] times;
	public double[] values;
	public int numberValues;
	public int interval;
	public int startTime;
	public int endTime;
	public int julianBaseDate;
	public int timeGranularitySeconds = 60;
	public String units = "";
	public String type = "";
	public String parameter = "";
	public String subParameter = "";
	public String subLocation = "";
	public int precision = -1;
	public String profileLabel;
	public int[] quality;
	public int[][] quality7;
	public int sizeEachQuality7;
	public int[][] inotes;
	public int sizeEachNote;
	public String[] cnotes;
	public String timeZoneID;
	public int timeZoneRawOffset;

	public TimeSeriesContainer() {
	}

	private HecTime toHecTime(int value) {
		HecTime t = new HecTime();
		if (value != 0 || numberValues > 0) t.set(value, timeGranularitySeconds, julianBaseDate);
		return t;
	}

	private int fromHecTime(HecTime t) {
		long secs = t.getSeconds() - (long) julianBaseDate * HecTime.SECONDS_IN_1_DAY;
		return (int) (secs / (timeGranularitySeconds <= 0 ? 60 : timeGranularitySeconds));
	}

	public HecTime getStartTime() {
		return toHecTime(startTime);
	}

	public HecTime getEndTime() {
		return toHecTime(endTime);
	}

	public void setStartTime(HecTime t) {
		startTime = fromHecTime(t);
	}

	public void setEndTime(HecTime t) {
		endTime = fromHecTime(t);
	}

	public int getJulianBaseDate() {
		return julianBaseDate;
	}

	public int getTimeGranularitySeconds() {
		return timeGranularitySeconds;
	}

	/** The times as HecTime objects. */
	public HecTimeArray getTimes() {
		HecTimeArray a = new HecTimeArray();
		a.set(times, timeGranularitySeconds, julianBaseDate);
		return a;
	}

	/**
	 * Sets values and times (times written with this container's granularity and base date);
	 * start and end follow the first and last time.
	 */
	public void set(double[] values, HecTimeArray hecTimes) {
		int n = Math.min(values.length, hecTimes.numberElements());
		this.values = new double[n];
		System.arraycopy(values, 0, this.values, 0, n);
		this.times = new int[n];
		for (int i = 0; i < n; i++) times[i] = fromHecTime(hecTimes.element(i));
		numberValues = n;
		if (n > 0) {
			startTime = times[0];
			endTime = times[n - 1];
		}
	}

	/** Sets values and times (minutes from the julian base). */
	public void set(double[] values, int[] times) {
		this.values = values;
		this.times = times;
		julianBaseDate = 0;
		timeGranularitySeconds = 60;
		numberValues = values == null ? 0 : values.length;
		if (numberValues > 0) {
			startTime = times[0];
			endTime = times[numberValues - 1];
		}
	}

	/**
	 * The julian base date and granularity in seconds that hold the first n times as ints:
	 * {julianBaseDate, timeGranularitySeconds}; null if there are no defined times.
	 */
	public static int[] getJulianDateAndTimeGranularity(HecTimeArray hecTimes, int n) {
		n = Math.min(n, hecTimes.numberElements());
		long min = Long.MAX_VALUE, max = Long.MIN_VALUE;
		boolean wholeMinutes = true;
		for (int i = 0; i < n; i++) {
			HecTime t = hecTimes.element(i);
			if (!t.isDefined()) continue;
			min = Math.min(min, t.getSeconds());
			max = Math.max(max, t.getSeconds());
			if (t.getSeconds() % 60 != 0) wholeMinutes = false;
		}
		if (min == Long.MAX_VALUE) return null;
		int gran = wholeMinutes ? 60 : 1;
		if (max / gran <= Integer.MAX_VALUE && min / gran >= Integer.MIN_VALUE) return new int[] {0, gran};
		int base = (int) (min / HecTime.SECONDS_IN_1_DAY);
		return new int[] {base, gran};
	}

	/** Copies everything into another time-series container (arrays copied). */
	@Override
	public void clone(DataContainer dc) {
		super.clone(dc);
		if (!(dc instanceof TimeSeriesContainer)) return;
		TimeSeriesContainer c = (TimeSeriesContainer) dc;
		c.times = times == null ? null : times.clone();
		c.values = values == null ? null : values.clone();
		c.numberValues = numberValues;
		c.interval = interval;
		c.startTime = startTime;
		c.endTime = endTime;
		c.julianBaseDate = julianBaseDate;
		c.timeGranularitySeconds = timeGranularitySeconds;
		c.units = units;
		c.type = type;
		c.parameter = parameter;
		c.subParameter = subParameter;
		c.subLocation = subLocation;
		c.precision = precision;
		c.profileLabel = profileLabel;
		c.quality = quality == null ? null : quality.clone();
		c.quality7 = deep(quality7);
		c.sizeEachQuality7 = sizeEachQuality7;
		c.inotes = deep(inotes);
		c.sizeEachNote = sizeEachNote;
		c.cnotes = cnotes == null ? null : cnotes.clone();
		c.timeZoneID = timeZoneID;
		c.timeZoneRawOffset = timeZoneRawOffset;
	}

	static int[][] deep(int[][] a) {
		if (a == null) return null;
		int[][] b = new int[a.length][];
		for (int i = 0; i < a.length; i++) b[i] = a[i] == null ? null : a[i].clone();
		return b;
	}

	@Override
	public Object clone() {
		TimeSeriesContainer c = new TimeSeriesContainer();
		clone(c);
		return c;
	}
}
