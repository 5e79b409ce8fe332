/*
 * Adapts a BaseTSDataSet to the Manager workspace role. Record lookup, loading and DSS writing are
 * passed straight to it. Name and description are kept in both objects, and creating or clearing
 * records marks the manager modified. clone gives the copy its own data set with copied records.
 */
package hec.model;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * A workspace manager holding a set of time-series records (see BaseTSDataSet for the file
 * form). New records are TSRecordImpl unless another creator is set.
 */
public class TSDataSet extends Manager
{
	/**
	 * Transient, so it is not serialized with the manager; clone builds a new one rather than
	 * sharing it.
	 */
	protected transient BaseTSDataSet _data = new BaseTSDataSet();

	public TSDataSet()
	{
		_data.setTSRecordCreator(TSRecordImpl::new);
		// Messages from the data set are routed through this manager.
		_data.setMessagePrinter(this);
	}

	public BaseTSDataSet getBaseTSDataSet()
	{
		return _data;
	}

	public void setTSRecordCreator(TSRecordCreator c)
	{
		_data.setTSRecordCreator(c);
	}

	@Override
	public void setName(String name)
	{
		super.setName(name);
		// The null check covers calls made before the field initializer has run, such as from a
		// superclass constructor.
		if (_data != null)
		{
			_data.setName(name);
		}
	}

	@Override
	public void setDescription(String d)
	{
		super.setDescription(d);
		if (_data != null)
		{
			_data.setDescription(d);
		}
	}

	public String getAltName()
	{
		return _data.getAltName();
	}

	public void setAltName(String name)
	{
		_data.setAltName(name);
	}

	public Vector getTSRecords()
	{
		return _data.getTSRecords();
	}

	public int getTSRecordCount()
	{
		return _data.getTSRecordCount();
	}

	public TSRecord getTSRecord(String name, int varID)
	{
		return _data.getTSRecord(name, varID);
	}

	public TSRecord getTSRecord(String name, String paramName)
	{
		return _data.getTSRecord(name, paramName);
	}

	public TSRecord getTSRecordByPathParts(String bPart, String ePart)
	{
		return _data.getTSRecordByPathParts(bPart, ePart);
	}

	public TSRecord createTSRecord(String name, String param)
	{
		// Marks the manager modified before delegating, so the flag is set whatever the creation
		// returns.
		setModified(true);
		return _data.createTSRecord(name, param);
	}

	public TSRecord createTSRecord(String name, int varID, String param)
	{
		setModified(true);
		return _data.createTSRecord(name, varID, param);
	}

	public void clearTSRecordList()
	{
		_data.clearTSRecordList();
		setModified(true);
	}

	public boolean initialize(RunTimeWindow rtw)
	{
		return _data.initialize(rtw);
	}

	public boolean reinitialize(RunTimeWindow rtw)
	{
		return _data.reinitialize(rtw);
	}

	public boolean loadTSRecords()
	{
		return _data.loadTSRecords();
	}

	public TSRecord loadTSRecord(String tsid, int varID, String vertDatumName)
	{
		return _data.loadTSRecord(tsid, varID, vertDatumName);
	}

	public TSRecord loadTSRecord(String tsid, String param, String vertDatumName)
	{
		return _data.loadTSRecord(tsid, param, vertDatumName);
	}

	public boolean writeTSRecords()
	{
		return _data.writeTSRecords();
	}

	@Override
	public boolean readData(BufferedReader br) throws IOException
	{
		if (!_data.readData(br))
		{
			return false;
		}
		// Calls super directly, so the name and description just read are copied up without being
		// pushed back into _data.
		super.setName(_data.getName());
		super.setDescription(_data.getDescription());
		return true;
	}

	@Override
	public boolean writeData(BufferedWriter bw) throws IOException
	{
		return _data.writeData(bw);
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// super.clone copies fields shallowly, so _data would be shared until it is replaced here.
		TSDataSet ds = (TSDataSet) super.clone();
		ds._data = new BaseTSDataSet();
		ds._data.setTSRecordCreator(_data.tsRecordCreator);
		// The copy's messages go to the copy, not to this manager.
		ds._data.setMessagePrinter(ds);
		ds._data.setName(getName());
		ds._data.setDescription(getDescription());
		for (Object o : getTSRecords())
		{
			// Only TSRecordImpl entries are copied; any other record type is left out of the
			// clone.
			if (o instanceof TSRecordImpl)
			{
				ds._data.getTSRecords().add(((TSRecordImpl) o).clone());
			}
		}
		return ds;
	}
}
