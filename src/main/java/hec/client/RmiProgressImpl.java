/*
 * Adapts the RmiProgress callbacks to an RMIProgressDisplay. Messages gain prefixes or line ends
 * before going to the display, log messages go to standard output, and runComplete stores the
 * result and ends the display. Percent progress is mapped into the current task's share of the
 * overall bar.
 */
package hec.client;

import hec.csinterface.RMIComputeCanceledCallback;
import hec.csinterface.RmiProgress;
import hec.lang.HtmlAttributes;

/**
 * Receives the progress of a request, possibly from a server, and passes it to a display.
 * Progress is kept as a share of the current task when there are several tasks.
 */
public class RmiProgressImpl implements RmiProgress
{
	private final RMIProgressDisplay _display;
	private int _numberTasks = 1;
	private int _taskNumber = 0;
	private int _progressFactor = 1;
	private int _threadCount = 1;
	private boolean _canceledComputeFinished = false;
	private RMIComputeCanceledCallback _cancelCallback;
	private HtmlAttributes _lineAttributes;
	private Object _result;

	public RmiProgressImpl(RMIProgressDisplay display)
	{
		_display = display;
	}

	public RMIProgressDisplay getDisplay()
	{
		return _display;
	}

	@Override
	public void printErrorMessage(String message)
	{
		// Errors and warnings get a prefix and a line end; plain messages pass through unchanged.
		_display.printMessage("ERROR: " + message + "\n");
	}

	@Override
	public void printLogMessage(String message)
	{
		System.out.println(message);
	}

	@Override
	public void printMessage(String message)
	{
		_display.printMessage(message);
	}

	@Override
	public void printSeparator()
	{
		_display.printMessage("----------------------------------------\n");
	}

	@Override
	public void printStatus(String status)
	{
		_display.printMessage(status + "\n");
	}

	@Override
	public void printTableRow(boolean header, String row)
	{
		_display.printMessage(row + "\n");
	}

	@Override
	public void printWarningMessage(String message)
	{
		_display.printMessage("WARNING: " + message + "\n");
	}

	@Override
	public void runComplete(Object result)
	{
		// The result is stored before the display is told, so getResult already holds it when
		// workComplete runs.
		_result = result;
		_display.workComplete();
	}

	public Object getResult()
	{
		return _result;
	}

	@Override
	public void setCanceledComputeFinished(boolean finished)
	{
		_canceledComputeFinished = finished;
	}

	public boolean isCanceledComputeFinished()
	{
		return _canceledComputeFinished;
	}

	@Override
	public void setComputeCanceledCallback(RMIComputeCanceledCallback callback)
	{
		_cancelCallback = callback;
	}

	public RMIComputeCanceledCallback getComputeCanceledCallback()
	{
		return _cancelCallback;
	}

	@Override
	public void setLineAttributes(HtmlAttributes attributes)
	{
		_lineAttributes = attributes;
	}

	@Override
	public void setNumberTasks(int n)
	{
		// Counts below 1 become 1, so the division in setProgress never divides by zero.
		_numberTasks = Math.max(1, n);
	}

	/** Progress of the current task, scaled into its share of all tasks. */
	@Override
	public void setProgress(int progress)
	{
		int p = progress * _progressFactor;
		// E.g. 4 tasks, task 2, progress 50 and factor 1 give (200 + 50) / 4 = 62. With factor 2,
		// progress 60 becomes 120, is capped at 100, and gives 75.
		int overall = (_taskNumber * 100 + Math.min(100, p)) / _numberTasks;
		_display.setProgress(Math.min(100, overall));
	}

	@Override
	public void setProgressFactor(int factor)
	{
		_progressFactor = Math.max(1, factor);
	}

	@Override
	public void setTaskNumber(int n)
	{
		// The number is clamped by the task count set at that moment, so setNumberTasks must come
		// first. With the default single task, any number becomes 0.
		_taskNumber = Math.max(0, Math.min(n, _numberTasks - 1));
	}

	@Override
	public void setThreadCount(int n)
	{
		_threadCount = Math.max(1, n);
	}

	@Override
	public void startNextEnsemble(int member, int count)
	{
		_display.printMessage("Ensemble member " + member + " of " + count + "\n");
	}
}
