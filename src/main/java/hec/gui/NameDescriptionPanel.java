package hec.gui;

/** The name and description fields, as used by this package's editors. */
public class NameDescriptionPanel extends hec.client.NameDescriptionPanel
{
	public NameDescriptionPanel()
	{
		super();
	}

	public NameDescriptionPanel(long nameColumns)
	{
		super(nameColumns);
	}
}
