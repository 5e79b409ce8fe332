package hec.io.dbf;

import java.io.Serializable;

/**
 * Field layout of a DBF file, sent to and from a remote DBF file.
 */
public class DBFHeader implements Serializable {
    private static final long serialVersionUID = 1L;
}
