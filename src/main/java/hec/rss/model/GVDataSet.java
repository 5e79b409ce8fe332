package hec.rss.model;

import hec.csinterface.DSSManager;
import hec.io.FileManager;
import hec.io.FileManagerImpl;
import hec.model.Manager;
import hec.rss.model.globalvariable.AltExternalGlobalData;
import hec.rss.model.globalvariable.AltScalarGlobalData;
import hec.rss.model.globalvariable.AltStringGlobalData;
import hec.rss.model.globalvariable.AltTableGlobalData;
import hec.rss.model.globalvariable.AltTimeSeriesGlobalData;
import hec.rss.model.globalvariable.GlobalVariableData;
import hec.rss.model.globalvariable.GlobalVariableType;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rma.util.RMAIO;

/**
 * An alternative's global-variable values: one "GVRecord" block per variable after a
 * "GVType=TYPE" line, in the data set's own key=value file, plus the DSS file holding the
 * values kept in DSS.
 */
public class GVDataSet extends Manager {
    private static final long serialVersionUID = 1L;
    private final List<GlobalVariableData> _records = new ArrayList<>();
    private String _dssFilename = "";
    private transient String _altName;
    private transient DSSManager _dssManager;

    public GVDataSet() {
    }

    public GVDataSet(String name) {
        super(name);
    }

    public String getAltName() { return _altName == null ? getName() : _altName; }

    public void setAltName(String name) { _altName = name; }

    public List<GlobalVariableData> getGVRecords() { return _records; }

    /** the records of one variable type */
    public java.util.Vector<GlobalVariableData> getGVRecords(GlobalVariableType type) {
        java.util.Vector<GlobalVariableData> v = new java.util.Vector<>();
        for (GlobalVariableData d : _records) if (d.getType() == type) v.add(d);
        return v;
    }

    /** The record of the variable index and type, or null. */
    public GlobalVariableData getGlobalVariableData(int index, GlobalVariableType type) {
        for (GlobalVariableData d : _records) {
            if (d != null && d.getIndex() == index && d.getType() == type) return d;
        }
        return null;
    }

    /** The record of the variable name and type, or null. */
    public GlobalVariableData getGlobalVariableData(String name, GlobalVariableType type) {
        for (GlobalVariableData d : _records) {
            if (d != null && d.getType() == type && d.getName() != null && d.getName().equals(name)) return d;
        }
        return null;
    }

    /** A new empty record of the type for the variable index, replacing any there was. */
    public GlobalVariableData createGVRecord(GlobalVariableType type, int index) {
        GlobalVariableData d = newData(type);
        if (d == null) return null;
        GlobalVariableData old = getGlobalVariableData(index, type);
        if (old != null) _records.remove(old);
        d.setIndex(index);
        d.setDSSFilename(getDSSFilename());
        d.setGVDataSet(this);
        _records.add(d);
        setModified(true);
        return d;
    }

    public void removeGVRecord(GlobalVariableData d) {
        if (_records.remove(d)) setModified(true);
    }

    static GlobalVariableData newData(GlobalVariableType type) {
        if (type == null) return null;
        switch (type) {
            case TIME_SERIES: return new AltTimeSeriesGlobalData();
            case SCALAR: return new AltScalarGlobalData();
            case STRING: return new AltStringGlobalData();
            case TABLE: return new AltTableGlobalData();
            case EXTERNAL: return new AltExternalGlobalData();
            default: return null;
        }
    }

    /** the data set's DSS file; none chosen: one named after the data set, beside its file */
    public String getDSSFilename() {
        return getAbsolutePath(_dssFilename.isEmpty() && getName() != null ? RMAIO.userNameToFileName(getName()) + "_gv.dss" : _dssFilename);
    }

    public void setDSSFilename(String f) { _dssFilename = f == null ? "" : f; }

    public String makeAbsolutePath(String path) { return getAbsolutePath(path); }

    public FileManager getFileManager() { return FileManagerImpl.getFileManager(); }

    /** The DSS access (set by the workspace, else this machine's) for the values kept in DSS. */
    public DSSManager getDSSFileManager() {
        // none given (a local workspace, no server suite): the DSS files of this machine
        if (_dssManager == null) _dssManager = hec.csinterface.LocalDSSManager.create();
        return _dssManager;
    }

    public void setDSSFileManager(DSSManager m) { _dssManager = m; }

    @Override
    protected boolean readKey(String key, String value, BufferedReader br) throws IOException {
        if (key.equals("DSSFilename")) {
            _dssFilename = value;
        } else if (key.equals("GVType")) {
            GlobalVariableType type;
            try {
                type = GlobalVariableType.valueOf(value.trim());
            } catch (IllegalArgumentException e) {
                printWarningMessage("Unknown global variable type " + value + " in " + getName());
                return true;
            }
            GlobalVariableData d = newData(type);
            d.setGVDataSet(this);
            if (d.readData(br)) _records.add(d);
            else printWarningMessage("Failed to read global variable record in " + getName());
        } else {
            return super.readKey(key, value, br);
        }
        return true;
    }

    @Override
    public boolean readData(BufferedReader br) throws IOException {
        _records.clear();
        return super.readData(br);
    }

    @Override
    public boolean writeData(BufferedWriter bw) throws IOException {
        super.writeData(bw);
        RMAIO.fout(bw, "DSSFilename=" + _dssFilename);
        for (GlobalVariableData d : _records) {
            if (d == null || d.isMarkedForDeletion()) continue;
            RMAIO.fout(bw, "GVType=" + d.getType().name());
            // a record with its own DSS file keeps it; the others use the data set's file
            String f = d.getDSSFilename() == null || d.getDSSFilename().isEmpty() ? getDSSFilename() : null;
            if (!d.writeData(bw, f)) return false;
        }
        return true;
    }

    /** Writes the values kept in DSS to the data set's DSS file. */
    public boolean writeDssData() {
        boolean ok = true;
        for (GlobalVariableData d : _records) {
            if (d != null && !d.isMarkedForDeletion()) ok &= d.writeDssData(getDSSFilename());
        }
        return ok;
    }
}
