package hec.data.d;

/**
 * Values to rate and their rated results.
 */
public interface k {
}
