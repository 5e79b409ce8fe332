package hec.data.tx;

/**
 * A group of time series.
 */
public interface TimeSeriesGroup {
}
