package hec.data.tx;

/**
 * A time-series category with its groups.
 */
public interface TimeSeriesCategory {
}
