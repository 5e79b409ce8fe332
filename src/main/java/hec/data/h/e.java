package hec.data.h;

/**
 * Id (or id mask) of a standard text.
 */
public interface e {
}
