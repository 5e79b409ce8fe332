package hec.rss.compute;

import hec.rss.model.RssRun;
import hec.rss.plugins.model.AltPluginData;

/**
 * Computes a run on several threads: the run is read again from the workspace once per extra
 * thread, the subclass shares the jobs out among the runs, then each run computes on its own
 * thread.
 */
public abstract class MultithreadedComputeLauncher extends RssComputeBase
{
	private int _jobCount = 0;
	private int _threadCount = Math.max(1, Runtime.getRuntime().availableProcessors());

	/** Shares the jobs out among the runs; false when there is nothing to compute. */
	protected abstract boolean finishSetup(RssRun[] runs);

	/** the number of runs worth making for the given number of threads */
	protected abstract int trimRunsToJobSize(int numRuns);

	protected void setJobCount(int n)
	{
		_jobCount = n;
	}

	public int getJobCount()
	{
		return _jobCount;
	}

	public void setThreadCount(int n)
	{
		_threadCount = Math.max(1, n);
	}

	public int getThreadCount()
	{
		return _threadCount;
	}

	/** the run and n-1 copies read from the workspace, each set up like the run; null on failure */
	protected RssRun[] createRuns(int n)
	{
		RssRun[] runs = new RssRun[Math.max(1, n)];
		runs[0] = getRun();
		for (int i = 1; i < runs.length; i++)
		{
			runs[i] = getWorkspace() == null ? null : getWorkspace().loadRun(getRun().getName());
			if (runs[i] == null)
			{
				printErrorMessage("Cannot make a copy of run " + getRun().getName() + " for thread " + i);
				return null;
			}
			setUpRun(runs[i]);
		}
		return runs;
	}

	/** one thread's compute: through the plug-in data that computes, else the run's own compute */
	protected int computeRun(RssRun run)
	{
		for (AltPluginData d : run.getAlternative().getPluginDataList())
		{
			if (d.useCompute())
			{
				return d.compute(run);
			}
		}
		return run.compute();
	}

	@Override
	public int compute()
	{
		setUpRun(getRun());
		if (!shouldCompute())
		{
			printMessage("Run " + getRun().getName() + " is up to date");
			return 0;
		}
		RssRun[] runs = createRuns(trimRunsToJobSize(getThreadCount()));
		if (runs == null)
		{
			return handleComputeReturn(1);
		}
		if (!finishSetup(runs))
		{
			printErrorMessage("Nothing to compute for run " + getRun().getName());
			return handleComputeReturn(1);
		}
		final int[] results = new int[runs.length];
		Thread[] threads = new Thread[runs.length];
		for (int i = 0; i < runs.length; i++)
		{
			final int k = i;
			final RssRun run = runs[i];
			threads[i] = new Thread(() -> results[k] = computeRun(run), "compute-" + i);
			threads[i].start();
		}
		int result = 0;
		for (int i = 0; i < threads.length; i++)
		{
			try
			{
				threads[i].join();
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
				results[i] = 1;
			}
			if (result == 0 && results[i] != 0)
			{
				result = results[i];
			}
		}
		return handleComputeReturn(result);
	}

	@Override
	public String toString()
	{
		return "Multithreaded Compute Launcher";
	}
}
