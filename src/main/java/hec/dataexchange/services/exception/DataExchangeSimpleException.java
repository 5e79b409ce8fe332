/*
 * Checked exception with a message only; it extends Exception directly, so catching
 * DataExchangeBaseException does not catch it.
 */
package hec.dataexchange.services.exception;

public class DataExchangeSimpleException extends Exception
{
	public DataExchangeSimpleException(String message)
	{
		super(message);
	}
}
