package hec.dataexchange.services.factory;

import hec.dataexchange.services.data.XmlSerializable;

import org.jdom.Element;

/**
 * Makes data-exchange objects of type T: from XML, new, or as copies. Each returns null when the
 * factory does not make that kind of object.
 */
public interface GenericDataExchangeFactory<T extends XmlSerializable> {
    T buildInstance(Element xml);

    T newInstance();

    T newInstance(String type);

    T copyInstance(T instance);
}
