package hec.data.g;

/**
 * Key of a streamflow measurement (location and number).
 */
public interface d {
}
