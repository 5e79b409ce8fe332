package hec.data.h;

/**
 * One standard-text value of a time series.
 */
public interface g {
}
