package hec.db.util;

/**
 * A lookup category of the database and the prefix of its lookup codes.
 */
public interface LookupCategoryPrefix {
    String getLookupCategory();

    String getLookupPrefix();
}
