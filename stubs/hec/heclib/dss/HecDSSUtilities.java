/*
 * Stand-in for the native DSS file library's file utilities, which are outside this program.
 */
package hec.heclib.dss;

import java.io.File;

public class HecDSSUtilities {
	private HecDSSUtilities() {
	}

	/** True if the DSS file exists (a record file of the stand-in library). */
	public static boolean doesDSSFileExist(String fileName) {
		return fileName != null && new File(fileName).isFile();
	}
}
