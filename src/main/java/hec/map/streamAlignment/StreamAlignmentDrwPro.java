package hec.map.streamAlignment;

/** The drawing properties every stream alignment starts with. */
public final class StreamAlignmentDrwPro
{
	private StreamAlignmentDrwPro()
	{
	}

	/** a new set of the default drawing properties */
	public static StreamAlignmentProps getInstance()
	{
		return new StreamAlignmentProps();
	}
}
