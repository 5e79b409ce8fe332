package hec.rss.plugins.opsupport.model;

import hec.model.TSDataSet;
import hec.model.TSRecord;
import hec.model.TSRecordProxy;
import hec.rss.model.RssRun;
import hec.rss.model.RssSystem;

import java.util.HashMap;
import java.util.Map;

/**
 * The operations-support settings of a network: which run it looks at, the observed series, the
 * decimal precision of value comparisons and the edited override rows (by key).
 */
public class OpSupportConfig
{
	/** data types of loadTSProxy */
	public static final int INPUT_TS = 0;
	public static final int OUTPUT_TS = 1;
	public static final int OBS_TS = 2;

	private RssSystem _system;
	private RssRun _run;
	private TSDataSet _observed;
	private int _decimalPrecision = 6;
	private final Map<String, double[]> _overrideArrays = new HashMap<>();

	public OpSupportConfig(RssSystem system)
	{
		_system = system;
	}

	public RssSystem getRssSystem()
	{
		return _system;
	}

	public void setRssSystem(RssSystem system)
	{
		_system = system;
	}

	public RssRun getRun()
	{
		return _run;
	}

	public void setRun(RssRun run)
	{
		_run = run;
	}

	public void setObservedTSDataSet(TSDataSet ds)
	{
		_observed = ds;
	}

	public int getDecimalPrecision()
	{
		return _decimalPrecision;
	}

	public void setDecimalPrecision(int digits)
	{
		_decimalPrecision = digits;
	}

	/**
	 * The override row kept under the key, made (all -901, "no override") or resized to n values;
	 * edits to the returned array stay with the configuration.
	 */
	public double[] getOverrideArray(String key, int n)
	{
		double[] a = _overrideArrays.get(key);
		if (a == null || a.length != n)
		{
			double[] b = new double[n];
			java.util.Arrays.fill(b, -901.);
			if (a != null)
			{
				System.arraycopy(a, 0, b, 0, Math.min(a.length, n));
			}
			a = b;
			_overrideArrays.put(key, a);
		}
		return a;
	}

	/**
	 * The record the proxy stands for in the input, output or observed data (dataType 0, 1, 2),
	 * with its values over the run window; null when there is no such record.
	 */
	public TSRecord loadTSProxy(TSRecordProxy proxy, int dataType)
	{
		if (proxy == null)
		{
			return null;
		}
		TSDataSet ds;
		if (dataType == OBS_TS)
		{
			ds = _observed;
		}
		else if (dataType == OUTPUT_TS)
		{
			ds = _run != null ? _run.getOutputTSData() : _system == null ? null : _system.getOutputTSDataSet();
		}
		else
		{
			ds = _run != null ? _run.getInputTSData() : _system == null ? null : _system.getInputTSDataSet();
		}
		if (ds == null)
		{
			return null;
		}
		TSRecord r = ds.getTSRecord(proxy.getName(), proxy.getVariableId());
		if (r != null && r.getTSContainer() == null && _run != null && _run.getRunTimeWindow() != null)
		{
			r.initialize(_run.getRunTimeWindow());
			if (!r.loadTSData())
			{
				return null;
			}
		}
		return r;
	}
}
