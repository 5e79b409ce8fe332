package hec.model;

import hec.heclib.util.HecTime;

/** The time window of a simulation and the last compute times of its alternatives. */
public interface SimulationPeriod
{
	String getName();

	String getStartDateString();

	void setStartDate(String s);

	String getEndDateString();

	void setEndDate(String s);

	String getLookbackDateString();

	void setLookbackDate(String s);

	String getTimeWindowString();

	boolean getTimeWindow(HecTime startTime, HecTime endTime);

	long getAltComputeTime(String altName, String runName);
}
