package rma.stats.bootstrap.fixedsize;

/**
 * The fixed-size bootstrap statistics of this package; its name is the package's logger name.
 */
public final class FixedSizeBootstrap
{
	private FixedSizeBootstrap()
	{
	}
}
