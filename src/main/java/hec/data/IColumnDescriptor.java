package hec.data;

/**
 * Name and SQL type of a catalog column.
 */
public interface IColumnDescriptor {
    String getColumnName();

    int getColumnType();

    String getColumnTypeName();
}
