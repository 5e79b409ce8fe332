package hec.data.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rows of a catalog, each a list of column texts.
 */
public class Catalog {
    private final List<String> _columns;
    private final List<List<String>> _rows = new ArrayList<>();

    public Catalog(String[] columns) {
        _columns = Arrays.asList(columns.clone());
    }

    public void addRow(List<String> row) {
        _rows.add(row);
    }

    public int size() {
        return _rows.size();
    }

    public List<String> getRow(int i) {
        return _rows.get(i);
    }

    /**
     * @return true when every one of columns is a column of this catalog (ignoring case)
     */
    public boolean containsColumns(String[] columns) {
        for (String c : columns) {
            boolean found = false;
            for (String mine : _columns) {
                if (mine.equalsIgnoreCase(c)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
}
