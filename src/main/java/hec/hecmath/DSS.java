package hec.hecmath;

import hec.dssgui.CombinedDataManager;
import hec.heclib.util.Heclib;
import hec.lang.ClientAppCheck;
import hec.lang.annotation.Scriptable;

/**
 * Utility for opening a DSS file and passing back a DSSFile instance.
 */
@Scriptable
public class DSS {
	static {
		// Runs once, when the class is first loaded, so the DSS.MLEVEL system property must be set
		// before any DSS method is used. If the property is absent or not an integer, Heclib is
		// left unchanged.
		Integer MLEVEL = Integer.getInteger("DSS.MLEVEL");
		if(MLEVEL != null)
			Heclib.zset("MLEVEL", "", MLEVEL);
	}
	
	public DSS() {
	}

	/**
	 * The flag is not stored. Networked mode is chosen on each call to open.
	 */
	public DSS(boolean isNetworked) {
	}
	
	/**
	 * Open a DSSFile using the supplied name and setting a
	 * start and end time.
	 * @param Dss_FileName Name of HEC DSS file.
	 * @param StartDate Date and time, format is 04Jan2010 14:56
	 * @param EndDate Date and time, format is 04Jan2010 14:56
	 * @return DSSFile Representing the opened file.
	 */
	@Scriptable
	public static DSSFile open(String Dss_FileName, String StartDate, String EndDate)
	{
		DSSFile DF = open(Dss_FileName);
		DF.setTimeWindow(StartDate, EndDate);
		return DF;
	}

	/**
	 * Open a DSSFile using the supplied name and setting a
	 * time window.
	 * @param Dss_FileName Name of HEC DSS file.
	 * @param StartDate Date and time, format is 04Jan2010 14:56
	 * @return DSSFile Representing the opened file.
	 */
	@Scriptable
	public static DSSFile open(String Dss_FileName, String StartDate)
	{
		DSSFile DF = open(Dss_FileName);
		DF.setTimeWindow(StartDate);
		return DF;
	}
	
	/**
	 * Open a DSSFile using the supplied name.
	 * @param X_Dss_FileName Name of HEC DSS file.
	 * @return DSSFile Representing the opened file.
	 */
	@Scriptable
	public static DSSFile open(String X_Dss_FileName)
	{
		// Networked mode follows ClientAppCheck on every call, not anything set on a DSS instance.
		return open(X_Dss_FileName, ClientAppCheck.isNetworked());
	}

	/**
	 * Open a DSSFile using the supplied name and mode.
	 * @param X_Dss_FileName Name of HEC DSS file.
	 * @param modeRequested File mode (Read only, Read/Write)
	 * @return DSSFile Representing the opened file.
	 */
	@Scriptable
	public static DSSFile open(String X_Dss_FileName, int modeRequested)
	{
		boolean isNetworked = false;
		if(ClientAppCheck.isNetworked())
		{
			isNetworked = true;
		}
		else
		{
			isNetworked = false;
		}

		CombinedDataManager DM_Gui = new CombinedDataManager(isNetworked);
        DM_Gui.setDSSFileName(X_Dss_FileName, false, modeRequested);
	    // open() is called only when the manager does not already report the file as opened once
	    // the name is set.
	    if ( !DM_Gui.fileOpened() ) {
	      DM_Gui.open();
	    }
		DSSFile DF_Gui = new DSSFile(DM_Gui);
		DF_Gui.setFilename(X_Dss_FileName);
		return DF_Gui;
	}

	/**
	 * Open a DSSFile using the supplied name.
	 * @param X_Dss_FileName Name of HEC DSS file.
	 * @param isNetworked whether the data manager is networked
	 * @return DSSFile Representing the opened file.
	 */
	@Scriptable
	public static DSSFile open(String X_Dss_FileName, boolean isNetworked)
	{
		CombinedDataManager DM_Gui = new CombinedDataManager(isNetworked);
        DM_Gui.setDSSFileName(X_Dss_FileName);
	    if ( !DM_Gui.fileOpened() ) {
	      DM_Gui.open();
	    }
		DSSFile DF_Gui = new DSSFile(DM_Gui);
		DF_Gui.setFilename(X_Dss_FileName);
		return DF_Gui;
	}
	

}
