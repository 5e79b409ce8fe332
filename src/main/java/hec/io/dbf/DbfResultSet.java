package hec.io.dbf;

import java.io.Serializable;

/**
 * Outcome of a remote DBF operation: records affected and messages.
 */
public class DbfResultSet implements Serializable {
    private static final long serialVersionUID = 1L;
}
