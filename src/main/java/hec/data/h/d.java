package hec.data.h;

/**
 * Catalog of standard texts.
 */
public interface d {
}
