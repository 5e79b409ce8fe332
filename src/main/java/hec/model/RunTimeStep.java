package hec.model;

import hec.heclib.util.HecTime;

/** A position (step) in a run's time window; step 0 is the lookback time. */
public class RunTimeStep extends RunTimeWindow
{
	public int step = 0;

	public RunTimeStep()
	{
	}

	public RunTimeStep(RunTimeWindow rtw)
	{
		super(rtw);
		computeSteps();
	}

	public void setStep(int i)
	{
		step = i;
	}

	public int getStep()
	{
		return step;
	}

	public int getTotalNumSteps()
	{
		return getNumSteps();
	}

	/** the time of the current step */
	public HecTime getHecTime()
	{
		return getTimeAtStep(step);
	}

	public String dateTimeString()
	{
		return dateTimeString(step);
	}

	@Override
	public RunTimeStep clone()
	{
		RunTimeStep rts = new RunTimeStep(this);
		rts.step = step;
		return rts;
	}
}
