package hec.model;

import java.io.Serializable;

/** What a workspace export writes and where to. */
public class WkspExportOptions implements Serializable
{
	public String destinationPath = "";
	public boolean includeDssFiles = true;
	public boolean includeMaps = true;
}
