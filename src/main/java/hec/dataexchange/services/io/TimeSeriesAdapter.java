package hec.dataexchange.services.io;

import java.io.Serializable;

/**
 * The Interface TimeSeriesAdapter which abstracts the common functionality of TimeSeries based data exchange
 * data access Objects. 
 */
public interface TimeSeriesAdapter extends DataAdapter
{
	/**
	 * Gets the long times.
	 *
	 * @param data the data being returned for the particular data adapter. 
	 * @return the long times
	 */
	public long[] getLongTimes(Serializable data);
	
	/**
	 * Gets the values.
	 *
	 * @param data the data being returned for the particular data adapter. 
	 * @return the values
	 */
	public double[] getValues(Serializable data);
	
	/**
	 * Gets the quality.
	 *
	 * @param data the data being returned for the particular data adapter. 
	 * @return the quality
	 */
	public int[] getQuality(Serializable data);
	
	/**
	 * Gets the units.
	 *
	 * @param data the data being returned for the particular data adapter. 
	 * @return the units
	 */
	public String getUnits(Serializable data);
	
	/**
	 * Gets the parameter.
	 *
	 * @param data the data being returned for the particular data adapter. 
	 * @return the parameter
	 */
	public String getParameter(Serializable data);
	
	/**
	 * Gets the dss type.
	 *
	 * @param data the data being returned for the particular data adapter. 
	 * @return the dss type
	 */
	public String getDssType(Serializable data);
	
	/**
	 * Gets the interval minutes between each time quantum.
	 *
	 * @param data the data being returned for the particular data adapter. 
	 * @return the interval minutes
	 */
	public int getIntervalMinutes(Serializable data);
}
