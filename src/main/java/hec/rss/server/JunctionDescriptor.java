package hec.rss.server;

/** Names a junction for the rating panel's print headers. */
public class JunctionDescriptor
{
	public String junctionName;

	public JunctionDescriptor(String junctionName)
	{
		this.junctionName = junctionName;
	}

	@Override
	public String toString()
	{
		return junctionName;
	}
}
