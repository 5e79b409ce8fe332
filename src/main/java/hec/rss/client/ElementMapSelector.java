/*
 * Records map selections in one static set shared by all callers. selectElementOnMap adds an
 * element, marks its glyph modified and repaints the frame's map. It only does so when the element
 * is new to the set.
 */
package hec.rss.client;

import java.util.LinkedHashSet;
import java.util.Set;

import hec.client.ClientApp;
import hec.client.HecClientFrame;
import hec.map.MapGlyph;
import hec.rss.model.Element;

/** Keeps the elements selected on the system map and repaints the map when the selection grows. */
public final class ElementMapSelector
{
	/**
	 * A LinkedHashSet keeps the order of selection and ignores repeats.
	 */
	private static final Set<Element> SELECTED = new LinkedHashSet<>();

	private ElementMapSelector()
	{
	}

	public static void selectElementOnMap(Element element, MapGlyph glyph)
	{
		// A null element, or one already selected, causes no glyph change and no repaint.
		if (element == null || !SELECTED.add(element))
		{
			return;
		}
		if (glyph != null)
		{
			glyph.setModified(true);
		}
		HecClientFrame f = ClientApp.frame();
		// Without a frame or map panel, the selection is still recorded but nothing repaints.
		if (f != null && f.getMapPanel() != null)
		{
			f.getMapPanel().paintMap();
		}
	}

	public static boolean isSelected(Element element) { return SELECTED.contains(element); }

	public static void clearSelection() { SELECTED.clear(); }
}
