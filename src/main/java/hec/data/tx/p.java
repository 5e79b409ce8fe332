package hec.data.tx;

/**
 * Reference to a time-series category (office and id).
 */
public interface p {
}
