package rma.swing;

/**
 * What a tool bar button for a map glyph needs: its icons, the glyph class it makes, the
 * attribute set it uses and its tool tip.
 */
public class RmaGlyphButtonInfo
{
	private final String _unselectedIconName;
	private final String _selectedIconName;
	private final String _className;
	private String _attributeSetName;
	private String _toolTip;

	public RmaGlyphButtonInfo(String unselectedIconName, String selectedIconName, String className, String attributeSetName,
		String toolTip)
	{
		_unselectedIconName = unselectedIconName;
		_selectedIconName = selectedIconName;
		_className = className;
		_attributeSetName = attributeSetName;
		_toolTip = toolTip;
	}

	public String getUnselectedIconName()
	{
		return _unselectedIconName;
	}

	public String getSelectedIconName()
	{
		return _selectedIconName;
	}

	public String getClassName()
	{
		return _className;
	}

	public String getAttributeSetName()
	{
		return _attributeSetName;
	}

	public void setAttributeSetName(String name)
	{
		_attributeSetName = name;
	}

	public String getToolTip()
	{
		return _toolTip;
	}

	public void setToolTip(String toolTip)
	{
		_toolTip = toolTip;
	}
}
