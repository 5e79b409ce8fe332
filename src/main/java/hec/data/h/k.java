package hec.data.h;

/**
 * Text values of a time series, one a time.
 */
public interface k<T> {
}
