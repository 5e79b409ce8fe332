/*
 * Checked DataExchangeBaseException created either around a causing exception or from a message
 * alone; MappedSeriesOperation's constructor declares it.
 */
package hec.dataexchange.services.exception;

public class DataExchangeXmlException extends DataExchangeBaseException
{

	private static final long serialVersionUID = -7072210829866233132L;

	public DataExchangeXmlException(Exception e)
    {
        super(e);
    }

    public DataExchangeXmlException(String message)
    {
        super(message);
    }

}
