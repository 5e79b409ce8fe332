/*
 * Declares the remote contract through which a client reaches a workspace over Java RMI, covering
 * its identity, files, managers, maps, extents, users, callbacks and child workspaces. Every
 * method declares RemoteException, so any call can fail in transport and callers must handle that.
 * Most mutating methods take a userId as their first argument, while most getters take none.
 * Several methods return further RmiWorkspace references, so one remote handle leads to others,
 * such as child, opened or newly created workspaces.
 */
package hec.rmi.csinterface;

import hec.csinterface.RmiFileManager;
import hec.io.Identifier;
import hec.map.MapIdentifier;
import hec.map.WorldRect;
import hec.map.transform.CoordinateInfo;
import hec.model.AltItem;
import hec.model.Manager;
import hec.model.ManagerProxy;
import hec.model.ManagerProxyList;
import hec.model.WkspExportOptions;
import hec.server.RemoteWrapper;
import hec.util.ExportResults;

import java.util.TimeZone;
import java.util.Vector;

/**
 * Extending java.rmi.Remote makes this a remote interface, and RMI then requires each method to
 * declare RemoteException. Arguments and results cross the wire, so they must be serializable or
 * themselves remote.
 */
public interface RmiWorkspace extends java.rmi.Remote {

	/**
	 * Interface fields are implicitly public static final. These strings are compile-time
	 * constants that callers inline, so changing a value means recompiling every caller.
	 */
	String CAVI = "cavi";
	String RSS = "rss";
	String FIA = "fia";
	String RAS = "ras";
	String SIA = "sia";
	String MFP = "mfp";
	String HFP = "hfp";
	String GRIDUTIL = "gridUtil";
	String SUPMOD =  "supplemental";
	String DSSMAPGUI = "dssmapgui";
	String FDA = "fda";
	String GLM = "greatlakes";
	String RESPRM = "resprm";
	String UNLOCKED = "UNLOCKED";
	
	hec.io.Identifier getIdentifier() throws java.rmi.RemoteException;

	int getUnitSystem() throws java.rmi.RemoteException;

	int getGmtOffset() throws java.rmi.RemoteException;

	/**
	 * Unlike getIdentifier, the setter takes the acting user's id, following the pattern of most
	 * mutators here.
	 */
	void setIdentifier(java.lang.String userId, Identifier id) throws java.rmi.RemoteException;

	java.lang.String getLockedBy() throws java.rmi.RemoteException;

	RmiFileManager getFileManager() throws java.rmi.RemoteException;

	RemoteWrapper getDSSFileManager() throws java.rmi.RemoteException;

	java.lang.String[] list(java.lang.String userId) throws java.rmi.RemoteException;

	java.lang.String[] list(java.lang.String userId, java.lang.String fileName) throws java.rmi.RemoteException;

	Identifier openFile(java.lang.String userId, Identifier ID) throws java.rmi.RemoteException;

	Identifier newFile(String userId, Identifier ID) throws java.rmi.RemoteException;
	
	/**
	 * Deprecated overload that identifies the file by a plain String. The Identifier overload of
	 * openFile declared above is the non-deprecated form.
	 */
	@Deprecated
	Identifier openFile(String userId, String fileID) throws java.rmi.RemoteException;

	boolean copyFile(String userId, Identifier fileID, Identifier destinationID) throws java.rmi.RemoteException;

	/**
	 * Returns a raw Vector, so element types are unchecked and callers must cast each element.
	 */
	java.util.Vector getRemoteFileIDList(java.lang.String userId, java.lang.String id_name, java.lang.String id_part_b) throws java.rmi.RemoteException;

	void changeName(java.lang.String userId, java.lang.String name) throws java.rmi.RemoteException;

	java.lang.String getName() throws java.rmi.RemoteException;

	java.lang.String getDescription() throws java.rmi.RemoteException;

	void setDescription(java.lang.String userId, java.lang.String desc) throws java.rmi.RemoteException;

	boolean addUser(java.lang.String user) throws java.rmi.RemoteException;

	void removeUser(java.lang.String user) throws java.rmi.RemoteException;

	java.util.Vector getUsers() throws java.rmi.RemoteException;

	void saveWorkspace(java.lang.String userId) throws java.rmi.RemoteException;

	void closeWorkspace(java.lang.String userId) throws java.rmi.RemoteException;

	java.lang.String getWorkspacePath() throws java.rmi.RemoteException;

	java.lang.String getWorkspaceType() throws java.rmi.RemoteException;

	java.lang.String getError() throws java.rmi.RemoteException;

	void setError(java.lang.String userId, java.lang.String errorMessage) throws java.rmi.RemoteException;

	/**
	 * The result is another remote workspace reference, and calls made on it are remote calls in
	 * turn.
	 */
	RmiWorkspace getChildWorkspace(java.lang.String type) throws java.rmi.RemoteException;

	Manager getManager(java.lang.String userId, Identifier identifier) throws java.rmi.RemoteException;

	void addManager(java.lang.String userId, ManagerProxy manager) throws java.rmi.RemoteException;

	/**
	 * Removing by Identifier reports the outcome as a boolean. The ManagerProxy overload below
	 * returns void, so a caller using it gets no result.
	 */
	boolean removeManager(java.lang.String userId, Identifier identifier)
	        throws java.rmi.RemoteException;

	void removeManager(java.lang.String userId, ManagerProxy manager) throws java.rmi.RemoteException;

	ManagerProxyList getManagers() throws java.rmi.RemoteException;

	void setManagers(java.lang.String userId, ManagerProxyList managerList) throws java.rmi.RemoteException;

	WorldRect getExtents() throws java.rmi.RemoteException;

	CoordinateInfo getCoordSys() throws java.rmi.RemoteException;

	boolean getGrowToExtents() throws java.rmi.RemoteException;

	java.lang.String getIconQualityInformation() throws java.rmi.RemoteException;

	/**
	 * Unlike most setters in this interface, this one takes no userId.
	 */
	void setIconQualityInformation(java.lang.String iconQuality) throws java.rmi.RemoteException;

	boolean setExtents(java.lang.String userId, WorldRect extents) throws java.rmi.RemoteException;

	boolean setCoordSys(java.lang.String userId, CoordinateInfo coordinateInfo) throws java.rmi.RemoteException;

	/**
	 * The parameter is named growToMinimumExtents, while the matching getter is getGrowToExtents.
	 */
	boolean setGrowToExtents(java.lang.String userId, boolean growToMinimumExtents)
	        throws java.rmi.RemoteException;

	boolean addMap(java.lang.String userId, MapIdentifier mapIdentifier) throws java.rmi.RemoteException;

	boolean removeMap(java.lang.String userId, MapIdentifier mapIdentifier) throws java.rmi.RemoteException;

	java.util.Vector getMaps() throws java.rmi.RemoteException;

	/**
	 * Takes a raw Vector of map data, so the compiler cannot check the element type passed to the
	 * remote side.
	 */
	boolean setMaps(java.lang.String userId, java.util.Vector mapData) throws java.rmi.RemoteException;

	void addCallBack(RmiWkspCallBack callback) throws java.rmi.RemoteException;

	void removeCallBack(RmiWkspCallBack callback) throws java.rmi.RemoteException;

	boolean exec(java.lang.String ascFileName) throws java.rmi.RemoteException;

	boolean isFullPath(java.lang.String urlString) throws java.rmi.RemoteException;

	java.lang.String makeAbsolutePath(java.lang.String name) throws java.rmi.RemoteException;

	java.lang.String getRelativePath(java.lang.String urlString) throws java.rmi.RemoteException;

	java.lang.String getTitleName() throws java.rmi.RemoteException;

	java.lang.String getParentTitleName() throws java.rmi.RemoteException;

	java.util.Vector getModelInputPathnames(java.lang.String modelType)
	        throws java.rmi.RemoteException;

	java.lang.String lnSeparator() throws java.rmi.RemoteException;

	boolean checkUser(java.lang.String userId) throws java.rmi.RemoteException;

	boolean deleteFile(java.lang.String userId, Identifier fileID) throws java.rmi.RemoteException;

	long getCurrentTime() throws java.rmi.RemoteException;

	/**
	 * Takes a time in milliseconds for one manager. getManagersModifiedTime reads the value back
	 * by the same Identifier.
	 */
	boolean setManagersModifiedTime(java.lang.String userId, Identifier managerID, long timeMillis)
	        throws java.rmi.RemoteException;

	long getManagersModifiedTime(Identifier managerID) throws java.rmi.RemoteException;

	java.lang.String getUrl() throws java.rmi.RemoteException;

	RmiDataListContainer getDataList() throws java.rmi.RemoteException;

	RmiDataListContainer createDataListContainer() throws java.rmi.RemoteException;

	java.lang.String getProperty(java.lang.String userId) throws java.rmi.RemoteException;

	TimeZone getTimeZone() throws java.rmi.RemoteException;

	Vector getOpenChildWorkspaces() throws java.rmi.RemoteException;

	/**
	 * The order is passed as a raw List and read back through getManagerOrder, also raw. Elements
	 * need casting on both sides.
	 */
	boolean setManagerOrder(java.lang.String userId, java.util.List managers) throws java.rmi.RemoteException;

	java.util.List getManagerOrder() throws java.rmi.RemoteException;

	int getNextManagerIndex() throws java.rmi.RemoteException;

	/**
	 * IllegalArgumentException is unchecked, so listing it does not force callers to catch it.
	 * Only RemoteException is enforced.
	 */
	AltItem copyModelAltTo(String TargetParentIdentifier, String targetParentAlternativeName,
	        String userId, AltItem sourceAltItem, String sourceParentAlternativeName)
	                throws IllegalArgumentException, java.rmi.RemoteException;

	/**
	 * Returns a new remote reference rather than changing this one. newWorkspace below has the
	 * same shape.
	 */
	RmiWorkspace openWorkspace(Identifier workspaceID, java.lang.String userId)
	        throws java.rmi.RemoteException;

	RmiWorkspace newWorkspace(Identifier workspaceID, java.lang.String userId)
	        throws java.rmi.RemoteException;

	boolean renameManager(java.lang.String userId, java.lang.String oldName, java.lang.String newName,
	        int group, Identifier identifier) throws java.rmi.RemoteException;

	java.lang.String getWorkspaceFile() throws java.rmi.RemoteException;

	void addWorkspaceMapping(java.lang.String path, java.lang.String fileName)
	        throws java.rmi.RemoteException;

	/**
	 * The ExportResults value returned must cross the wire, so it is sent by value to the client.
	 */
	ExportResults export(WkspExportOptions options) throws java.rmi.RemoteException;

	/**
	 * The handle is typed only as Serializable. The compiler cannot check that a value later
	 * passed to addWkspCallBack came from this method.
	 */
	java.io.Serializable createWkspHandle() throws java.rmi.RemoteException;

	void addWkspCallBack(java.io.Serializable msgHandle) throws java.rmi.RemoteException;

	java.lang.String getStreamAlignmentUnits() throws java.rmi.RemoteException;
	/**
	 * This setter, like setIconQualityInformation, takes no userId, unlike most other mutators
	 * here.
	 */
	void setStreamAlignmentUnits(java.lang.String streamAlignmentUnits) throws java.rmi.RemoteException;

}
