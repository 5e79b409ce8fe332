package hec.hecmath;

/** A failure of a math or data operation. */
public class HecMathException extends Exception {
	private static final long serialVersionUID = 1L;

	public HecMathException(String message) {
		super(message);
	}

	public HecMathException(Throwable cause) {
		super(cause);
	}
}
