package hec.model;

import hec.heclib.util.HecTime;
import hec.heclib.util.doubleArrayContainer;
import hec.hecmath.DSS;
import hec.hecmath.DSSFile;
import hec.hecmath.HecMath;
import hec.hecmath.TimeSeriesMath;
import hec.io.TimeSeriesContainer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import rma.util.RMAIO;

/**
 * A time series kept in a DSS record. Its settings are read and written as "TSRecord Key=Value"
 * lines ending with "TSRecord End"; its values (one per step of the run window, lookback first)
 * are loaded from and written to the DSS file.
 */
public class TSRecordImpl implements TSRecord, Serializable, Cloneable
{
	public static final double UNDEFINED = Double.NEGATIVE_INFINITY;
	private static final Object DSS_LOCK = new Object();

	protected String _name = "";
	protected String _paramName = "";
	protected int _variableId = -1;
	protected int _index = -1;
	protected String _dssFilename = "";
	protected String _dssPathname = "";
	protected int _inputDataPos = 0;
	protected boolean _inputData = false;
	protected String _units = "";
	protected String _unitsType = "INST-VAL";
	protected transient boolean _compressData = false;
	protected transient RunTimeWindow _rtw;
	protected transient doubleArrayContainer _values;
	protected transient TimeSeriesContainer _tsc;

	public TSRecordImpl()
	{
	}

	/** a copy of the settings of the record (the values are not copied) */
	public TSRecordImpl(TSRecordImpl r)
	{
		_name = r._name;
		_paramName = r._paramName;
		_variableId = r._variableId;
		_index = r._index;
		_dssFilename = r._dssFilename;
		_dssPathname = r._dssPathname;
		_inputDataPos = r._inputDataPos;
		_inputData = r._inputData;
		_units = r._units;
		_unitsType = r._unitsType;
		_rtw = r._rtw;
	}

	@Override
	public String getName()
	{
		return _name;
	}

	@Override
	public void setName(String name)
	{
		_name = name;
	}

	@Override
	public String getParamName()
	{
		return _paramName;
	}

	@Override
	public void setParamName(String paramName)
	{
		_paramName = paramName;
	}

	@Override
	public int getVariableId()
	{
		return _variableId;
	}

	@Override
	public void setVariableId(int id)
	{
		_variableId = id;
	}

	@Override
	public int getIndex()
	{
		return _index;
	}

	@Override
	public void setIndex(int index)
	{
		_index = index;
	}

	@Override
	public String getDSSFilename()
	{
		return _dssFilename;
	}

	@Override
	public void setDSSFilename(String fileName)
	{
		_dssFilename = fileName;
	}

	@Override
	public String getDSSPathname()
	{
		return _dssPathname;
	}

	@Override
	public void setDSSPathname(String pathname)
	{
		_dssPathname = pathname;
	}

	@Override
	public int getInputDataPos()
	{
		return _inputDataPos;
	}

	@Override
	public void setInputDataPos(int pos)
	{
		_inputDataPos = pos;
	}

	@Override
	public void setCompressData(boolean b)
	{
		_compressData = b;
	}

	public RunTimeWindow getRunTimeWindow()
	{
		return _rtw;
	}

	/** true when the record is compute input (its values are not to be changed) */
	protected boolean isInputData()
	{
		return _inputData;
	}

	public void setInputData(boolean b)
	{
		_inputData = b;
	}

	public void setUnits(String units)
	{
		_units = units == null ? "" : units;
	}

	public String getUnits()
	{
		return _units;
	}

	/** the DSS data type, e.g. "INST-VAL" or "PER-AVER" */
	public void setUnitsType(String type)
	{
		_unitsType = type == null ? "INST-VAL" : type;
	}

	public String getUnitsType()
	{
		return _unitsType;
	}

	/** sets the value at a step (ignored outside the window) */
	public void setCurrentValue(int step, double value)
	{
		if (_values != null && _values.array != null && step >= 0 && step < _values.array.length)
		{
			_values.array[step] = value;
		}
	}

	/** the times (minutes) of the window's steps; empty without a window */
	public int[] getTimeArray()
	{
		if (_rtw == null || _values == null)
		{
			return new int[0];
		}
		int[] t = new int[_values.length];
		int base = _rtw.getLookbackTime().value();
		int ts = _rtw.getTimeStepMinutes();
		for (int i = 0; i < t.length; i++)
		{
			t[i] = base + i * ts;
		}
		return t;
	}

	/** the values of steps start to end (inclusive) as a series, or null */
	public TimeSeriesContainer getTimeSeriesContainerFor(int start, int end)
	{
		if (_values == null || _rtw == null || start < 0 || end >= _values.length || end < start)
		{
			return null;
		}
		int[] times = java.util.Arrays.copyOfRange(getTimeArray(), start, end + 1);
		double[] vals = java.util.Arrays.copyOfRange(_values.array, start, end + 1);
		TimeSeriesContainer tsc = new TimeSeriesContainer();
		tsc.set(vals, times);
		tsc.interval = _rtw.getTimeStepMinutes();
		tsc.fullName = _dssPathname;
		tsc.parameter = _paramName == null ? "" : _paramName;
		tsc.units = _units;
		tsc.type = _unitsType;
		return tsc;
	}

	@Override
	public boolean initialize(RunTimeWindow rtw)
	{
		if (rtw == null)
		{
			return false;
		}
		_rtw = new RunTimeWindow(rtw);
		_rtw.computeSteps();
		double[] v = new double[_rtw.getNumSteps() + 1];
		java.util.Arrays.fill(v, UNDEFINED);
		_values = new doubleArrayContainer(v);
		return true;
	}

	@Override
	public boolean initialize(int tw, int ts, int te, int pt, String pln)
	{
		if (tw < 0)
		{
			return false;
		}
		double[] v = new double[tw];
		java.util.Arrays.fill(v, UNDEFINED);
		_values = new doubleArrayContainer(v);
		return true;
	}

	@Override
	public boolean reinitialize(RunTimeWindow rtw)
	{
		if (rtw == null)
		{
			return false;
		}
		doubleArrayContainer old = _values;
		RunTimeWindow oldRtw = _rtw;
		initialize(rtw);
		if (old != null && old.array != null && oldRtw != null)
		{
			int off = oldRtw.getLookbackTime().computeNumberIntervals(_rtw.getLookbackTime(), _rtw.getTimeStepMinutes());
			for (int i = 0; i < _values.length; i++)
			{
				int j = i + off;
				if (j >= 0 && j < old.length)
				{
					_values.array[i] = old.array[j];
				}
			}
		}
		return true;
	}

	@Override
	public doubleArrayContainer getTSContainer()
	{
		return _values;
	}

	/** the series last read from or written to DSS */
	public TimeSeriesContainer getTimeSeriesContainer()
	{
		return _tsc;
	}

	/** minimum, maximum and mean of the defined values, or null when there are none */
	@Override
	public double[] getSummaryArray()
	{
		if (_values == null || _values.array == null)
		{
			return null;
		}
		double min = Double.MAX_VALUE, max = -Double.MAX_VALUE, sum = 0;
		int n = 0;
		for (double v : _values.array)
		{
			if (Double.isFinite(v) && v > -901.5)
			{
				min = Math.min(min, v);
				max = Math.max(max, v);
				sum += v;
				n++;
			}
		}
		return n == 0 ? null : new double[] {min, max, sum / n};
	}

	@Override
	public String getTimeWindowString()
	{
		if (_rtw == null)
		{
			return "";
		}
		return _rtw.getLookbackTime().dateAndTime(4) + " - " + _rtw.getEndTime().dateAndTime(4);
	}

	@Override
	public void shiftLeft(HecTime t)
	{
		if (_rtw == null || _values == null || t == null)
		{
			return;
		}
		int n = _rtw.getLookbackTime().computeNumberIntervals(t, _rtw.getTimeStepMinutes());
		shiftLeft(n);
	}

	@Override
	public void shiftLeft(RunTimeWindow w)
	{
		if (w != null)
		{
			shiftLeft(w.getLookbackTime());
		}
	}

	private void shiftLeft(int n)
	{
		if (n <= 0)
		{
			return;
		}
		double[] a = _values.array;
		for (int i = 0; i < a.length; i++)
		{
			a[i] = i + n < a.length ? a[i + n] : UNDEFINED;
		}
	}

	@Override
	public boolean loadTSData()
	{
		if (_rtw == null)
		{
			return false;
		}
		return loadTSData(_rtw.getLookbackTime(), _rtw.getEndTime());
	}

	/**
	 * Reads the DSS record over the times and puts its values on the steps of the run window
	 * (a window of the same step is made when the record has none).
	 */
	@Override
	public boolean loadTSData(HecTime start, HecTime end)
	{
		if (!checkNames())
		{
			return false;
		}
		synchronized (DSS_LOCK)
		{
			DSSFile file = DSS.open(_dssFilename);
			try
			{
				HecMath hm = file.read(_dssPathname, start.dateAndTime(4), end.dateAndTime(4));
				if (hm == null || !(hm.getData() instanceof TimeSeriesContainer))
				{
					return false;
				}
				_tsc = (TimeSeriesContainer) hm.getData();
			}
			catch (Exception e)
			{
				System.out.println("TSRecord " + _name + ": cannot read " + _dssPathname + " from " + _dssFilename + ": " + e);
				return false;
			}
			finally
			{
				file.done();
			}
		}
		if (_rtw == null && _tsc.interval > 0)
		{
			RunTimeWindow rtw = new RunTimeWindow(start, end, null);
			rtw.setTimeStep(_tsc.interval, 1);
			initialize(rtw);
		}
		if (_rtw == null || _values == null)
		{
			_values = new doubleArrayContainer(_tsc.values == null ? new double[0] : _tsc.values.clone());
			return true;
		}
		java.util.Arrays.fill(_values.array, UNDEFINED);
		int base = _rtw.getLookbackTime().value();
		int ts = _rtw.getTimeStepMinutes();
		// a step between two record times (a record on another interval) takes the value of the
		// period that holds it (PER- types), else the value interpolated between the two
		boolean period = _tsc.type != null && _tsc.type.toUpperCase().startsWith("PER");
		for (int i = 0, j = 0; i < _values.length; i++)
		{
			int t = base + i * ts;
			while (j < _tsc.numberValues && _tsc.times[j] < t)
			{
				j++;
			}
			if (j >= _tsc.numberValues)
			{
				break;
			}
			if (_tsc.times[j] == t || (j > 0 && period))
			{
				_values.array[i] = _tsc.values[j];
			}
			else if (j > 0)
			{
				double f = (t - _tsc.times[j - 1]) / (double) (_tsc.times[j] - _tsc.times[j - 1]);
				_values.array[i] = _tsc.values[j - 1] + f * (_tsc.values[j] - _tsc.values[j - 1]);
			}
		}
		return true;
	}

	private boolean checkNames()
	{
		return _dssFilename != null && !_dssFilename.isEmpty() && _dssPathname != null && !_dssPathname.isEmpty();
	}

	@Override
	public boolean checkTSData()
	{
		return checkNames() && new File(_dssFilename).isFile();
	}

	/** Writes the window's values to the DSS record (regular series at the window's step). */
	@Override
	public boolean writeTSData()
	{
		if (!checkNames() || _values == null || _rtw == null)
		{
			return false;
		}
		TimeSeriesContainer tsc = getTimeSeriesContainerFor(0, _values.length - 1);
		if (tsc == null)
		{
			return false;
		}
		for (int i = 0; i < tsc.values.length; i++)
		{
			tsc.values[i] = Double.isFinite(tsc.values[i]) ? tsc.values[i] : -901.;
		}
		tsc.fileName = _dssFilename;
		// one DSS access at a time: runs computing on several threads share output files
		synchronized (DSS_LOCK)
		{
			DSSFile file = DSS.open(_dssFilename);
			try
			{
				TimeSeriesMath tsm = new TimeSeriesMath();
				tsm.setData(tsc);
				file.write(tsm);
				_tsc = tsc;
				return true;
			}
			catch (Exception e)
			{
				System.out.println("TSRecord " + _name + ": cannot write " + _dssPathname + " to " + _dssFilename + ": " + e);
				return false;
			}
			finally
			{
				file.done();
			}
		}
	}

	/** Reads "TSRecord Key=Value" lines up to "TSRecord End". */
	@Override
	public boolean readData(BufferedReader br)
	{
		try
		{
			String line;
			while ((line = br.readLine()) != null)
			{
				if (line.isEmpty())
				{
					continue;
				}
				String key = RMAIO.getType(line, "=");
				String v = RMAIO.getParam(line, "=").trim();
				if (key.equals("TSRecord End"))
				{
					return true;
				}
				else if (key.equals("TSRecord Name"))
				{
					_name = v;
				}
				else if (key.equals("TSRecord Param"))
				{
					_paramName = v;
				}
				else if (key.equals("TSRecord VarID"))
				{
					_variableId = RMAIO.parseInt(v, -1);
				}
				else if (key.equals("TSRecord DssFilename"))
				{
					_dssFilename = v;
				}
				else if (key.equals("TSRecord DssPathname"))
				{
					_dssPathname = v;
				}
				else if (key.equals("TSRecord InputPos"))
				{
					_inputDataPos = RMAIO.parseInt(v, 0);
				}
			}
		}
		catch (IOException e)
		{
			return false;
		}
		return false;
	}

	@Override
	public boolean writeData(BufferedWriter bw)
	{
		return writeData(bw, null);
	}

	/** Writes the settings; a non-null file name is written instead of the record's own. */
	public boolean writeData(BufferedWriter bw, String dssFilename)
	{
		try
		{
			line(bw, "TSRecord Name=" + _name);
			line(bw, "TSRecord Param=" + (_paramName == null ? "" : _paramName));
			line(bw, "TSRecord VarID=" + _variableId);
			line(bw, "TSRecord DssFilename=" + (dssFilename != null ? dssFilename : _dssFilename == null ? "" : _dssFilename));
			line(bw, "TSRecord DssPathname=" + (_dssPathname == null ? "" : _dssPathname));
			line(bw, "TSRecord InputPos=" + _inputDataPos);
			line(bw, "TSRecord End");
			return true;
		}
		catch (IOException e)
		{
			return false;
		}
	}

	@Override
	public boolean readDataFromRas(BufferedReader br)
	{
		return readData(br);
	}

	@Override
	public boolean writeDataToRas(BufferedWriter bw)
	{
		return writeData(bw);
	}

	@Override
	public TSRecordImpl clone()
	{
		try
		{
			return (TSRecordImpl) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			return null;
		}
	}

	@Override
	public String toString()
	{
		return _name + " " + _paramName;
	}

	private static void line(BufferedWriter bw, String s) throws IOException
	{
		bw.write(s);
		bw.newLine();
	}
}
