/*
 * Stand-in for the remote DSS file server's utilities, which are outside this program. The
 * "server" is this machine: the DSS_MANAGER_URL setting names it (default //localhost:1099/),
 * and its files are the local files.
 */
package hec.heclib.dss;

public class HecDSSUtilitiesRemote {
	private HecDSSUtilitiesRemote() {
	}

	public static boolean doesDSSFileExist(String fileName) {
		return HecDSSUtilities.doesDSSFileExist(fileName);
	}

	/** "//host:port/" of the DSS file server. */
	public static String getDSSManagerUrl() {
		return System.getProperty("DSS_MANAGER_URL", "//localhost:1099/");
	}
}
