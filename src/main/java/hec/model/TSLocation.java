package hec.model;

/** Something that owns time series (proxies to records of the model's data sets). */
public interface TSLocation
{
	/** the input (true) or output (false) data set holding this location's records */
	TSDataSet getTSDataSet(boolean input);
}
