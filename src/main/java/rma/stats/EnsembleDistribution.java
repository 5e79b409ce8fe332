package rma.stats;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.DoubleUnaryOperator;

/**
 * A set of realized distributions (members), each a function from an ordinate (e.g. a
 * non-exceedance probability) to a value. The vertical cross distribution at an ordinate is the
 * members' values there.
 */
public class EnsembleDistribution
{
	private final List<DoubleUnaryOperator> _members;

	public EnsembleDistribution(List<? extends DoubleUnaryOperator> members)
	{
		_members = new ArrayList<>(members);
	}

	/** The number of members. */
	public int size()
	{
		return _members.size();
	}

	/** Every member's value at ordinate, sorted ascending. */
	public double[] getVerticalCrossDistributionSample(double ordinate)
	{
		double[] sample = new double[_members.size()];
		for (int i = 0; i < sample.length; i++)
		{
			sample[i] = _members.get(i).applyAsDouble(ordinate);
		}
		Arrays.sort(sample);
		return sample;
	}
}
