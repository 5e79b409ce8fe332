package rma.swing;

/**
 * A text area for a description.
 */
public class RmaJDescriptionField extends RmaJTextArea
{
	public RmaJDescriptionField()
	{
		super();
	}
}
