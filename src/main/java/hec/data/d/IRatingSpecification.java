package hec.data.d;

/**
 * A rating specification as stored in the database.
 */
public interface IRatingSpecification {
}
