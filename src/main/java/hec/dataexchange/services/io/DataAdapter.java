package hec.dataexchange.services.io;

/**
 * Reads the data a DAO moved in an exchange.
 */
public interface DataAdapter {
}
