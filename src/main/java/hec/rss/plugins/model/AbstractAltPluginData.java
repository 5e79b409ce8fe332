/*
 * Default AltPluginData behaviour: the plug-in compute is off until setUseCompute(true), compute
 * hands the work to the run's own compute, there is no launcher and there are no collection ids,
 * and the report hooks do nothing; getType, setType, read and write are left to subclasses.
 */
package hec.rss.plugins.model;

import hec.heclib.util.HecTime;
import hec.rss.compute.ResSimComputeLauncher;
import hec.rss.model.RssAlt;
import hec.rss.model.RssRun;
import hec.rss.model.reports.AlternativeInputReport;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/** Plug-in data that computes nothing itself; subclasses add their data and compute. */
public abstract class AbstractAltPluginData implements AltPluginData, Cloneable
{
	/**
	 * Starts false, so useCompute selects the plain compute until a caller turns it on.
	 */
	private boolean _useCompute = false;

	@Override
	public boolean useCompute()
	{
		return _useCompute;
	}

	@Override
	public void setUseCompute(boolean compute)
	{
		_useCompute = compute;
	}

	/** the plain compute of the run */
	@Override
	public int compute(RssRun run)
	{
		return run.compute();
	}

	@Override
	public ResSimComputeLauncher getComputeLauncher()
	{
		return null;
	}

	@Override
	public List<String> getCollectionNumbers(RssAlt alt, HecTime startTime)
	{
		// A new empty list on each call, so a caller may add to it.
		return new ArrayList<>();
	}

	@Override
	public boolean writeReport(BufferedWriter writer, RssRun run) throws IOException
	{
		// Writes nothing and reports success.
		return true;
	}

	@Override
	public void outputReport(AlternativeInputReport report, Element elem)
	{
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
