// Stand-in for the DBF (xBase) file library's exception of the same name; the library itself is
// outside the program. Raised by remote DBF file calls (see hec.csinterface.RmiDbfFile).
package codebase;

public class Error4file extends Exception {
    private static final long serialVersionUID = 1L;

    public Error4file(String message) {
        super(message);
    }
}
