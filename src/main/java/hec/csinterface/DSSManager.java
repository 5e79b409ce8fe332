/*
 * A remote interface through which clients read, write, search, copy, delete and maintain records
 * in DSS files, and control the server through the inherited contracts. Every method declared here
 * throws RemoteException, so each call must handle a failed connection. File-level calls name the
 * DSS file by string, while record-level calls take a DSSIdentifier. Many operations come as
 * overload families that add one option at a time. Time series travel as DataSetTx objects, shaped
 * by templates and time zones on both read and write.
 */
package hec.csinterface;

import hec.data.extractpost.ExtractStatistic;
import hec.data.tx.DSSTimeSeriesReadException;
import hec.data.tx.DataSetTx;
import hec.data.tx.DataSetTxTemplate;
import hec.heclib.dss.CondensedReference;
import hec.heclib.dss.DSSErrorMessage;
import hec.heclib.grid.GridData;
import hec.heclib.grid.GridInfo;
import hec.heclib.util.HecDoubleArray;
import hec.heclib.util.HecTime;
import hec.heclib.util.stringContainer;
import hec.io.DSSArrayContainer;
import hec.io.DSSIdentifier;
import hec.io.DssFileContainer;
import hec.io.TextContainer;
import hec.io.TimeSeriesContainer;
import hec.lang.ExportException;
import hec.lang.ImportException;
import hec.model.ImportStatus;

import java.io.FileNotFoundException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;

public interface DSSManager extends BaseDSSManager, ControllableServer {
    String getServerUrl() throws RemoteException;

    /**
     * Returns a raw Vector, so the element type is not fixed by this signature and callers must
     * cast.
     */
    public Vector DssFileManagerStatus() throws java.rmi.RemoteException;

    /**
     * Reads the record at path in one time zone, using the two templates rtsl and itsl to shape
     * the returned DataSetTx.
     */
    public DataSetTx readDataSet(String DSSFileName, String path, TimeZone tz, DataSetTxTemplate rtsl, DataSetTxTemplate itsl) throws FileNotFoundException, DSSTimeSeriesReadException,
            java.rmi.RemoteException;
    
    /**
     * Window overload: bounds the read by startMillis and endMillis for one pathname, with a
     * single time zone.
     */
    DataSetTx readDataSet(String fileName, long startMillis, long endMillis, String pathname, TimeZone tz) 
            throws FileNotFoundException, DSSTimeSeriesReadException, RemoteException;

    /**
     * The same window read, but it takes two time zones, endPersistTimeZone and
     * destinationTimeZone, where the previous form takes one.
     */
    public DataSetTx readDataSet(String DSSFileName, long startMillis, long endMillis, String path, TimeZone endPersistTimeZone, TimeZone destinationTimeZone)
            throws FileNotFoundException, DSSTimeSeriesReadException, java.rmi.RemoteException;

    /**
     * Writes a DataSetTx into file DSSFN and returns an ExtractStatistic, with a stats object also
     * passed in. Besides file and remote failures, it declares two checked exception types from
     * hec.data.tx.
     */
    public ExtractStatistic writeDataSet(String DSSFN, DataSetTx dataSet, DataSetTxTemplate timeSeriesTemplate, String dataType, String flags, TimeZone timeZone, int location, boolean explicitDates, ExtractStatistic stats) throws FileNotFoundException, hec.data.tx.g, hec.data.tx.b,
            java.rmi.RemoteException;

    /**
     * Three write overloads build on each other. The first takes multipleVersions. The next takes
     * saveImmediately and compress instead. The last adds truncate. Each takes numberOfValues
     * apart from the array.
     */
    public int write(DSSIdentifier DSSId, double[] data, int numberOfValues, boolean multipleVersions) throws java.rmi.RemoteException;

    public int write(DSSIdentifier DSSId, double[] data, int numberOfValues, boolean saveImmediately, boolean compress) throws java.rmi.RemoteException;

    public int write(DSSIdentifier DSSId, double[] data, int numberOfValues, boolean saveImmediately, boolean compress, boolean truncate) throws java.rmi.RemoteException;

    /**
     * This is the only read in this group that also declares FileNotFoundException. The text and
     * file reads below declare only RemoteException.
     */
    public DSSArrayContainer read(DSSIdentifier DSSId) throws java.rmi.RemoteException, FileNotFoundException;

    public TextContainer readTextData(DSSIdentifier DSSId) throws java.rmi.RemoteException;

    public int writeTextData(DSSIdentifier DSSId, TextContainer text) throws java.rmi.RemoteException;

    public DssFileContainer readFileData(DSSIdentifier DSSId) throws java.rmi.RemoteException;

    public int writeFileData(DssFileContainer fileContainer) throws java.rmi.RemoteException;

    public String defaultDSSFileName() throws java.rmi.RemoteException;

    public void setDefaultDSSFileName(String dssFileName) throws java.rmi.RemoteException;

    public boolean doesDSSFileExist(String dssFileName) throws java.rmi.RemoteException;

    public boolean recordExists(String dssFileName, String Pathname) throws java.rmi.RemoteException;

    public String cleanDSSFileName(String dssFileName) throws java.rmi.RemoteException;

    /**
     * This zinqir form returns a plain int. The four-argument form further down returns a
     * ResultZinqir, so text and number come back in one call.
     */
    public int zinqir(String dssFileName, String Name) throws java.rmi.RemoteException;

    public boolean exists(DSSIdentifier DSSId) throws java.rmi.RemoteException;

    public void setForceNewCatalog(String dssFileName, boolean value) throws java.rmi.RemoteException;

    public int numberRecords(String dssFileName) throws java.rmi.RemoteException;

    /**
     * A record type can be requested by file name and pathname or by DSSIdentifier. recordTypes
     * answers many pathnames of one file in a single remote call, as a String-to-Integer map.
     */
    public int recordType(String dssFilename, String Pathname) throws java.rmi.RemoteException;

    public int recordType(DSSIdentifier DSSId) throws java.rmi.RemoteException;

    public Map<String, Integer> recordTypes(String dssFilename, String[] pathnames) throws java.rmi.RemoteException;

    public String nextTimeSeriesPathname(String dssFileName, String pathname) throws java.rmi.RemoteException;

    /**
     * Both recordsUpdated forms return DSSIdentifiers. The map form covers many files in one call,
     * each with its own long value in place of the single since argument.
     */
    List<DSSIdentifier> recordsUpdated(String dssFileName, long since) throws RemoteException;
    
    List<DSSIdentifier> recordsUpdated(Map <String,Long> dssFilesAndLastModified) throws RemoteException;

    public boolean writeAccess(String dssFileName) throws java.rmi.RemoteException;

    /**
     * searchDSSPaths comes in three shapes: with a search string, with the identifier alone, and
     * with the six path parts given one by one.
     */
    public Vector searchDSSPaths(DSSIdentifier DSSId, String searchString) throws java.rmi.RemoteException;

    public Vector searchDSSCatalog(DSSIdentifier DSSId, String searchString) throws java.rmi.RemoteException;

    /**
     * The boolean getAllPathnames selects between two pathname lists for the same identifier.
     */
    public String[] getPathnameList(DSSIdentifier DSSId, boolean getAllPathnames) throws java.rmi.RemoteException;
    
    public Vector<CondensedReference> getCondensedCatalog(String fileName) throws java.rmi.RemoteException;

    public Vector searchDSSPaths(DSSIdentifier DSSId) throws java.rmi.RemoteException;
    
    public Vector searchDSSPaths(DSSIdentifier DSSId, String aPart, String bPart, String cPart, String dPart, String ePart, String fPart) 
        throws java.rmi.RemoteException;

    public void closeAndClearFinal() throws java.rmi.RemoteException;

    public void closeAndClear() throws java.rmi.RemoteException;

    public void close(String dssFileName) throws java.rmi.RemoteException;

    public void clearDefaultParts() throws java.rmi.RemoteException;

    public boolean fileOpened(String dssFileName) throws java.rmi.RemoteException;

    public boolean fileAccessible(String dssFileName) throws java.rmi.RemoteException;

    /**
     * The three-argument overload adds an int permissionFlag to the file name and deleteExisting
     * choice.
     */
    public int setDSSFileName(String dssFileName, boolean deleteExisting) throws java.rmi.RemoteException;

    public int setDSSFileName(String dssFileName, boolean deleteExisting, int permissionFlag) throws java.rmi.RemoteException;

    public void setMessageLevel(int level) throws java.rmi.RemoteException;

    public void setUnit(int unit) throws java.rmi.RemoteException;

    /**
     * The severe-error calls come in pairs: one names a DSS file and one takes no file.
     * allSevereErrorMessages returns the collected messages as a raw Vector.
     */
    public boolean checkForSevereError(String dssFileName) throws java.rmi.RemoteException;

    public boolean checkForSevereError() throws java.rmi.RemoteException;

    public void clearSevereError(String dssFileName) throws java.rmi.RemoteException;

    public void clearSevereError() throws java.rmi.RemoteException;

    public DSSErrorMessage lastSevereErrorMessage(String dssFileName) throws java.rmi.RemoteException;

    public DSSErrorMessage lastSevereErrorMessage() throws java.rmi.RemoteException;

    public Vector allSevereErrorMessages() throws java.rmi.RemoteException;

    /**
     * There are seven writePD overloads. They accept ordinates and values as double arrays,
     * HecDoubleArray objects, a two-dimensional row-column array or a Vector, and the plain array
     * forms take an explicit count alongside.
     */
    public int writePD(DSSIdentifier DSSId, double[] ordinates, double[][] rowColumn, int numberRows, int numberColumns, boolean multipleVersions) throws java.rmi.RemoteException;

    public int writePD(DSSIdentifier DSSId, HecDoubleArray ordinates, HecDoubleArray values, boolean multipleVersions) throws java.rmi.RemoteException;

    public int writePD(DSSIdentifier DSSId, double[] ordinates, double[] values, int numberOrdinates, boolean multipleVersions) throws java.rmi.RemoteException;

    public int writePD(DSSIdentifier DSSId, HecDoubleArray ordinates, Vector values, boolean multipleVersions) throws java.rmi.RemoteException;

    public int writePD(DSSIdentifier DSSId, double[] ordinates, Vector values, int numberOrdinates, boolean multipleVersions) throws java.rmi.RemoteException;

    /**
     * The fullest writePD form adds row and column units, a time zone name, a label and a curve
     * Vector. It takes allowUniqueLabels where the other forms take multipleVersions.
     */
    public int writePD(DSSIdentifier DSSId, double[] ordinates, double[][] rowColumn, int numberRows, int numberColumns, String rowUnits, String columnUnits, String timeZoneName, String label,
            Vector curve, boolean allowUniqueLabels) throws java.rmi.RemoteException;

    public int writePD(DSSIdentifier DSSId, double[] values, double[] ordinates, int numberOrdinates, String[] values2, boolean multipleVersions) throws java.rmi.RemoteException;

    public Vector getGriddedData(DSSIdentifier DSSId) throws java.rmi.RemoteException;

    /**
     * Same as the single-argument form, with a flag that controls whether attribute values are
     * parsed.
     */
    public Vector getGriddedData(DSSIdentifier pathname, boolean parseAttributeValues) throws java.rmi.RemoteException;

    public int storeGriddedData(DSSIdentifier pathname, GridInfo theGridInfo, GridData theGrid) throws java.rmi.RemoteException;

    public boolean copyGriddedRecord(DSSIdentifier sourcePathname, DSSIdentifier destinationPathname) throws java.rmi.RemoteException;

    public void cancelProcess(String jobName) throws java.rmi.RemoteException;

    public int copyFile(String sourceFilename, String targetFilename) throws java.rmi.RemoteException;

    /**
     * copyRecordsFrom and copyRecordsInto take the same arguments: a source file, a target file
     * and a Vector of pathnames. Only the method name tells them apart.
     */
    public int copyRecordsFrom(String sourceFilename, String targetFilename, Vector pathnames) throws java.rmi.RemoteException;
    public int copyRecordsInto(String sourceFilename, String targetFilename, Vector pathnames) throws java.rmi.RemoteException;
    public int delete(String dssFileName, Vector pathnames) throws java.rmi.RemoteException;


    /**
     * Both take one source file and two Vectors, sourcePathnames and targetPathnames, that name
     * each record and its new pathname.
     */
    public int duplicateRecords(String sourceDssFileName, Vector sourcePathnames, Vector targetPathnames) throws java.rmi.RemoteException;

    public int renameRecords(String sourceDssFileName, Vector sourcePathnames, Vector targetPathnames) throws java.rmi.RemoteException;

    public int squeeze(String dssFileName) throws java.rmi.RemoteException;

    public int undelete(String dssFileName, Vector pathnames) throws java.rmi.RemoteException;

    public int undoLastDelete(String dssFileName) throws java.rmi.RemoteException;

    public Vector getLastDeletePathnames(String dssFileName) throws java.rmi.RemoteException;

    public boolean[] convertHrapToShg(DSSIdentifier DSSId, Vector grids, String destFileName, Object shgInfo) throws java.rmi.RemoteException;

    public double[] getGriddedDataMinMax(Vector pathnames) throws java.rmi.RemoteException;

    /**
     * Import failures surface as ImportException and the outcome comes back as an ImportStatus.
     * The matching exportFromDSS reports a boolean and may throw ExportException.
     */
    public ImportStatus importToDSS(String dssFileName, int mode, DSSIdentifier DSSId, String infileName, boolean useSimpleDSSPath, HecTime startTime, HecTime endTime, String parameters,
                                    int diagnosticLevel) throws java.rmi.RemoteException, ImportException;

    public boolean exportFromDSS(String DSSFName, int mode, DSSIdentifier DSSId, HecTime startTime, HecTime endTime, String outputName) throws java.rmi.RemoteException, ExportException;


    public int checkAllPathnames(String dssFileName) throws java.rmi.RemoteException;

    public int checkLinks(String dssFileName) throws java.rmi.RemoteException;

    public int checkPathnameBins(String dssFileName) throws java.rmi.RemoteException;

    public void fileStats(String dssFileName) throws java.rmi.RemoteException;

    public int createNewCatalog(String dssFileName, int compTiming) throws java.rmi.RemoteException;

    public String getCatalogName(String dssFileName, int mode) throws java.rmi.RemoteException;

    public boolean isCatalogValid(String dssFileName) throws java.rmi.RemoteException;

    public void done(String dssFileName) throws java.rmi.RemoteException;

    public void getProcessStatus(String dssFileName, int[] stat, int[] count) throws java.rmi.RemoteException;

    public void setInterrupt(String dssFileName, boolean flag) throws java.rmi.RemoteException;

    public void clearStatus(String dssFileName) throws java.rmi.RemoteException;

    /**
     * The four-argument zinqir and zquery forms each return their result as a text plus a number
     * in one object.
     */
    public ResultZinqir zinqir(String dssFileName, String flag, stringContainer Chars, int[] itype) throws java.rmi.RemoteException;

    public ResultZquery zquery(String dssFileName, stringContainer Name, int[] iquery) throws java.rmi.RemoteException;

    public void zset(String mlvl, String ifltab, int value) throws java.rmi.RemoteException;

    public short[] readRawShorts(String dssFileName, String pathname) throws java.rmi.RemoteException;

    public int forceMultiUserAccess(String dssFileName) throws java.rmi.RemoteException;

    public boolean getTimeSeriesExtents(DSSIdentifier DSSId, HecTime startHecTime, HecTime endHecTime) throws java.rmi.RemoteException;

    public int getTSRecordInfo(DSSIdentifier DSSId, HecTime startTime, HecTime endTime, stringContainer units, stringContainer dataType) throws java.rmi.RemoteException;

    public HecTime[] getGridTimeRange(DSSIdentifier DSSId) throws java.rmi.RemoteException;

    /**
     * Builds one TimeSeriesContainer per result over the given time window from a list of
     * pathnames. The boolean flags allPaths, stats and missing shape what is built.
     */
    public TimeSeriesContainer[] getGridTSInfo(HecTime startTime, HecTime endTime, String units, String type, List<String> pathnames, boolean allPaths, boolean stats, boolean missing, String 
            labels)
            throws java.rmi.RemoteException;

    void setDssFileSizeHuge(String dssFileName) throws java.rmi.RemoteException;
    
    /**
     * These readDataSet and writeDataSet variants add a defaultTimeZone next to the data's own
     * time zone. Otherwise they mirror the earlier forms.
     */
    public DataSetTx readDataSet(String DSSFileName, String path, TimeZone tz, TimeZone defaultTimeZone, DataSetTxTemplate rtsl, DataSetTxTemplate itsl)
        throws FileNotFoundException, DSSTimeSeriesReadException, java.rmi.RemoteException;
        
    public ExtractStatistic writeDataSet(
        String DSSFN, DataSetTx dataSet, DataSetTxTemplate timeSeriesTemplate, String dataType, String flags, TimeZone timeZone, TimeZone defaultTimeZone, int location, boolean explicitDates,
        ExtractStatistic stats)
        throws FileNotFoundException, hec.data.tx.g, hec.data.tx.b, java.rmi.RemoteException;
    /**
     * These three calls query collection members of a record by DSSIdentifier: their names, their
     * sequence names and their count.
     */
    public String[] getCollectionList(DSSIdentifier pathID) throws java.rmi.RemoteException;
    public String[] getCollectionSequenceList(DSSIdentifier pathID) throws java.rmi.RemoteException;
    public int getCollectionSize(DSSIdentifier pathID) throws java.rmi.RemoteException;
}
