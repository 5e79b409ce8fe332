package hec.model;

/** A time-series value at a step that can be compared with another such value. */
public interface TimeSeriesConditionalComparable
{
	/** -1, 0 or 1 as this value at the step is below, equal to or above the other's */
	int compare(RunTimeStep step, TimeSeriesConditionalComparable other);
}
