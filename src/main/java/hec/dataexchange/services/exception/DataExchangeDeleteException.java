/*
 * Checked DataExchangeBaseException whose cause constructor takes only an SQLException, so other
 * failures must be reported through the message constructor.
 */
package hec.dataexchange.services.exception;

import java.sql.SQLException;

public class DataExchangeDeleteException extends DataExchangeBaseException
{
	private static final long serialVersionUID = 6647687602215174596L;
	public DataExchangeDeleteException(SQLException exception)
	{
		super(exception);
	}
	public DataExchangeDeleteException(String message)
	{
		super(message);
	}
}
