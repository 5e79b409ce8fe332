/*
 * Checked DataExchangeBaseException built from a wrapped exception or from a message alone.
 */
package hec.dataexchange.services.exception;

public class DataExchangeCopyException extends DataExchangeBaseException
{
	private static final long serialVersionUID = 6696084201058414254L;

	public DataExchangeCopyException(Exception e)
    {
        super(e);
    }

    public DataExchangeCopyException(String message)
    {
        super(message);
    }
    
}
