package hec.io.dbf;

import java.io.Serializable;

/**
 * Records found by a DBF query.
 */
public class DbfQueryResultSet implements Serializable {
    private static final long serialVersionUID = 1L;
}
