package hec.hecmath;

/** A DSS file could not be read or written as asked. */
public class DSSFileException extends HecMathException {
	private static final long serialVersionUID = 1L;

	public DSSFileException(String message) {
		super(message);
	}
}
