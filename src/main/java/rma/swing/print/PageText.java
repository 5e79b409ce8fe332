package rma.swing.print;

/**
 * A line of text printed on a page (e.g. a title), with its alignment (SwingConstants.LEFT,
 * CENTER or RIGHT; 0 is centered).
 */
public class PageText
{
	private String _text;
	private int _alignment;

	public PageText(String text, int alignment)
	{
		_text = text;
		_alignment = alignment;
	}

	public String getText()
	{
		return _text;
	}

	public void setText(String text)
	{
		_text = text;
	}

	public int getAlignment()
	{
		return _alignment;
	}
}
