package hec.data;

/**
 * Description of a stored time series.
 */
public interface ITimeSeriesDescription {
}
