package hec.lang;

/** An import of data failed. */
public class ImportException extends Exception
{
	public ImportException(String msg)
	{
		super(msg);
	}
}
