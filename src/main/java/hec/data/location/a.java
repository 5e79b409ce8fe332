package hec.data.location;

/**
 * A location category.
 */
public interface a {
}
