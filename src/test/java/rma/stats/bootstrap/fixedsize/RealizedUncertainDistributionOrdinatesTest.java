/*
 * Builds an EnsembleDistribution from members given as functions of p and tests
 * RealizedUncertainDistributionOrdinates on it. For each ordinate it gathers the members' values
 * into a cross sample and answers quantiles, CDF values and skewness from the sorted row. A
 * counter on member calls shows that the rows are built once for a set of ordinates. They are
 * rebuilt for new ordinates, including when the same array is reused with a changed value.
 */
package rma.stats.bootstrap.fixedsize;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.DoubleUnaryOperator;

import org.junit.jupiter.api.Test;

import rma.stats.EnsembleDistribution;

class RealizedUncertainDistributionOrdinatesTest
{
	@Test
	void quantilesCdfAndSkewOfTheCrossSamplesAreBuiltOnceForTheSameOrdinates()
	{
		// Member calls: 5 members times 2 ordinates makes 10 for one build of the rows.
		AtomicInteger calls = new AtomicInteger();
		List<DoubleUnaryOperator> members = new ArrayList<>();
		// Member k gives k * p, so the cross sample at p is p, 2p, ... 5p.
		for (int k = 5; k >= 1; k--)
		{
			final int f = k;
			members.add(p -> {
				calls.incrementAndGet();
				return f * p;
			});
		}
		RealizedUncertainDistributionOrdinates r = new RealizedUncertainDistributionOrdinates(new EnsembleDistribution(members), 2);
		double[] ords = { 0.5, 1.0 };

		double[] q = r.invCDF(ords, 0.5);
		assertArrayEquals(new double[] { 2.0, 4.0 }, q, 1e-12); // index round(2.5) = 3 of the sorted row
		assertEquals(10, calls.get());

		// Quantile 0 gives the smallest value of the row at 0.5, which is 0.5, and 0.99 gives the
		// largest of the row at 1.0, which is 5.
		assertArrayEquals(new double[] { 0.5, 5.0 }, r.invCDF(ords, new double[] { 0.0, 0.99 }), 1e-12);
		// A cloned array with equal values reuses the rows. In the row 0.5 to 2.5, two of five
		// values are at or below 1.0, giving 0.4; all five of 1 to 5 are at or below 5.0.
		assertArrayEquals(new double[] { 0.4, 1.0 }, r.getCDF(ords.clone(), new double[] { 1.0, 5.0 }), 1e-12);
		// Both rows are evenly spaced, so their skewness is 0.
		assertArrayEquals(new double[] { 0.0, 0.0 }, r.computeCrossDistributionSkewness(ords), 1e-12);
		assertEquals(10, calls.get(), "same ordinates reuse the rows");

		r.invCDF(new double[] { 0.2 }, 0.5);
		// One new ordinate costs 5 more calls, one per member.
		assertEquals(15, calls.get(), "new ordinates rebuild the rows");
	}

	@Test
	void aReusedOrdinateArrayWithNewValuesRebuildsTheRows()
	{
		List<DoubleUnaryOperator> members = new ArrayList<>();
		for (int k = 1; k <= 5; k++)
		{
			final int f = k;
			members.add(p -> f * p);
		}
		RealizedUncertainDistributionOrdinates r = new RealizedUncertainDistributionOrdinates(new EnsembleDistribution(members), 1);
		double[] ords = { 1.0 };
		// The row at 1.0 is 1 to 5, so 0.99 gives 5.
		assertArrayEquals(new double[] { 5.0 }, r.invCDF(ords, 0.99), 1e-12);
		ords[0] = 2.0;
		// After ords[0] is changed in place to 2.0 the answer is 10, so the rows are not keyed on
		// the array reference alone.
		assertArrayEquals(new double[] { 10.0 }, r.invCDF(ords, 0.99), 1e-12);
	}

	@Test
	void skewnessIsPositiveForARightTail()
	{
		List<DoubleUnaryOperator> members = new ArrayList<>();
		for (double v : new double[] { 1, 1, 1, 2, 10 })
		{
			members.add(p -> v);
		}
		RealizedUncertainDistributionOrdinates r = new RealizedUncertainDistributionOrdinates(new EnsembleDistribution(members), 1);
		// Values 1, 1, 1, 2, 10 have mean 3 and one far value above it, so the skewness must
		// exceed 1.
		assertTrue(r.computeCrossDistributionSkewness(new double[] { 0.5 })[0] > 1.0);
	}
}
