/*
 * Holds sort columns, copied in and out so callers cannot change them, and renders them as SQL,
 * e.g. {"a","b"} gives "ORDER BY a, b" and no columns give "".
 */
package hec.data.meta;

import java.io.Serializable;

/**
 * The columns a catalog is sorted by, in order.
 */
public class OrderBy implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String[] _columns;

    public OrderBy(String[] columns) {
        _columns = columns.clone();
    }

    public String[] getColumns() {
        return _columns.clone();
    }

    @Override
    public String toString() {
        return _columns.length == 0 ? "" : "ORDER BY " + String.join(", ", _columns);
    }
}
