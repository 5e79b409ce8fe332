package hec.data.meta;

/**
 * Base of the catalog queries: each names the catalog view, columns and order it reads.
 */
public abstract class b {
    public abstract CatalogTemplate getCatalogTemplate();
}
