package rma.swing;

import rma.swing.text.DssPathnamePartDocument;

/**
 * A text field for one part of a DSS pathname (no slashes, upper case).
 */
public class RmaJDssPathPartField extends RmaJTextField
{
	public RmaJDssPathPartField()
	{
		super();
		setDocument(new DssPathnamePartDocument());
	}
}
