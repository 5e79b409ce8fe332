/*
 * Checked DataExchangeBaseException that wraps any exception as its cause or carries a plain
 * message.
 */
package hec.dataexchange.services.exception;

public class DataExchangeRenameException extends DataExchangeBaseException
{
	private static final long serialVersionUID = 8403781226122001030L;

	public DataExchangeRenameException(Exception e)
    {
        super(e);
    }

    public DataExchangeRenameException(String message)
    {
        super(message);
    }

}
