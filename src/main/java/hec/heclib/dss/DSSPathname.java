package hec.heclib.dss;

import java.io.Serializable;
import java.util.Vector;

/**
 * A DSS pathname "/A/B/C/D/E/F/" split into its six parts. A collection member has an F part
 * starting "C:nnnnnn|" (the six-digit sequence number).
 */
public class DSSPathname implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	private final String[] _parts = {"", "", "", "", "", ""};

	public DSSPathname() {
	}

	public DSSPathname(String pathname) {
		setPathname(pathname);
	}

	/** Splits the pathname; returns 0, or -1 if it is not of the form /A/B/C/D/E/F/. */
	public int setPathname(String pathname) {
		Vector<String> parts = parseDssPath(pathname);
		if (parts == null) return -1;
		for (int i = 0; i < 6; i++) _parts[i] = parts.get(i);
		return 0;
	}

	/** The six parts of a pathname, or null if it does not have exactly six. */
	public static Vector<String> parseDssPath(String pathname) {
		if (pathname == null) return null;
		String p = pathname.trim();
		if (!p.startsWith("/")) return null;
		if (!p.endsWith("/")) p = p + "/";
		String[] s = p.split("/", -1);
		// "/A/B/C/D/E/F/" splits into "", A..F, ""
		if (s.length != 8) return null;
		Vector<String> v = new Vector<>(6);
		for (int i = 1; i <= 6; i++) v.add(s[i]);
		return v;
	}

	public String getPathname() {
		StringBuilder b = new StringBuilder("/");
		for (String s : _parts) b.append(s).append('/');
		return b.toString();
	}

	public String pathname() { return getPathname(); }

	@Override
	public String toString() { return getPathname(); }

	public String aPart() { return _parts[0]; }
	public String bPart() { return _parts[1]; }
	public String cPart() { return _parts[2]; }
	public String dPart() { return _parts[3]; }
	public String ePart() { return _parts[4]; }
	public String fPart() { return _parts[5]; }
	public String getAPart() { return _parts[0]; }
	public String getBPart() { return _parts[1]; }
	public String getCPart() { return _parts[2]; }
	public String getDPart() { return _parts[3]; }
	public String getEPart() { return _parts[4]; }
	public String getFPart() { return _parts[5]; }

	private static String clean(String s) { return s == null ? "" : s.trim(); }
	public void setAPart(String s) { _parts[0] = clean(s); }
	public void setBPart(String s) { _parts[1] = clean(s); }
	public void setCPart(String s) { _parts[2] = clean(s); }
	public void setDPart(String s) { _parts[3] = clean(s); }
	public void setEPart(String s) { _parts[4] = clean(s); }
	public void setFPart(String s) { _parts[5] = clean(s); }

	/** Part 0..5 (A..F). */
	public String getPart(int index) { return _parts[index]; }
	public void setPart(int index, String s) { _parts[index] = clean(s); }

	public static boolean isaCollectionPath(String pathname) {
		Vector<String> parts = parseDssPath(pathname);
		return parts != null && parts.get(5).matches("(?i)C:\\d{6}\\|.*");
	}

	public boolean isCollection() {
		return isaCollectionPath(getPathname());
	}

	/** The collection sequence of the F part, or -1 if this is not a collection member. */
	public int getCollectionSequence() {
		if (!isCollection()) return -1;
		return Integer.parseInt(_parts[5].substring(2, 8));
	}

	/** Makes the F part "C:nnnnnn|rest", replacing any sequence already there. */
	public void setCollectionSequence(int sequence) {
		String f = _parts[5];
		if (isCollection()) f = f.substring(9);
		_parts[5] = String.format("C:%06d|", sequence) + f;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DSSPathname && ((DSSPathname) o).getPathname().equalsIgnoreCase(getPathname());
	}

	@Override
	public int hashCode() {
		return getPathname().toUpperCase().hashCode();
	}

	@Override
	public Object clone() {
		return new DSSPathname(getPathname());
	}
}
