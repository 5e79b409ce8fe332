package hec.db;

/**
 * What to do with the open transaction when a connection goes back to the pool.
 */
public enum TransactionControl {
    COMMIT, ROLLBACK, NONE
}
