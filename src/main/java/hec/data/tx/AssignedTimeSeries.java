package hec.data.tx;

/**
 * A time series assigned to a group, with its attribute and alias.
 */
public interface AssignedTimeSeries {
}
