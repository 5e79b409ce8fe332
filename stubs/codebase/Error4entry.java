// Stand-in for the DBF (xBase) file library's exception of the same name; the library itself is
// outside the program. Raised by remote DBF file calls (see hec.csinterface.RmiDbfFile).
package codebase;

public class Error4entry extends Exception {
    private static final long serialVersionUID = 1L;

    public Error4entry(String message) {
        super(message);
    }
}
