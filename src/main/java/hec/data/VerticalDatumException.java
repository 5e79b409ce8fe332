package hec.data;

/** Vertical datum information is missing or cannot be used for a conversion. */
public class VerticalDatumException extends Exception
{
	public VerticalDatumException(String msg)
	{
		super(msg);
	}
}
