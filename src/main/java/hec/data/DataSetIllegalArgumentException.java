package hec.data;

/** A data set was given a value it cannot take (e.g. an unknown parameter). */
public class DataSetIllegalArgumentException extends Exception
{
	public DataSetIllegalArgumentException(String msg)
	{
		super(msg);
	}
}
