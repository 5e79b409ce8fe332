package hec.util;

/** The version new DSS files are created as, and the raw setting it came from. */
public class DssDefaultFileVersionInfo {
	private final DssVersion _version;
	private final String _raw;

	public DssDefaultFileVersionInfo(DssVersion version, String raw) {
		_version = version;
		_raw = raw;
	}

	public DssVersion getDssVersion() {
		return _version;
	}

	public String getRawDssVersion() {
		return _raw;
	}
}
