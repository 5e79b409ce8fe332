package hec.data.d;

/**
 * Options of a reverse rating.
 */
public interface c {
}
