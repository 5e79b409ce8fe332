package hec.data.meta;

import java.io.Serializable;
import java.sql.SQLException;

/**
 * What a catalog query reads: the catalog view, its columns with headers and visibility, and the
 * order.
 */
public class CatalogTemplate implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String _catalog;
    private final String[] _columns;
    private final String[] _headers;
    private final boolean[] _visible;
    private final boolean _distinct;
    private final String _where;
    private final OrderBy _orderBy;

    /**
     * @param where an extra condition without values (null for none)
     * @throws SQLException when the catalog or columns are missing, or visible does not give one
     *             flag a column
     */
    public CatalogTemplate(String catalog, String[] columns, String[] headers, boolean[] visible, boolean distinct, String where,
            OrderBy orderBy) throws SQLException {
        if (catalog == null || columns == null || columns.length == 0) {
            throw new SQLException("A catalog template needs a catalog and columns");
        }
        if (visible != null && visible.length != columns.length) {
            throw new SQLException("Catalog " + catalog + ": " + visible.length + " visibility flags for " + columns.length + " columns");
        }
        _catalog = catalog;
        _columns = columns.clone();
        _headers = headers == null ? new String[0] : headers.clone();
        _visible = visible == null ? null : visible.clone();
        _distinct = distinct;
        _where = where;
        _orderBy = orderBy;
    }

    public String[] getColumns() {
        return _columns.clone();
    }

    public String getHeader(int column) {
        return column < _headers.length ? _headers[column] : "";
    }

    public boolean isVisible(int column) {
        return _visible == null || _visible[column];
    }

    /**
     * The query text (names only; values go in as parameters).
     */
    public String getSql() {
        StringBuilder sb = new StringBuilder("SELECT ");
        if (_distinct) {
            sb.append("DISTINCT ");
        }
        sb.append(String.join(", ", _columns)).append(" FROM ").append(_catalog);
        if (_where != null && !_where.isEmpty()) {
            sb.append(" WHERE ").append(_where);
        }
        if (_orderBy != null && _orderBy.getColumns().length > 0) {
            sb.append(' ').append(_orderBy);
        }
        return sb.toString();
    }
}
