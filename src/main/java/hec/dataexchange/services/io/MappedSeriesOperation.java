package hec.dataexchange.services.io;

import hec.dataexchange.services.data.MappedData;
import hec.dataexchange.services.data.Mapping;
import hec.dataexchange.services.exception.DataExchangeXmlException;

import java.io.Serializable;

/**
 * This class is used to store information regarding a conversion from one time series to another
 * one.
 */
public class MappedSeriesOperation implements MappedDataOperation
{
	private MappedData sourceTimeSeries;
	private MappedData destinationTimeSeries;
	private Serializable data;
	private Mapping mapping;
	private boolean dataWritten;
	private String dataWriteError;
	private int valueCount;
	private int missedCount;
	
	/**
	 * status for extraction, defaults to true
	 */
	protected boolean _active = true;

	/**
	 * operation parameter, the mapping's xml string
	 */
	protected String _param = null;
	
	/**
	 * Base constructor
	 *
	 * @param status
	 */
	private MappedSeriesOperation(String status)
	{
		super();
		_param = status;
	}
	
	/**
	 * Base constructor
	 *
	 * @param sourceTimeSeries the source.
	 * @param destinationTimeSeries the destination
	 * @param mapping mapping info
	 * @throws DataExchangeXmlException the FTS xml exception
	 */
	public MappedSeriesOperation(Mapping mapping, MappedData sourceTimeSeries, MappedData destinationTimeSeries) throws DataExchangeXmlException
	{
		// toXmlString runs first, so a null mapping or an XML failure stops construction before
		// any field is set.
		this(mapping.toXmlString());
		
		this.mapping = mapping;
		this.sourceTimeSeries = sourceTimeSeries;
		this.destinationTimeSeries =destinationTimeSeries;
	}
	
	/**
	 * Set extraction status
	 * @param active
	 */
	public void setActive(boolean active)
	{
		_active = active;
	}
	
	/**
	 * @return the sourceTimeSeries
	 */
	public MappedData getSourceTimeSeries()
	{
		return sourceTimeSeries;
	}

	/**
	 * @param sourceTimeSeries the sourceTimeSeries to set
	 */
	public void setSourceTimeSeries(MappedData sourceTimeSeries)
	{
		this.sourceTimeSeries = sourceTimeSeries;
	}

	/**
	 * @return the destinationTimeSeries
	 */
	public MappedData getDestinationTimeSeries()
	{
		return destinationTimeSeries;
	}

	/**
	 * @param destinationTimeSeries the destinationTimeSeries to set
	 */
	public void setDestinationTimeSeries(MappedData destinationTimeSeries)
	{
		this.destinationTimeSeries = destinationTimeSeries;
	}

	/**
	 * @return the data
	 */
	public Serializable getData()
	{
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(Serializable data)
	{
		this.data = data;
	}

	/**
	 * @return the mapping
	 */
	public Mapping getMapping()
	{
		return mapping;
	}

	/**
	 * @param mapping the mapping to set
	 */
	public void setMapping(Mapping mapping)
	{
		this.mapping = mapping;
	}

	@Override
	public String toString()
	{
		// sourceTimeSeries must be set. Grid sources are reported as records and all other sources
		// as values.
		String sname = sourceTimeSeries.getDataId();
		String part = "values";
		if ( sourceTimeSeries.getElementName().equals("dss-grids") )
		{
			part = "records";
		}

		StringBuffer ret = new StringBuffer();
		ret.append(sname);
		ret.append(":");
		ret.append(valueCount);
		if (valueCount == 0)
		{
			// Gives text such as "X:0 values retrieved. No data for the time window".
			ret.append(" " + part + " retrieved. No data for the time window\n");
		}
		else
		{
			ret.append(" " + part + " retrieved.\n");
		}
		if (missedCount > 0)
		{
			ret.append(sname);
			ret.append(":");
			ret.append(missedCount);
			// With no values retrieved the wording is "missed". Otherwise it is "missing for time
			// window".
			if (valueCount == 0)
			{
				ret.append(" " + part + " missed.\n");
			}
			else
			{
				ret.append(" " + part + " missing for time window.\n");
			}
		}
		if (isDataWritten())
		{
			String dname = getDestinationTimeSeries().getDataId();
			if (valueCount > 0)
			{
				ret.append("Stored to: ");
				ret.append(dname);
			}
			else
			{
				ret.append("No data stored for: ");
				ret.append(dname);
			}
		}
		else if (dataWriteError != null)
		{
			ret.append(dataWriteError);
		}

		return ret.toString();
	}

	/**
	 * @param dataWritten the dataWritten to set
	 */
	public void setDataWritten(boolean dataWritten)
	{
		this.dataWritten = dataWritten;
	}

	/**
	 * @return the dataWriteError
	 */
	public String getDataWriteError()
	{
		return dataWriteError;
	}

	/**
	 * @param dataWriteError the dataWriteError to set
	 */
	public void setDataWriteError(String dataWriteError)
	{
		this.dataWriteError = dataWriteError;
	}

	public boolean isDataRetrieved()
	{
		// An empty but non-null result still counts as retrieved, whatever valueCount holds.
		return (!(data == null));

	}

	public boolean isDataWritten()
	{
		// Requires both the flag and no recorded error, so a write error alone makes this false.
		return dataWritten && (dataWriteError == null);
	}

	public void setValueCount(int valueCount)
	{
		this.valueCount = valueCount;
	}

	/**
	 * Stores the count read back by getMissedCount.
	 */
	public void setValueMissed(int missedCount)
	{
		this.missedCount = missedCount;
	}

	public int getValueCount()
	{
		return valueCount;
	}

	public int getMissedCount()
	{
		return missedCount;
	}
}
