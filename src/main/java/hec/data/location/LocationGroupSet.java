package hec.data.location;

/**
 * The location groups of a category.
 */
public interface LocationGroupSet {
}
