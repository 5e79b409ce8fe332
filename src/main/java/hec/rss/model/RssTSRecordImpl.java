package hec.rss.model;

import hec.model.TSRecordImpl;

/**
 * A time-series record of the network's data sets.
 */
public class RssTSRecordImpl extends TSRecordImpl {
    private static final long serialVersionUID = 1L;

    public RssTSRecordImpl() {
    }

    public RssTSRecordImpl(TSRecordImpl r) {
        super(r);
    }

    /** Copies this record's names, DSS location, window and a copy of its values into the target. */
    public void copyInto(RssTSRecordImpl target) {
        if (target == null || target == this) return;
        target.setName(getName());
        target.setParamName(getParamName());
        target.setVariableId(getVariableId());
        target.setDSSFilename(getDSSFilename());
        target.setDSSPathname(getDSSPathname());
        target._rtw = _rtw == null ? null : new hec.model.RunTimeWindow(_rtw);
        target._values = _values == null ? null
            : new hec.heclib.util.doubleArrayContainer(_values.array == null ? null : _values.array.clone());
    }
}
