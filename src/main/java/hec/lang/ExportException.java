package hec.lang;

/** An export of data failed. */
public class ExportException extends Exception
{
	public ExportException(String msg)
	{
		super(msg);
	}
}
