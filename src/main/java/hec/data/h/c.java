package hec.data.h;

/**
 * One text value of a time series.
 */
public interface c {
}
