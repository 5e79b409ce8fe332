/*
 * Caches one row of samples per ordinate, drawn from the ensemble distribution's vertical cross
 * distribution, and answers percentile, CDF and skewness queries from that cache. Each public
 * query first calls updateSamples, which rebuilds every row only when the passed ordinates differ
 * from the cached copy in length or in any element. Rows are filled in parallel on a ForkJoinPool
 * sized by threads. If the build fails, samples becomes null, so the row reads that follow throw.
 */
package rma.stats.bootstrap.fixedsize;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ForkJoinPool;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.IntStream;

import rma.stats.EnsembleDistribution;

public class RealizedUncertainDistributionOrdinates
{
	/**
	 * Cloned copy of the ordinates the cache was built from, so later changes to the caller's
	 * array don't hide a needed rebuild.
	 */
	private double[] ordinates;
	/**
	 * Null before the first build and after a failed one; either case forces a rebuild.
	 */
	private double[][] samples=null;
	private final EnsembleDistribution distribution;
	private int threads;

	public RealizedUncertainDistributionOrdinates(EnsembleDistribution distribution,int threads)
	{
		this.threads=threads;
		this.distribution=distribution;
	}

	public double[] invCDF(final double[] ordinates, double percentile)
	{
		updateSamples(ordinates);
		double[] returnArray = new double[this.ordinates.length];
		for (int i = 0; i < this.ordinates.length; i++)
		{
			returnArray[i] = sampleAt(i, percentile);
		}
		return returnArray;
	}
	
	/**
	 * Percentile needs at least as many entries as ordinates; entry i picks from row i.
	 */
	public double[] invCDF(final double[] ordinates, double[] percentile)
	{
		updateSamples(ordinates);
		double[] returnArray = new double[ordinates.length];
		for (int i = 0; i < ordinates.length; i++)
		{
			returnArray[i] = sampleAt(i, percentile[i]);
		}
		return returnArray;
	}

	// Recomputes the cross distribution samples only when the ordinates changed.
	private void updateSamples(final double[] ordinates)
	{
		if (needsUpdate(ordinates))
		{
			this.ordinates = ordinates.clone();
			// computeRow replaces each inner array, so a row's length is that of the sample
			// returned for it.
			samples = new double[this.ordinates.length][distribution.size()];
			ForkJoinPool forkJoinPool = new ForkJoinPool(threads);
			try
			{
				// get() blocks until every row is filled; submitting into this pool makes the
				// parallel stream run on its workers rather than the common pool.
				forkJoinPool.submit(this::computeSamplesParallel).get();
			}
			catch (InterruptedException | ExecutionException ex)
			{
				Logger.getLogger(FixedSizeBootstrap.class.getName()).log(Level.SEVERE, "Bootstrap failed!", ex);
				samples = null;
				if (ex instanceof InterruptedException)
				{
					// Restores the interrupt flag that throwing InterruptedException cleared.
					Thread.currentThread().interrupt();
				}
			}
			finally
			{
				forkJoinPool.shutdown();
			}
		}
	}

	private boolean needsUpdate(final double[] ordinates)
	{
		boolean changed = true;
		if (samples != null && this.ordinates != null)
		{
			changed = differs(this.ordinates, ordinates);
		}
		return changed;
	}

	private boolean differs(final double[] dA, final double[] dB)
	{
		boolean result = false;
		if (dA.length == dB.length)
		{
			for (int i = 0; i < dA.length; i++)
			{
				// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, so
				// repeated NaN ordinates reuse the cache.
				if (Double.compare(dA[i], dB[i]) != 0)
				{
					result = true;
					break;
				}
			}
		}
		else
		{
			result = true;
		}
		return result;
	}

	public double[] getCDF(final double[] ordinates, final double[] values)
	{
		updateSamples(ordinates);
		double[] returnArray = new double[this.ordinates.length];

		for (int i = 0; i < this.ordinates.length; i++)
		{
			for (int j = 0; j < samples[i].length; j++)
			{
				// Counts row samples at or below values[i]; row {1,2,3,4} with value 2.5 gives 2/4
				// = 0.5.
				if (samples[i][j] <= values[i])
				{
					returnArray[i] += 1.0;
				}
			}
			returnArray[i] /= samples[i].length;
		}
		return returnArray;

	}

	private double sampleAt(int i, double percentile)
	{
		// With 10 samples, percentile 0.95 rounds to index 10 and is clamped to 9; 0.04 rounds to
		// index 0.
		int index = ((int) Math.round((percentile * samples[i].length)));
		if (index >= samples[i].length)
		{
			index = samples[i].length - 1;
		}
		else
		{
			if (index < 0)
			{
				index = 0;
			}
		}
		return samples[i][index];
	}

	public double[] computeCrossDistributionSkewness(final double[] ordinates)
	{
		updateSamples(ordinates);
		double[] result = new double[this.ordinates.length];
		for (int i = 0; i < this.ordinates.length; i++)
		{
			result[i] = skewness(samples[i]);
		}
		return result;
	}

	// Sample skewness with the small-sample bias adjustment.
	private double skewness(final double[] values)
	{
		double sum = 0.0D;
		for (double d : values)
		{
			sum = sum + d;
		}
		double avg = sum / values.length;

		double m2 = 0.0D;
		double m3 = 0.0D;
		int n = values.length;
		for (double d : values)
		{
			double tmp = d - avg;
			m2 = m2 + tmp * tmp;
			m3 = m3 + tmp * tmp * tmp;
		}
		// Needs more than two values; with n = 2 the factor divides by zero, and a constant row
		// gives 0/0.
		double g1 = m3 / n / Math.pow(m2 / n, 1.5D);
		return Math.sqrt(n) * Math.sqrt(n -1) / (n - 2.0D) * g1;
	}

	private void computeSamplesParallel()
	{
		// Each index writes only its own row, so threads never write the same slot.
		IntStream.range(0, ordinates.length).parallel().forEach(this::computeRow);
	}

	private void computeRow(int i)
	{
		samples[i] = distribution.getVerticalCrossDistributionSample(ordinates[i]);
	}

}
