package hec.data.tx;

/**
 * Reference to a time-series group (category and id).
 */
public interface r {
}
