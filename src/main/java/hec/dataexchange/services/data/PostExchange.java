package hec.dataexchange.services.data;

/**
 * What runs after an exchange.
 */
public interface PostExchange extends XmlSerializable {
}
