package hec.rss.model.globalvariable;

import hec.rss.model.NameValuePair;
import hec.rss.model.RssSystem;

import java.util.ArrayList;
import java.util.List;

/**
 * A global variable whose alternative value is a table (paired data): independent columns looked
 * up against dependent columns. Column lists pair a column name with the variable name it holds.
 */
public class TableGlobalVariable extends BaseGlobalVariable {
    private static final long serialVersionUID = 1L;
    private TableType _tableType = TableType.SIMPLELOOKUPTABLE;
    private List<NameValuePair<String>> _independents = new ArrayList<>();
    private List<NameValuePair<String>> _dependents = new ArrayList<>();
    private boolean _seasonal;
    private boolean _isDss;

    public TableGlobalVariable() {
    }

    public TableGlobalVariable(RssSystem network) {
        super(network);
    }

    @Override
    public GlobalVariableType getType() { return GlobalVariableType.TABLE; }

    public TableType getTableType() { return _tableType; }
    public void setTableType(TableType type) { _tableType = type == null ? TableType.SIMPLELOOKUPTABLE : type; }

    /** Raw list of NameValuePair&lt;String&gt; (column name, variable name). */
    public List<NameValuePair<String>> getIndependentList() { return _independents; }
    public List<NameValuePair<String>> getDependentList() { return _dependents; }

    public boolean isSeasonalData() { return _seasonal; }
    public void setSeasonalData(boolean seasonal) { _seasonal = seasonal; }
    public boolean isDSS() { return _isDss; }
    public void setIsDSS(boolean isDss) { _isDss = isDss; }

    @Override
    public String getDescriptiveText() {
        return "Table " + getName() + " (" + _tableType + ")";
    }

    @Override
    public TableGlobalVariable clone() {
        TableGlobalVariable t = (TableGlobalVariable) super.clone();
        if (t != null) {
            t._independents = new ArrayList<>(_independents);
            t._dependents = new ArrayList<>(_dependents);
        }
        return t;
    }
}
