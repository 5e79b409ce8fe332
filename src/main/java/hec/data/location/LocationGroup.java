package hec.data.location;

/**
 * A group of locations in a category.
 */
public interface LocationGroup {
}
