package hec.db;

/**
 * Which parts of stored time-series data a delete removes.
 */
public enum DeleteAction {
    DELETE_INSERT, DELETE_DATA, DELETE_KEY, DELETE_ALL
}
