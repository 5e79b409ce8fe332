package hec.util;

/** Versions of the DSS file format. */
public enum DssVersion {
	SIX(6), SEVEN(7);

	private final int _version;

	DssVersion(int version) {
		_version = version;
	}

	public int getVersionAsInt() {
		return _version;
	}

	/** The version for the number, SEVEN for anything but 6. */
	public static DssVersion fromInt(int v) {
		return v == 6 ? SIX : SEVEN;
	}
}
