package hec.lang;

/** Thrown when a model or run cannot be locked. */
public class LockFailedException extends Exception
{
	public LockFailedException(String msg)
	{
		super(msg);
	}
}
