package hec.data.f;

/**
 * A reach between two stream locations.
 */
public interface IStreamReach {
}
