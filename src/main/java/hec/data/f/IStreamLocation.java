package hec.data.f;

/**
 * A location on a stream (station and bank).
 */
public interface IStreamLocation {
}
