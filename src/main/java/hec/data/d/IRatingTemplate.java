package hec.data.d;

/**
 * A rating template as stored in the database.
 */
public interface IRatingTemplate {
}
