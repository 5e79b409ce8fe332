package hec.data;

/**
 * A data object that can write itself as an XML string.
 */
public interface XmlString {
    String toXmlString();
}
