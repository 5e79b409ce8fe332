package rma.util;

/**
 * A length of time given as a count of a unit: "mi", "hr", "dy", "wk", "mo" or "yr".
 */
public class TimeInterval
{
	private final int _length;
	private final String _intervalType;

	public TimeInterval(int length, String intervalType)
	{
		_length = length;
		_intervalType = intervalType;
	}

	public int getLength()
	{
		return _length;
	}

	public String getIntervalType()
	{
		return _intervalType;
	}
}
