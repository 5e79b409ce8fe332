package hec.rss.plugins.model;

import hec.heclib.util.HecTime;
import hec.rss.compute.ResSimComputeLauncher;
import hec.rss.model.RssAlt;
import hec.rss.model.RssRun;
import hec.rss.model.reports.AlternativeInputReport;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.List;

import org.jdom.Element;

/**
 * Data a plug-in keeps with an alternative. In the alternative's file it is a block that starts
 * with "PlugIn:TYPE" and ends with "PlugInEnd"; read() is called after the first line.
 */
public interface AltPluginData
{
	/** the plug-in's key in AltPluginDataFactory */
	String getType();

	void setType(String type);

	/** true when the plug-in computes the run instead of the plain compute */
	boolean useCompute();

	void setUseCompute(boolean compute);

	/** computes the run; 0 when it worked */
	int compute(RssRun run);

	/** the launcher for a compute over threads, or null */
	ResSimComputeLauncher getComputeLauncher();

	/** the collection (member) ids the plug-in computes for the alternative */
	List<String> getCollectionNumbers(RssAlt alt, HecTime startTime);

	void read(BufferedReader reader);

	void write(BufferedWriter writer) throws IOException;

	boolean writeReport(BufferedWriter writer, RssRun run) throws IOException;

	void outputReport(AlternativeInputReport report, Element elem);
}
