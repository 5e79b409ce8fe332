package hec.data.location;

/**
 * Reference to a location category (office and id).
 */
public interface LocationCategoryRef {
}
