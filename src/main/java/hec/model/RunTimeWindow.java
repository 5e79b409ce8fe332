package hec.model;

import hec.heclib.util.HecTime;

import java.io.Serializable;

/**
 * The time window of a compute: lookback, start and end times and the time step. The step is
 * a count of increments; increment type 1 is minutes, 3 days, anything else hours.
 * Step 0 is the lookback time and step getNumSteps() the end time, so a series over the window
 * holds getNumSteps() + 1 values.
 */
public class RunTimeWindow implements Serializable, Cloneable
{
	protected HecTime _lookbackTime = new HecTime();
	protected HecTime _startTime = new HecTime();
	protected HecTime _endTime = new HecTime();
	protected int _timeStep = 1;
	protected int _timeIncrement = 2;
	protected boolean _perAvgTimeStep = false;
	protected int _numSteps = 0;
	protected int _numLookbackSteps = 0;

	public RunTimeWindow()
	{
	}

	public RunTimeWindow(RunTimeWindow rtw)
	{
		_lookbackTime = new HecTime(rtw._lookbackTime);
		_startTime = new HecTime(rtw._startTime);
		_endTime = new HecTime(rtw._endTime);
		_timeStep = rtw._timeStep;
		_timeIncrement = rtw._timeIncrement;
		_perAvgTimeStep = rtw._perAvgTimeStep;
		_numSteps = rtw._numSteps;
		_numLookbackSteps = rtw._numLookbackSteps;
	}

	/** A window from start to end; a null lookback means the lookback is the start. */
	public RunTimeWindow(HecTime start, HecTime end, HecTime lookback)
	{
		_startTime = new HecTime(start);
		_endTime = new HecTime(end);
		_lookbackTime = new HecTime(lookback == null ? start : lookback);
	}

	public void setLookbackTime(String s)
	{
		_lookbackTime = new HecTime(s.trim());
	}

	public void setLookbackTime(HecTime t)
	{
		_lookbackTime = new HecTime(t);
	}

	public void setStartTime(String s)
	{
		_startTime = new HecTime(s.trim());
	}

	public void setStartTime(HecTime t)
	{
		_startTime = new HecTime(t);
	}

	public void setEndTime(String s)
	{
		_endTime = new HecTime(s.trim());
	}

	public void setEndTime(HecTime t)
	{
		_endTime = new HecTime(t);
	}

	public HecTime getLookbackTime()
	{
		return _lookbackTime;
	}

	public HecTime getStartTime()
	{
		return _startTime;
	}

	public HecTime getEndTime()
	{
		return _endTime;
	}

	public void setTimeStep(int step, int increment)
	{
		_timeStep = step;
		_timeIncrement = increment;
	}

	public int getTimeStep()
	{
		return _timeStep;
	}

	public int getTimeIncrement()
	{
		return _timeIncrement;
	}

	public boolean isPerAvgTimeStep()
	{
		return _perAvgTimeStep;
	}

	public void setPerAvgTimeStep(boolean b)
	{
		_perAvgTimeStep = b;
	}

	/** true when flows are period averages over each step (not instantaneous) */
	public void setPeriodAvgTimeStep(boolean b)
	{
		setPerAvgTimeStep(b);
	}

	/** minutes in one increment of the given type */
	public static int incrementMinutes(int increment)
	{
		switch (increment)
		{
			case 1:
				return 1;
			case 3:
				return HecTime.MINUTES_IN_1_DAY;
			default:
				return 60;
		}
	}

	public int getTimeStepMinutes()
	{
		return _timeStep * incrementMinutes(_timeIncrement);
	}

	public double getTimeStepSeconds()
	{
		return getTimeStepMinutes() * 60.0;
	}

	/** The step as text, e.g. "15MINUTE", "6HOUR", "1DAY"; the style is not used. */
	public String getTimeStepString(int style)
	{
		switch (_timeIncrement)
		{
			case 1:
				return _timeStep + "MINUTE";
			case 3:
				return _timeStep + "DAY";
			default:
				return _timeStep + "HOUR";
		}
	}

	/** Counts the steps (intervals): lookback to start, and lookback to end. */
	public void computeSteps()
	{
		int ts = getTimeStepMinutes();
		if (!_lookbackTime.isDefined())
		{
			_lookbackTime = new HecTime(_startTime);
		}
		_numLookbackSteps = Math.max(0, _lookbackTime.computeNumberIntervals(_startTime, ts));
		_numSteps = Math.max(0, _lookbackTime.computeNumberIntervals(_endTime, ts));
	}

	/** steps from lookback to end: the index of the end time's step */
	public int getNumSteps()
	{
		return _numSteps;
	}

	/** steps from lookback to start */
	public int getNumLookbackSteps()
	{
		return _numLookbackSteps;
	}

	/** The time of step i (0 = lookback). */
	public HecTime getTimeAtStep(int i)
	{
		HecTime t = new HecTime(_lookbackTime.isDefined() ? _lookbackTime : _startTime);
		t.increment(i, getTimeStepMinutes());
		return t;
	}

	/** The date and time of step i as text. */
	public String dateTimeString(int i)
	{
		return getTimeAtStep(i).dateAndTime(4);
	}

	@Override
	public RunTimeWindow clone()
	{
		return new RunTimeWindow(this);
	}

	@Override
	public String toString()
	{
		return _lookbackTime.dateAndTime(4) + " - " + _startTime.dateAndTime(4) + " - " + _endTime.dateAndTime(4)
				+ " " + getTimeStepString(0);
	}
}
