package rma.util;

/**
 * Shared constants: the value that marks "no value" and its tests.
 */
public final class RMAConst
{
	/** The undefined (missing) value. */
	public static final double UNDEF_DOUBLE = -Double.MAX_VALUE;
	/** The undefined value as stored in single precision. */
	public static final float UNDEF_FLOAT = -Float.MAX_VALUE;
	/** The undefined (missing) int. */
	public static final int UNDEF_INT = Integer.MIN_VALUE;

	private RMAConst()
	{
	}

	/**
	 * True for the undefined value in double or single precision.
	 */
	public static boolean isUndefinedValue(double value)
	{
		return value == UNDEF_DOUBLE || value == UNDEF_FLOAT;
	}

	public static boolean isUndefinedValue(int value)
	{
		return value == UNDEF_INT;
	}

	/** True for an int that is not the undefined int. */
	public static boolean isValidValue(int value)
	{
		return value != UNDEF_INT;
	}

	/**
	 * True for a finite number that is not the undefined value.
	 */
	public static boolean isValidValue(double value)
	{
		return !Double.isNaN(value) && !Double.isInfinite(value) && !isUndefinedValue(value);
	}
}
