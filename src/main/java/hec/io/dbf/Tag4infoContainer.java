package hec.io.dbf;

import java.io.Serializable;

/**
 * Index tags of a DBF file (name, key expression, filter), sent with a create call.
 */
public class Tag4infoContainer implements Serializable {
    private static final long serialVersionUID = 1L;
}
