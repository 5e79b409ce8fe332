package hec.model;

import hec.heclib.util.doubleArrayContainer;
import hec.heclib.util.intArrayContainer;
import hec.lang.NamedType;

/**
 * Stands for a time series of a location: its name and model variable. The record itself is
 * found by name and variable id in the location's input or output data set (or is bound
 * directly); while computing, its values are at hand in the data array.
 */
public class TSRecordProxy extends NamedType
{
	private int _variableId = -1;
	private String _paramName = "";
	private boolean _input = false;
	private transient TSLocation _parent;
	/** the record bound for a compute, if any */
	protected transient TSRecord _tsRecord;
	/** the bound record's values */
	protected transient doubleArrayContainer _dataArray;
	/** the times (minutes) of the values */
	protected transient intArrayContainer _timeArray;

	public TSRecordProxy()
	{
	}

	public TSRecordProxy(TSLocation parent, int variableId)
	{
		_parent = parent;
		_variableId = variableId;
	}

	public TSRecordProxy(TSLocation parent, String name, int variableId, String paramName, boolean input)
	{
		this(parent, variableId);
		setName(name);
		_paramName = paramName;
		_input = input;
	}

	public int getVariableId()
	{
		return _variableId;
	}

	public String getParamName()
	{
		return _paramName;
	}

	public void setParamName(String paramName)
	{
		_paramName = paramName;
	}

	public boolean isInput()
	{
		return _input;
	}

	public void setInput(boolean input)
	{
		_input = input;
	}

	public TSLocation getParent()
	{
		return _parent;
	}

	public void setParent(TSLocation parent)
	{
		_parent = parent;
	}

	/** the bound record, else the record of this name and variable in the parent's data set */
	public TSRecord getTSRecord()
	{
		if (_tsRecord != null)
		{
			return _tsRecord;
		}
		if (_parent == null)
		{
			return null;
		}
		TSDataSet ds = _parent.getTSDataSet(_input);
		return ds == null ? null : ds.getTSRecord(getName(), _variableId);
	}

	public doubleArrayContainer getTSContainer()
	{
		if (_dataArray != null)
		{
			return _dataArray;
		}
		TSRecord r = getTSRecord();
		return r == null ? null : r.getTSContainer();
	}

	public String getDSSFilename()
	{
		TSRecord r = getTSRecord();
		return r == null ? null : r.getDSSFilename();
	}

	/** the value at a step, or negative infinity */
	public double getCurrentValue(int step)
	{
		doubleArrayContainer c = getTSContainer();
		return c == null || c.array == null || step < 0 || step >= c.array.length ? Double.NEGATIVE_INFINITY : c.array[step];
	}

	/** sets the value at a step (ignored outside the series) */
	public void setCurrentValue(int step, double value)
	{
		doubleArrayContainer c = getTSContainer();
		if (c != null && c.array != null && step >= 0 && step < c.array.length)
		{
			c.array[step] = value;
		}
	}

	/** drops the bound record and its values */
	public void unload()
	{
		_tsRecord = null;
		_dataArray = null;
		_timeArray = null;
	}

	@Override
	public TSRecordProxy clone()
	{
		try
		{
			return (TSRecordProxy) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			return null;
		}
	}

	@Override
	public String toString()
	{
		return getName() + " " + _paramName;
	}
}
