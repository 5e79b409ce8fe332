package hec.model;

import java.io.Serializable;

/** Identifies a model run computed for a simulation run. */
public class RunInfo implements Serializable
{
	public String runName;
	public String programName;

	public RunInfo(String programName, String runName)
	{
		this.programName = programName;
		this.runName = runName;
	}
}
