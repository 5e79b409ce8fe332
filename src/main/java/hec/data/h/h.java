package hec.data.h;

/**
 * A standard text with its id and description.
 */
public interface h {
}
