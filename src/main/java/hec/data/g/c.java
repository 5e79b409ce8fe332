package hec.data.g;

/**
 * One streamflow measurement.
 */
public interface c {
}
