/*
 * Abstract checked exception base; subclasses build it from either a wrapped cause or a message.
 */
package hec.dataexchange.services.exception;

public abstract class DataExchangeBaseException extends Exception
{

	public DataExchangeBaseException(Throwable cause)
	{
		super(cause);
	}

	public DataExchangeBaseException(String message)
	{
		super(message);
	}

}
