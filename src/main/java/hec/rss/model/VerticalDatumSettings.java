package hec.rss.model;

import java.io.Serializable;

/**
 * The vertical datum of a location's elevations: its native datum, a local datum name, and the
 * offsets to NAVD88 and NGVD29 in the given units.
 */
public class VerticalDatumSettings implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;
    private VerticalDatumType _nativeDatum = VerticalDatumType.UNSPECIFIED;
    private String _localDatumName = "";
    private double _offsetToNavd88;
    private double _offsetToNgvd29;
    private String _units = "ft";

    public VerticalDatumType getNativeDatum() { return _nativeDatum; }
    public void setNativeDatum(VerticalDatumType t) { _nativeDatum = t == null ? VerticalDatumType.UNSPECIFIED : t; }
    public String getLocalDatumName() { return _localDatumName; }
    public void setLocalDatumName(String n) { _localDatumName = n == null ? "" : n; }
    public double getOffsetToNavd88() { return _offsetToNavd88; }
    public void setOffsetToNavd88(double d) { _offsetToNavd88 = d; }
    public double getOffsetToNgvd29() { return _offsetToNgvd29; }
    public void setOffsetToNgvd29(double d) { _offsetToNgvd29 = d; }
    public String getUnits() { return _units; }
    public void setUnits(String u) { _units = u; }

    /** An elevation in the native datum converted to the datum asked for. */
    public double convert(double elevation, VerticalDatumType to) {
        if (to == _nativeDatum) return elevation;
        if (to == VerticalDatumType.NAVD88) return elevation + _offsetToNavd88;
        if (to == VerticalDatumType.NGVD29) return elevation + _offsetToNgvd29;
        return elevation;
    }

    @Override
    public VerticalDatumSettings clone() {
        try {
            return (VerticalDatumSettings) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return _nativeDatum == VerticalDatumType.OTHER ? _localDatumName : _nativeDatum.name();
    }
}
