package rma.swing.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text that is a valid Jython name: letters, digits and '_', not starting with a digit.
 * Characters that would break that are refused.
 */
public class JythonNameDocument extends PlainDocument
{
	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
	{
		if (str == null)
		{
			return;
		}
		String text = getText(0, getLength());
		String next = text.substring(0, offs) + str + text.substring(offs);
		if (next.matches("[A-Za-z_][A-Za-z0-9_]*"))
		{
			super.insertString(offs, str, a);
		}
	}
}
