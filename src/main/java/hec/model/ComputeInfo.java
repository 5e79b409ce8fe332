package hec.model;

import hec.server.RemoteWrapper;

import java.io.Serializable;

/** What a model workspace needs to compute one alternative of a run. */
public class ComputeInfo implements Serializable
{
	public String programName = "";
	public String modelAltname = "";
	public String runName = "";
	public int computeType = 0;
	public boolean doCompute = false;
	public long modelAltComputeTime = 0;
	public int inputPosition = 0;
	public int modelPosition = 0;
	public int nameMultiplier = 1;
	public RunTimeWindow runTimeWindow;
	/** the progress display, its remote an RmiProgress */
	public RemoteWrapper uiWrapper;
}
