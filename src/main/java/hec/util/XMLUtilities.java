package hec.util;

import org.jdom.Element;

/** Helpers for org.jdom elements. */
public final class XMLUtilities {
	private XMLUtilities() {
	}

	/** The first child of that name, added when there is none. */
	public static Element getOrCreateChild(Element parent, String name) {
		Element child = parent.getChild(name);
		if (child == null) {
			child = new Element(name);
			parent.addContent(child);
		}
		return child;
	}

	/** "true"/"T"/"yes"/"Y"/"1" (any case) are true, "false"/"F"/"no"/"N"/"0" false; else the default. */
	public static boolean getAttributeValueAsBoolean(Element elem, String attribute, boolean defaultValue) {
		String v = elem.getAttributeValue(attribute);
		if (v == null) return defaultValue;
		v = v.trim().toLowerCase();
		if (v.equals("true") || v.equals("t") || v.equals("yes") || v.equals("y") || v.equals("1")) return true;
		if (v.equals("false") || v.equals("f") || v.equals("no") || v.equals("n") || v.equals("0")) return false;
		return defaultValue;
	}
}
