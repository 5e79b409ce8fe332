package hec.dataexchange.services.data;

/**
 * One side of a mapping: the data set in a data store (e.g. a DSS pathname or a time-series id).
 */
public interface MappedData extends XmlSerializable {
    String getDataId();
}
