package hec.model;

import hec.heclib.util.HecTime;
import hec.heclib.util.doubleArrayContainer;

import java.io.BufferedReader;
import java.io.BufferedWriter;

/** One time series of a model: its name, parameter, DSS record and the values over a run window. */
public interface TSRecord
{
	String getName();

	void setName(String name);

	String getParamName();

	void setParamName(String paramName);

	int getVariableId();

	void setVariableId(int id);

	int getIndex();

	void setIndex(int index);

	String getDSSFilename();

	void setDSSFilename(String fileName);

	String getDSSPathname();

	void setDSSPathname(String pathname);

	int getInputDataPos();

	void setInputDataPos(int pos);

	void setCompressData(boolean b);

	/** sizes the values for the window (all undefined) */
	boolean initialize(RunTimeWindow rtw);

	/** sizes the values for tw steps: ts start step, te end step, pt value type, pln plan name */
	boolean initialize(int tw, int ts, int te, int pt, String pln);

	/** sizes the values for a changed window, keeping what is loaded */
	boolean reinitialize(RunTimeWindow rtw);

	/** the values of the window, one per step */
	doubleArrayContainer getTSContainer();

	double[] getSummaryArray();

	String getTimeWindowString();

	/** drops the values before the time, moving the rest to the front */
	void shiftLeft(HecTime t);

	void shiftLeft(RunTimeWindow w);

	/** reads the record's values over its window from its DSS file */
	boolean loadTSData();

	boolean loadTSData(HecTime start, HecTime end);

	/** true when the record's DSS data can be read */
	boolean checkTSData();

	/** writes the values to the record's DSS file */
	boolean writeTSData();

	boolean readData(BufferedReader br);

	boolean writeData(BufferedWriter bw);

	boolean readDataFromRas(BufferedReader br);

	boolean writeDataToRas(BufferedWriter bw);
}
