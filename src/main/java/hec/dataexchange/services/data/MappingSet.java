package hec.dataexchange.services.data;

/**
 * The mappings of a data-exchange set, in order.
 */
public interface MappingSet extends XmlSerializable {
    int size();

    Mapping get(int index);
}
