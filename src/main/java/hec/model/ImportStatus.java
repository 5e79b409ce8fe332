package hec.model;

import java.io.Serializable;

/** The result of an import into a DSS file: records written and the messages of failures. */
public class ImportStatus implements Serializable
{
	public int recordsWritten = 0;
	public int errorCount = 0;
	public String message = "";

	public boolean isSuccessful()
	{
		return errorCount == 0;
	}
}
