package hec.data.f;

/**
 * A stream with its stationing.
 */
public interface IStream {
}
