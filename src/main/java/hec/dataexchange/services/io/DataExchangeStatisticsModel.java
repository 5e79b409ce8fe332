package hec.dataexchange.services.io;

import hec.dataexchange.services.data.DataExchangeConfiguration;
import hec.dataexchange.services.data.DataExchangeSet;
import hec.dataexchange.services.data.Mapping;
import hec.dataexchange.services.data.MappingSet;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import rma.util.RMAIO;

/**
 * The Class DataExchangeStatisticsModel representing the error logs and statistics from running a
 * {@link DataExchangeSet}.
 */
public class DataExchangeStatisticsModel implements Serializable
{
	
	// undefined long value.
	public static final long UNDEFINED_LONG = Long.MIN_VALUE;
	
	// undefined time value.
	public static final long UNDEFINED_TIME = Long.MIN_VALUE;
	
	
	private static final long serialVersionUID = -9086830392319902477L;

	private DataExchangeSet dataExchangeSet;
	
	private DataExchangeConfiguration dataExchangeConfiguration;
	
	private String dataWriteError;
	
	private String dataReadError;	

	private String _strSource;

	private String _strDestination;

	private boolean _reportOnlySelected = false;

	private boolean _reportHeader = true;

	/**
	 * Static, so setOperation changes the header wording for every model, not just one instance.
	 */
	private static String _operation = "Data Exchange";

	/** 
	 * Date format used when writing the time window.
	 */
	public static String DATE_FORMAT="ddMMMyyyy HHmm z";

	/**
	 * processed stats
	 */
	protected List<MappedDataOperation> _statList = new ArrayList<MappedDataOperation>();

	/**
	 * name of this run
	 */
	protected String _name = null;

	/**
	 * time start
	 */
	protected long _startTime = Long.MIN_VALUE;

	/**
	 * time end
	 */
	protected long _endTime = Long.MIN_VALUE;

	/**
	 * configured time window start
	 */
	protected long _startConfigTime = Long.MIN_VALUE;

	/**
	 * configured time window end
	 */
	protected long _endConfigTime = Long.MIN_VALUE;

	/**
	 * time zone used to process the data
	 */
	protected TimeZone _tz = null;

	/**
	 * Set the running operation
	 * 
	 * @param operation
	 */
	public static void setOperation(String operation)
	{
		_operation = operation;
	}
	
	/**
	 * set run name, (ie database title)
	 * 
	 * @param name
	 */
	public void setName(String name)
	{
		_name = name;
	}

	/**
	 * get run name, (ie database title)
	 */
	public String getName()
	{
		return _name;
	}
	
	/**
	 * Set processing start time for this DB
	 *
	 * @param startTime
	 */
	public void setStartTime(long startTime)
	{
		_startTime = startTime;
	}

	/**
	 * Set start time for time window in Datat Processor.
	 * 
	 * @param startTime
	 */
	public void setStartConfigTime(long startTime)
	{
		_startConfigTime = startTime;
	}
	
	/**
	 * Get start time
	 */
	public long getStartTime()
	{
		return _startTime;
	}

	/**
	 * Set processing Time end for this DB
	 *
	 * @param endTime
	 */
	public void setEndTime(long endTime)
	{
		_endTime = endTime;
	}

	/**
	 * Set End time for time window in Data Processor
	 * 
	 * @param endTime
	 */
	public void setEndConfigTime(long endTime)
	{
		_endConfigTime = endTime;
	}

	/**
	 * Get end time
	 */
	public long getEndTime()
	{
		return _endTime;
	}

	/**
	 * Time Zone used to process the data
	 * 
	 * @param timeZone
	 */
	public void setTimeZone(TimeZone timeZone)
	{
		_tz = timeZone;
	}

	/**
	 * Report Only Records processed,ie FTS scripts selection list
	 * 
	 * @param selected
	 */
	public void reportSelected(boolean selected)
	{
		_reportOnlySelected = selected;
	}

	/**
	 * Return Time Zone ID used to process the data
	 * 
	 * @return
	 */
	public TimeZone getTimeZone()
	{
		return _tz;
	}

	/**
	 * @param idx
	 * @return MappedDataOperation
	 */
	public MappedDataOperation get(int idx)
	{
		// An index out of range returns null instead of throwing.
		if (idx >= 0 && idx < _statList.size())
		{
			return (MappedDataOperation) _statList.get(idx);
		}
		else
		{
			return null;
		}
	}

	/**
	 * @param idx
	 * @param value
	 * @return boolean
	 */
	public boolean set(int idx, MappedDataOperation value)
	{
		// Only replaces an existing entry. An out-of-range index returns false and never appends.
		if (idx >= 0 && idx < _statList.size())
		{
			_statList.set(idx, value);
			return true;
		}

		return false;
	}

	/**
	 * clear
	 */
	public void clear()
	{
		if (_statList != null)
		{
			_statList.clear();
		}
	}

	/**
	 * @return ListIterator
	 */
	public ListIterator<MappedDataOperation> listIterator()
	{
		// Iterates the live list, so set, add or remove through it changes the statistics.
		return _statList.listIterator();
	}

	/**
	 * @return int
	 */
	public int size()
	{
		if (_statList != null)
		{
			return _statList.size();
		}
		else
		{
			return 0;
		}
	}

	/**
	 * get unmodifiable List of staistics
	 * 
	 * @return
	 */
	public List<MappedDataOperation> getStatisticsList()
	{
		// A read-only view of the live list. Later adds show through, but callers cannot modify
		// it.
		return Collections.unmodifiableList(_statList);
	}

	/**
	 * @param coll
	 * @return boolean
	 */
	public boolean addAll(Collection<MappedDataOperation> coll)
	{
		if (_statList == null)
		{
			return false;
		}
		else
		{
			return _statList.addAll(coll);
		}
	}

	/**
	 * @param value
	 */
	public void add(MappedDataOperation value)
	{
		if (_statList != null)
		{
			_statList.add(value);
		}
	}
	/**
	 * Set Boolean flag which controls whether the initial information about the process should be
	 * printed.
	 * 
	 * @param rh
	 */
	public void setReportHeader(boolean rh)
	{
		_reportHeader = rh;
	}

	/**
	 * Write process information to stream
	 * 
	 * @param td
	 * @throws IOException 
	 */
	public void writeHeaderToStream0(BufferedWriter td) throws IOException
	{
		// Writes nothing when there is no stream or the header is turned off.
		if (td == null || _reportHeader == false)
		{
			return;
		}

		if (_reportOnlySelected)
		{
			td.write("Running Selection List ");
		}
		else
		{
			td.write("Running Full ");
		}

		td.write(_operation);
		td.newLine();
		if (_strSource != null)
		{
			td.write(" from ");
			td.write(_strSource);
			td.newLine();
		}
		if (_strDestination != null)
		{
			td.write(" to ");
			td.write(_strDestination);
			td.newLine();
		}

		// Long.MIN_VALUE marks a time as unset, so the window needs both times set. It is left out
		// when either end matches its configured value; for example, a start equal to
		// _startConfigTime hides the window line.
		if (_startTime != Long.MIN_VALUE && _endTime != Long.MIN_VALUE)
		{
			// if either start or end equals its configuration value, skip this.
			if (_startTime == _startConfigTime || _endTime == _endConfigTime)
			{
				//do nothing
			}
			else
			{
				td.write("Time Window: ");
				td.write(RMAIO.formatDate(_startTime, DATE_FORMAT, _tz));
				td.write("  ");
				td.write(RMAIO.formatDate(_endTime, DATE_FORMAT, _tz));
			}
		}

		// Always written, so the header ends with a line break even when the window is skipped.
		td.newLine();
	}

	/**
	 * Write body statistics to stream
	 * 
	 * @param td
	 * @throws IOException 
	 */
	public void writeBodyToStream(BufferedWriter td) throws IOException
	{
		// The separator is written even when the list is empty.
		for (int i = 0; i < _statList.size(); i++)
		{
			td.write(_statList.get(i).toString());
			td.newLine();
		}

		td.write("------------------------------------------------------");
		td.newLine();

	}

	/**
	 * Write data error summary to stream
	 * 
	 * @param td
	 * @throws IOException 
	 */
	public void writeErrorsToStream(BufferedWriter td) throws IOException
	{
		// Only MappedDataError entries are written. Series results are skipped.
		for (int i = 0; i < _statList.size(); i++)
		{
			MappedDataOperation ds = (MappedDataOperation) _statList.get(i);
			
			if (ds instanceof MappedDataError)
			{
				td.write(ds.toString());
				td.newLine();
			}
		}

	}

	/**
	 * Return the data exchange job header string.
	 * 
	 * @return {@link String}
	 */
	public String getHeaderString()
	{
		String ret = null;
		try
		{

			StringWriter sw = new StringWriter();
			// tw must be closed, flushing its buffer, before sw is read; otherwise part of the
			// header could remain unflushed.
			BufferedWriter tw = new BufferedWriter(sw);
			writeHeaderToStream(tw);
			tw.close();
			sw.close();
			ret = sw.toString();
		}
		catch (IOException ex)
		{
			Logger.getLogger(DataExchangeStatisticsModel.class.getName()).log(Level.FINE,
					"Error generating extract header", ex);
		}
		// Null when writing the header failed.
		return ret;
	}
	
	/**
	 * Instantiates a new data exchange statistics model.
	 * 
	 * @param dataExchangeSet the data exchange set
	 */
	public DataExchangeStatisticsModel(DataExchangeSet dataExchangeSet)
	{
		super();
		this.dataExchangeSet = dataExchangeSet;
		// dataExchangeSet must not be null, because its id becomes the run name.
		setName(this.dataExchangeSet.getId());
	}
	
	/**
	 * Gets the data exchange set.
	 *
	 * @return the dataExchangeSet
	 */
	public DataExchangeSet getDataExchangeSet()
	{
		return dataExchangeSet;
	}

	/**
	 * Sets the data exchange configuration.
	 *
	 * @param dataExchangeConfiguration the dataExchangeConfiguration to set
	 */
	public void setDataExchangeConfiguration(DataExchangeConfiguration dataExchangeConfiguration)
	{
		this.dataExchangeConfiguration = dataExchangeConfiguration;
	}

	/**
	 * Gets the data exchange configuration.
	 *
	 * @return the dataExchangeConfiguration
	 */
	public DataExchangeConfiguration getDataExchangeConfiguration()
	{
		return dataExchangeConfiguration;
	}

	/**
	 * Sets the data write error.
	 *
	 * @param dataWriteError the dataWriteError to set
	 */
	public void setDataWriteError(String dataWriteError)
	{
		this.dataWriteError = dataWriteError;
	}
	
	/**
	 * Sets the data read error.
	 *
	 * @param dataReadError the dataReadError to set
	 */
	public void setDataReadError(String dataReadError)
	{
		this.dataReadError = dataReadError;
	}
	
	
	/**
	 * Write the data exchange summary header to the stream.
	 *
	 * @param td the stream to which to write the summary.
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void writeHeaderToStream(BufferedWriter td) throws IOException
	{
		// With no stream, nothing is counted or written.
		if (td == null)
		{ // if the stream is not specified (for example, by a routine
			// that is trying to generate the job header) simply return
			return;
		}

		int nts = 0;
		int nts_out = 0;
		int ngrid = 0;
		int ngrid_out = 0;
		int nserr = 0;
		int nerr = 0;

		// Gather stats

		for (int i = 0; i < _statList.size(); i++)
		{
			Object obj = _statList.get(i);
			// Grid operations are recognised by a source element name of "dss-grids". Retrieved
			// means data is present. Written means the flag is set and no write error was
			// recorded.
			if (obj instanceof MappedSeriesOperation)
			{
				MappedSeriesOperation timeSeriesOperation = (MappedSeriesOperation) obj;
					
				if ( timeSeriesOperation.getSourceTimeSeries().getElementName().equals("dss-grids") )
				{
					if (timeSeriesOperation.isDataRetrieved())
					{
						ngrid++;
					}
	
					if (timeSeriesOperation.isDataWritten())
					{
						ngrid_out++;
					}
				}
				else
				{
					if (timeSeriesOperation.isDataRetrieved())
					{
						nts++;
					}
	
					if (timeSeriesOperation.isDataWritten())
					{
						nts_out++;
					}
				}
			}
			else if (obj instanceof MappedDataError)
			{
				// Each MappedDataError entry counts as one run time error.
				nerr++;
			}
		}

		// Count the time series and grid mappings selected for exchange

		int total = _statList.size();
		int total_ts = 0;
		int total_grids = 0;

		// Without a mapping set, total stays the number of statistics entries and both selected
		// totals stay 0. Otherwise total counts every mapping, while total_ts and total_grids
		// count only mappings marked for exchange. For example, 10 mappings with 3 series and 1
		// grid selected give 10, 3 and 1.
		if ((dataExchangeSet != null) && (dataExchangeSet.getMappingSet() != null))
		{
			total_ts = total_grids = 0;
			total = dataExchangeSet.getMappingSet().size();
			
			MappingSet mappingSet = dataExchangeSet.getMappingSet();
			for (int s = 0;s<mappingSet.size(); s++)
			{
				Mapping mapping = (Mapping) mappingSet.get(s);
				// Mapping-side grids use the element name "grid-mapping", not the operation-side
				// "dss-grids".
				if ( mapping.getElementName().equals("grid-mapping"))
				{
					if (mapping.isExchangeData())
					{
						total_grids++;
					}
				}
				else
				{
					if (mapping.isExchangeData())
					{
						total_ts++;
					}
				}
			}
		}

		// In selection mode with nothing selected, not even the header is written.
		if ((total_ts == 0) && (total_grids == 0) && _reportOnlySelected)
		{
			return;
		}

		// Report on the read...
		
		writeHeaderToStream0(td);
		
		// A read error is written after the header and ends the report. The write error and all
		// counts are then left out.
		if (dataReadError != null)
		{
			td.write("Error occurred during read, ");
			td.write(dataReadError);
			td.newLine();
			return;
		}
		
		// Report on the write...
		
		if (dataWriteError != null)
		{
			td.write("Error occurred during write, ");
			td.write(dataWriteError);
			td.newLine();
			return;
		}
		
		if (_reportOnlySelected)
		{
			if (total_ts > 0)
			{
				// Gives lines such as " 3 time series out of 10 in Selection List."
				td.write(" " + RMAIO.toTable(total_ts));
				td.write(" time series out of ");
				td.write(RMAIO.toTable(total));
				td.write(" in Selection List.");
				td.newLine();
			}
			
			if (total_grids > 0)
			{
				td.write(" " + RMAIO.toTable(total_grids));
				if (total_grids == 1)
				{
					td.write(" grid out of ");
				}
				else
				{
					td.write(" grids out of ");
				}
				td.write(RMAIO.toTable(total));
				td.write(" in Selection List.");
				td.newLine();
			}
		}

		// With nothing selected, the report ends without the trailing blank lines.
		if ((total_ts == 0) && (total_grids == 0))
		{
			return;
		}
		
		if (total_ts > 0)
		{
			// Compares written series with selected series, for example " 2 time series out of 3
			// were exchanged."
			td.write(" " + RMAIO.toTable(nts_out));
			td.write(" time series out of ");
			td.write(RMAIO.toTable(total_ts));
			td.write(" were exchanged.\n");
		}
		
		if (total_grids > 0)
		{
			td.write(" " + RMAIO.toTable(ngrid_out));
			// Singular or plural depends on the selected grid total, not on how many grids were
			// written.
			if (total_grids == 1)
			{
				td.write(" grid out of ");
				td.write(RMAIO.toTable(total_grids));
				td.write(" was exchanged.\n");
			}
			else
			{
				td.write(" grids out of ");
				td.write(RMAIO.toTable(total_grids));
				td.write(" were exchanged.\n");
			}
		}
		
		if (nserr > 0)
		{
			td.newLine();
			td.write(" " + RMAIO.toTable(nserr));
			td.write(" syntax errors occurred.");
		}
		
		if (nerr > 0)
		{
			td.newLine();
			td.write(" " + RMAIO.toTable(nerr));
			td.write(" run time errors occured.");
		}

		// Two line breaks separate this block from whatever follows.
		td.newLine();
		td.newLine();
	}

	/**
	 * @param strSource The strSource to set.
	 */
	public void setSource(String strSource)
	{
		_strSource = strSource;
	}

	/**
	 * @param strDestination The strDestination to set.
	 */
	public void setDestination(String strDestination)
	{
		_strDestination = strDestination;
	}
	
}
