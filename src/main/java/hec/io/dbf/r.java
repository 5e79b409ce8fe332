package hec.io.dbf;

import java.io.Serializable;

/**
 * Outcome of a remote DBF record write: records written and their numbers.
 */
public class r implements Serializable {
    private static final long serialVersionUID = 1L;
}
