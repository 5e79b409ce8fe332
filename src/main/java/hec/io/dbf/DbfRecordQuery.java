package hec.io.dbf;

import java.io.Serializable;

/**
 * Field conditions selecting DBF records.
 */
public class DbfRecordQuery implements Serializable {
    private static final long serialVersionUID = 1L;
}
