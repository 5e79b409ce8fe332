/*
 * A panel of map toolbar buttons rebuilt from a text description. read discards the current
 * buttons, collects a ToolBarButtonItem for each "ToolBarButtonItemBegin" line, then matches each
 * item to a map glyph and attribute set and passes a button description to the owning mode to add.
 * setEnabled applies the enabled state to every child component.
 */
package hec.client;

import hec.io.Identifier;
import hec.map.MapGlyph;
import hec.map.MapPanel;
import hec.map.ModeDrawingAttributeSet;
import hec.map.ModelDrawingAttributeSet;
import hec.map.ToolBarButtonItem;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JPanel;

import rma.swing.RmaGlyphButtonInfo;
import rma.swing.RmaJToolbarButton;

/** Self-contained panel that show buttons for users to quickly navigate
 * or find data on the map.
 */

public class ClientMode$ToolBarPanel extends JPanel
{
	Vector _toolBarItems = new Vector();
	final ClientMode mode;

    	/** Construct a ToolBarPanel within the specified ClientMode.
     	*
     	*/
    	public ClientMode$ToolBarPanel(ClientMode mode)
    	{
		super();
		this.mode = mode;
	}

	public void setEnabled(boolean enabled)
	{
		Component []comps = getComponents();
		for(int i=0; i<comps.length; i++)
		{
			comps[i].setEnabled(enabled);
		}
	}

	public void read(BufferedReader reader)
	{
		_toolBarItems.clear();
		Component []comps = getComponents();
		// Iterates backwards so removing by index does not shift components still to be checked.
		for(int i=comps.length-1; i>=0; i--)
		{
			if(comps[i] instanceof RmaJToolbarButton)
			{
				remove(i);
			}
		}
		if(reader == null)
			return;

		try
		{
			String line = null;
			while((line = reader.readLine()) != null)
			{
				if(line.trim().startsWith("ToolBarButtonItemBegin"))
				{
					ToolBarButtonItem item = new ToolBarButtonItem();
					// The item reads its own block from the same reader, and the scan resumes
					// after it.
					item.read(reader);
					_toolBarItems.add(item);
				}
			}
		}
		catch(java.io.IOException ex)
		{
		}

		// Needs the mode's frame to be set before reading.
		MapPanel mapPanel = mode._frame.getMapPanel();

		// add a button through the mode for each item read from the reader
		for(int i=0; i<_toolBarItems.size(); i++)
		{
			ModelDrawingAttributeSet   attributeSet = null;
			ToolBarButtonItem buttonItem = (ToolBarButtonItem) _toolBarItems.get(i);

			if(buttonItem.getGlyphId() == null)
				continue;

			Identifier id = buttonItem.getGlyphId();

			MapGlyph glyph = mapPanel.findGlyphOfClass(id.getClassName());
			// When a child glyph id is given, it replaces the class name used for the button and
			// the glyph search goes one level deeper.
			if(buttonItem.getChildGlyphId() != null)
			{
				id = buttonItem.getChildGlyphId();
				if(glyph != null)
				{
					glyph = glyph.findGlyphOfClass(id.getClassName());
				}
			}

			ModeDrawingAttributeSet modeSet = ModeDrawingAttributeSet.getModeAttributeSet(mode.toString());
			if(modeSet != null)
			{
				attributeSet = modeSet.getModelAttributeSet(buttonItem.getName());
			}

			// The mode's attribute set for the item's name wins. The glyph's own set is used only
			// when the item names an attribute.
			if(attributeSet == null && glyph != null)
			{
				if(buttonItem.getAttributeName() != null)
				{
					attributeSet = glyph.getAttributeSet();
				}
			}

			RmaGlyphButtonInfo info = new RmaGlyphButtonInfo(buttonItem.getUnselectedIconName(),
				buttonItem.getSelectedIconName(), id.getClassName(), buttonItem.getAttributeName(),
				"Tool Tip Text");
			if(attributeSet != null)
				info.setAttributeSetName(attributeSet.getName());
			else if(buttonItem.getAttributeName() != null)
			{
				info.setAttributeSetName(buttonItem.getName());
			}

			info.setToolTip(buttonItem.getToolTipText());

			mode.addToolBarButton(info);
		}
	}
}
