package hec.data.d;

/**
 * Catalog of the rating specifications of an office.
 */
public interface IRatingSpecCatalog {
}
