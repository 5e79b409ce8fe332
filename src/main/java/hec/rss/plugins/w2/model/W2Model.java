/*
 * Keeps a water-quality alternative's control file and DSS output file and stores them as
 * ControlFile= and DSSOutput= lines after the Manager's own data. readKey picks out those same two
 * keys and passes every other key to the superclass, so what writeData writes reads back.
 */
package hec.rss.plugins.w2.model;

import hec.model.Manager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

/** A water-quality model alternative: the external model's control file and its DSS output file. */
public class W2Model extends Manager
{
	private String _controlFile = "";
	private String _dssOutputFile = "";

	public String getControlFile()
	{
		return _controlFile;
	}

	public void setControlFile(String f)
	{
		// Null becomes an empty string so writeData never writes "null"; the setters mark the
		// model modified, while readKey assigns the fields directly without calling setModified.
		_controlFile = f == null ? "" : f;
		setModified(true);
	}

	public String getDssOutputFile()
	{
		return _dssOutputFile;
	}

	public void setDssOutputFile(String f)
	{
		_dssOutputFile = f == null ? "" : f;
		setModified(true);
	}

	@Override
	protected boolean readKey(String key, String value, BufferedReader br) throws IOException
	{
		if (key.equals("ControlFile"))
		{
			_controlFile = value;
		}
		else if (key.equals("DSSOutput"))
		{
			_dssOutputFile = value;
		}
		else
		{
			// Unknown keys go to Manager, which decides whether the key was handled.
			return super.readKey(key, value, br);
		}
		return true;
	}

	@Override
	public boolean writeData(BufferedWriter bw) throws IOException
	{
		super.writeData(bw);
		bw.write("ControlFile=" + _controlFile);
		bw.newLine();
		bw.write("DSSOutput=" + _dssOutputFile);
		bw.newLine();
		return true;
	}
}
