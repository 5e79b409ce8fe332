package hec.data.d;

/**
 * Options of a forward rating (which rating, time and units).
 */
public interface b {
}
