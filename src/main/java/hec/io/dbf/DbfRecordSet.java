package hec.io.dbf;

import java.io.Serializable;

/**
 * DBF records to write.
 */
public class DbfRecordSet implements Serializable {
    private static final long serialVersionUID = 1L;
}
