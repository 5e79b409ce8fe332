package hec.db;

/**
 * A DAO that holds no connection; it takes pooled connections from its factory per call.
 */
public interface StatelessDao {
}
