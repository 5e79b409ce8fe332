package hec.dataexchange.services.io;

/**
 * One line of an exchange run: a mapping moved, or an error; toString is its report line.
 */
public interface MappedDataOperation {
}
