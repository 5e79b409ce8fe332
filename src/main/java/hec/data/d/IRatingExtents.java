package hec.data.d;

/**
 * Minimum and maximum values of each parameter of a rating.
 */
public interface IRatingExtents {
}
