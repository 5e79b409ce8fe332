package hec.util;

import hec.heclib.dss.HecDSSFileDataManager;
import hec.heclib.util.Heclib;

/** Facts about the DSS file library in use. */
public final class DssUtilities {
	private DssUtilities() {
	}

	/**
	 * The version new DSS files are created as: the library setting "ALLV" (Heclib.zset), else the
	 * DSS_VERSION system property, else 7.
	 */
	public static DssDefaultFileVersionInfo getDefaultDssFileVersion() {
		String raw = System.getProperty("DSS_VERSION", "7");
		int v = Heclib.zinquire("ALLV", -1);
		if (v > 0) {
			raw = Integer.toString(v);
		}
		int n;
		try {
			n = Integer.parseInt(raw.trim());
		} catch (NumberFormatException e) {
			n = 7;
		}
		return new DssDefaultFileVersionInfo(DssVersion.fromInt(n), raw);
	}

	public static String getDssLibraryVersion() {
		return HecDSSFileDataManager.LIBRARY_VERSION;
	}

	public static String getDssLibraryDate() {
		return HecDSSFileDataManager.LIBRARY_DATE;
	}
}
