package hec.data;

/** A rating could not be built, read or applied. */
public class RatingException extends Exception
{
	public RatingException(String msg)
	{
		super(msg);
	}

	public RatingException(Throwable cause)
	{
		super(cause);
	}
}
