package hec.rss.model.globalvariable;

import hec.hecmath.DSS;
import hec.hecmath.DSSFile;
import hec.hecmath.HecMath;
import hec.io.PairedDataContainer;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * An alternative's table for a table global variable: either typed in (kept as "GVRecord Row="
 * lines, and as a record of the network's tables file) or read from a DSS paired-data record; its
 * value is the table's name.
 */
public class AltTableGlobalData extends BaseAltGlobalData {
    private static final long serialVersionUID = 1L;
    private transient PairedDataContainer _pairedData;
    private boolean _isDss;
    private double[] _xOrdinates;
    private double[][] _yOrdinates;
    /** true while the data is new: not yet saved, so there is no record to read for it */
    private transient boolean _newData;

    public AltTableGlobalData() {
    }

    public AltTableGlobalData(GlobalVariable gv, String value) {
        super(gv, value);
    }

    @Override
    public GlobalVariableType getType() { return GlobalVariableType.TABLE; }

    public boolean isDSS() { return _isDss; }
    public void setIsDss(boolean isDss) { _isDss = isDss; }

    public PairedDataContainer getPairedData() {
        if (_pairedData == null && _xOrdinates != null) {
            _pairedData = new PairedDataContainer();
            _pairedData.xOrdinates = _xOrdinates.clone();
            _pairedData.yOrdinates = _yOrdinates;
            _pairedData.numberOrdinates = _xOrdinates.length;
            _pairedData.numberCurves = _yOrdinates.length;
            _pairedData.fullName = getDSSPathname();
        }
        return _pairedData;
    }

    public void setPairedData(PairedDataContainer pdc) {
        _pairedData = pdc;
        if (pdc == null || pdc.xOrdinates == null) {
            _xOrdinates = null;
            _yOrdinates = null;
        } else {
            _xOrdinates = pdc.xOrdinates.clone();
            _yOrdinates = pdc.yOrdinates;
        }
    }

    public boolean isNewData() { return _newData; }

    public void markAsNewData(boolean isNew) { _newData = isNew; }

    /** Takes the table id as the value (when it differs), then reads the record as readPairedDataRecord() does. */
    public boolean readPairedDataRecord(String tableId) {
        if (tableId != null && !tableId.equals(getValue())) setValue(tableId);
        return readPairedDataRecord();
    }

    /** Reads the DSS paired-data record named by the file and pathname; false when absent. */
    public boolean readPairedDataRecord() {
        if (getDSSPathname() == null || getDSSFilename().isEmpty()) {
            return false;
        }
        DSSFile file = DSS.open(getDSSFilename());
        try {
            HecMath hm = file.read(getDSSPathname());
            if (hm == null || !(hm.getData() instanceof PairedDataContainer)) {
                return false;
            }
            setPairedData((PairedDataContainer) hm.getData());
            return true;
        } catch (Exception e) {
            System.out.println("readPairedDataRecord: " + getName() + " error:" + e);
            return false;
        } finally {
            file.done();
        }
    }

    @Override
    public boolean loadData() {
        return !_isDss || readPairedDataRecord();
    }

    @Override
    public boolean writeDssData(String dssFilename) {
        // a DSS-backed table is only read; a typed-in table lives in the GVRecord block
        return true;
    }

    /**
     * A typed-in table is also written where the table panels list and read the tables: its
     * paired-data record (named after the table) in the file the panel gave it, the network's
     * tables file.
     */
    @Override
    protected boolean finishWritingData(String dssFilename) {
        PairedDataContainer pdc = _isDss ? null : _pairedData;
        if (pdc == null || pdc.fileName == null || pdc.fileName.isEmpty() || pdc.fullName == null || pdc.fullName.isEmpty()) {
            return true;
        }
        DSSFile file = DSS.open(pdc.fileName);
        try {
            return file.write(pdc) == 0;
        } catch (Exception e) {
            System.out.println("finishWritingData: " + getName() + " error:" + e);
            return false;
        } finally {
            file.done();
        }
    }

    @Override
    protected void writeAdditionalInfo(BufferedWriter out) throws IOException {
        out.write("GVRecord IsDss=" + _isDss);
        out.newLine();
        if (getValue() != null) {
            out.write("GVRecord Value=" + getValue());
            out.newLine();
        }
        if (!_isDss && _xOrdinates != null) {
            for (int i = 0; i < _xOrdinates.length; i++) {
                StringBuilder sb = new StringBuilder("GVRecord Row=").append(_xOrdinates[i]);
                for (double[] y : _yOrdinates) {
                    sb.append(',').append(y[i]);
                }
                out.write(sb.toString());
                out.newLine();
            }
        }
    }

    @Override
    protected void parseGVRecord(String type, String param) {
        if ("GVRecord IsDss".equalsIgnoreCase(type)) {
            _isDss = Boolean.parseBoolean(param);
        } else if ("GVRecord Value".equalsIgnoreCase(type)) {
            _value = param;
        } else if ("GVRecord Row".equalsIgnoreCase(type)) {
            String[] parts = param.split(",");
            int n = _xOrdinates == null ? 0 : _xOrdinates.length;
            double[] x = new double[n + 1];
            double[][] y = new double[parts.length - 1][n + 1];
            for (int i = 0; i < n; i++) {
                x[i] = _xOrdinates[i];
                for (int c = 0; c < y.length && c < _yOrdinates.length; c++) y[c][i] = _yOrdinates[c][i];
            }
            x[n] = Double.parseDouble(parts[0].trim());
            for (int c = 0; c < y.length; c++) y[c][n] = Double.parseDouble(parts[c + 1].trim());
            _xOrdinates = x;
            _yOrdinates = y;
            _pairedData = null;
        }
    }
}
