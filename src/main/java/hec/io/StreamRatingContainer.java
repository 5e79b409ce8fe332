package hec.io;

/**
 * One stream rating: stage (x) to flow (y) ordinates, with optional shifts and offsets.
 */
public class StreamRatingContainer extends PairedDataContainer {
	private static final long serialVersionUID = 1L;

	/** Effective date of the rating, minutes from the julian base (0 = none). */
	public int effectiveTime;
	public double[] shifts;
	public double[] offsets;

	public StreamRatingContainer() {
	}

	@Override
	public void clone(DataContainer dc) {
		super.clone(dc);
		if (!(dc instanceof StreamRatingContainer)) return;
		StreamRatingContainer c = (StreamRatingContainer) dc;
		c.effectiveTime = effectiveTime;
		c.shifts = shifts == null ? null : shifts.clone();
		c.offsets = offsets == null ? null : offsets.clone();
	}

	@Override
	public Object clone() {
		StreamRatingContainer c = new StreamRatingContainer();
		clone(c);
		return c;
	}
}
