package hec.model;

import java.io.Serializable;

/** Which model workspace (program) an alternative belongs to. */
public class ModelRef implements Serializable
{
	public String wkspName;
	public String programName;

	public ModelRef(String wkspName, String programName)
	{
		this.wkspName = wkspName;
		this.programName = programName;
	}
}
