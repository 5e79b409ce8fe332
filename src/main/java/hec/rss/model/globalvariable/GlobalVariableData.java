package hec.rss.model.globalvariable;

import hec.rss.model.GVDataSet;

import java.io.BufferedReader;
import java.io.BufferedWriter;

/**
 * An alternative's value of one global variable, kept in a GVDataSet as a "GVRecord" block and,
 * where the type has one, in a DSS record.
 */
public interface GlobalVariableData {
    String getName();
    void setName(String name);
    int getIndex();
    void setIndex(int index);
    String getValue();
    void setValue(Object value);
    GlobalVariableType getType();
    String getDSSFilename();
    void setDSSFilename(String dssFilename);
    String getDSSPathname();
    void setDSSPathname(String pathname);
    void setGVDataSet(GVDataSet dataSet);
    GVDataSet getGVDataSet();
    boolean loadData();
    boolean readDssData(String dssFilename, String pathname);
    boolean writeDssData(String dssFilename);
    boolean writeData(BufferedWriter out, String dssFilename);
    boolean readData(BufferedReader in);
    void setGlobalVariable(GlobalVariable gv);
    GlobalVariableDataLocation getGlobalVariableDataLocation();
    boolean copyInto(GlobalVariableData data);
    void markForDelete(boolean delete);
    boolean isMarkedForDeletion();

    /** A copy of this data; types that clone themselves override it. */
    default GlobalVariableData copyData() {
        try {
            return (GlobalVariableData) getClass().getMethod("clone").invoke(this);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
