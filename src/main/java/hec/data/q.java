/*
 * Holds one column descriptor, fixed at construction, and reports its three values through
 * IColumnDescriptor.
 */
package hec.data;

/**
 * A catalog column: name, java.sql.Types number and database type name.
 */
public class q implements IColumnDescriptor {
    private final String _name;
    private final int _type;
    private final String _typeName;

    public q(String name, int type, String typeName) {
        _name = name;
        _type = type;
        _typeName = typeName;
    }

    @Override
    public String getColumnName() {
        return _name;
    }

    @Override
    public int getColumnType() {
        return _type;
    }

    @Override
    public String getColumnTypeName() {
        return _typeName;
    }

    /**
     * Returns only the name, so a list of columns prints as their names, e.g. [A, B].
     */
    @Override
    public String toString() {
        return _name;
    }
}
