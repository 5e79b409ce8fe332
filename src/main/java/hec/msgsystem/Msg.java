package hec.msgsystem;

/**
 * A message for the user: its text and a severity (0 = information, 1 = error, 2 = warning).
 */
public class Msg implements java.io.Serializable
{
	public static final int INFO = 0;
	public static final int ERROR = 1;
	public static final int WARNING = 2;

	private final String _text;
	private final int _type;

	public Msg(String text, int type)
	{
		_text = text;
		_type = type;
	}

	public String getText()
	{
		return _text;
	}

	public int getType()
	{
		return _type;
	}

	@Override
	public String toString()
	{
		return _text;
	}
}
