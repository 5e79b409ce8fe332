package rma.swing.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text of one DSS pathname part: at most 64 characters, no '/' and no line breaks.
 */
public class DssPathnamePartDocument extends PlainDocument
{
	public static final int MAX_LENGTH = 64;

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
	{
		if (str == null)
		{
			return;
		}
		String s = str.replaceAll("[/\\r\\n]", "");
		int room = MAX_LENGTH - getLength();
		if (room <= 0 || s.isEmpty())
		{
			return;
		}
		super.insertString(offs, s.length() > room ? s.substring(0, room) : s, a);
	}
}
