package hec.io.dbf;

import java.io.Serializable;

/**
 * Record numbers of a DBF file, e.g. the records to delete.
 */
public class DbfRecordIndexSet implements Serializable {
    private static final long serialVersionUID = 1L;
}
