package hec.dataexchange.services.data;

/**
 * An office taking part in data exchange.
 */
public interface Office extends XmlSerializable {
}
