package hec.data.embankment;

/**
 * An embankment of a project.
 */
public interface IEmbankment {
}
