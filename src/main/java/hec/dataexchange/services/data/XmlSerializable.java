package hec.dataexchange.services.data;

import hec.dataexchange.services.exception.DataExchangeXmlException;

/**
 * A data-exchange object kept as an XML element; getElementName names the element (and the
 * plug-in path of its factory).
 */
public interface XmlSerializable {
    String getElementName();

    String toXmlString() throws DataExchangeXmlException;
}
