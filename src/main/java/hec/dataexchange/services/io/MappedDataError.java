/*
 * Pairs a data id with an error message in final fields. toString gives the report line: "A.B.C"
 * with "no data" prints "A.B.C: no data".
 */
package hec.dataexchange.services.io;

/**
 * A mapping that could not be exchanged, with the reason.
 */
public class MappedDataError implements MappedDataOperation {
    private final String _dataId;
    private final String _error;

    public MappedDataError(String dataId, String error) {
        _dataId = dataId;
        _error = error;
    }

    public String getDataId() {
        return _dataId;
    }

    public String getError() {
        return _error;
    }

    @Override
    public String toString() {
        return _dataId + ": " + _error;
    }
}
