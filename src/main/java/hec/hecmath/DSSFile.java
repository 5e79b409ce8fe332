package hec.hecmath;

import hec.data.RatingException;
import hec.data.VerticalDatumException;
import hec.data.cwmsRating.Rating;
import hec.dataTable.SavableDataFrame;
import hec.dssgui.CombinedDataManager;
import hec.dssgui.DataReference;
import hec.dssgui.SaveAs;
import hec.heclib.util.HecTime;
import hec.io.DataContainer;
import hec.io.PairedDataContainer;
import hec.io.PairedDataContainerVertDatum;
import hec.io.StreamRatingContainer;
import hec.io.StreamRatingSeriesContainer;
import hec.io.TextContainer;
import hec.io.TimeSeriesContainer;
import hec.io.TimeSeriesContainerVertDatum;
import hec.io.VerticalDatumContainer;
import hec.lang.annotation.Scriptable;
import hec.util.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import rma.util.RMAIO;

/**
 The DSSFile class is a interface for reading and writing between
 HecMath and a DSS file.  A DSSFile may be shared
 between multiple TimeSeriesMath or PairedDataMath and/or StreamRatingMath calls.
 <dl><dt><b>DSSFile examples:<br></b></dt><dd>DSSFile dssFile = DSS.open("test.dss");
 <br> HecMath hm = dssFile.read("/name/locaction/flow/1day/obs/");
 </dd><dd>dssFile.write(hm);
 <br> dssFile.close();  (The DSSFile may remain
 open or you may explicitly close it as above.)
 </dd><dd></dd></dl>
 */
public class DSSFile implements SavableDataFrame {

    /**
     * Assigned only in the constructor. Most operations call setDSSFileName first, so the manager
     * works on the file named at that moment.
     */
    protected CombinedDataManager _dataManager;
    /**
     * Normalized by RMAIO.parsePathName in setFilename; null until it is set.
     */
    protected String _filename;
    protected String _startTime;   // read start
    protected String _endTime;     // read end
    /**
     * When true, reads that take no flag trim missing values.
     */
    protected boolean _trimMissing = true;   // read trim


    //Regular and Irregular StoreMethod
    protected int _regularStoreMethod = 0;
    /**
     * Defaults are 0 for regular and 1 for irregular series. By the mapping in
     * write(TimeSeriesMath, String), these are REPLACE_ALL and DELETE_INSERT.
     */
    protected int _irregularStoreMethod = 1;

    /**
     * DSSFile class constructor
     * @param manager the data manager used for all access, must not be null
     */
    public DSSFile(CombinedDataManager manager) {
        // The constructor is the only place the manager is assigned, so a non-null manager is
        // guaranteed from here on.
        if (manager == null) {
            String msg = "DSSFile: DataManager can't be null";
            System.out.println(msg);
            throw new NullPointerException("DataManager can not be null");
        }
        _dataManager = manager;
    }

    /**
     * Close the dataManger if it is opened
     */
    @Scriptable
    public void close() {
        try {
            if (_dataManager != null) {
                _dataManager.close();
            }
        } catch (NullPointerException e) {
            throw e;
        }
    }

    /**
     * force multi-user access on the data manager
     */
    public void forceMultiUserAccess() {
        if (_dataManager != null) {
            _dataManager.forceMultiUserAccess();
        }
    }
    
    /**
     * To manually call done.
     */
    public void done() {
    	if (_dataManager != null) {
            _dataManager.done();
    	}
    }

    /**
     * get the flag indicating whether the data manager is remote
     * @return true if the data manager is remote
     */
    public boolean isRemote() {
        // Dereferences the manager directly, relying on the constructor's null check.
        return _dataManager.isRemote();
    }

    /**
     * get the filename 
     * @return the filename
     */
    @Scriptable
    public String getFilename() {
        return _filename;
    }

    /**
     * read start time for dss
     * @return the start time
     */
    @Scriptable
    public String getStartTime() {
        return _startTime;
    }

    /**
     * end time for read dss
     * @return the end time 
     */
    @Scriptable
    public String getEndTime() {
        return _endTime;
    }

    /**
     * get trim missing for read dss
     * @return true if trim missing is on
     */
    @Scriptable
    public boolean getTrimMissing() {
        return _trimMissing;
    }

    /**
     * get the regular store method for dss
     * <p>
     * 0 // REPLACE_ALL<br> 1 // REPLACE_MISSING_VALUES_ONLY<br> 2 // REPLACE_ALL_CREATE<br> 3 // REPLACE_ALL_DELETE<br> 4 // REPLACE_WITH_NON_MISSING<br></p>
     * @return the regular store method
     */
    public int getRegularStoreMethod() {
        return _regularStoreMethod;
    }

    /**
    * get the irregular store method for dss
    * <p>
    * 0 // MERGE<br> 1 // DELETE_INSERT<br></p>
    * @return irregular store method
    */
    public int getIrregularStoreMethod() {
        return _irregularStoreMethod;
    }

    /**
    * get the datamanager 
    * @return the data manager
    */
    public CombinedDataManager getDataManager() {
        return _dataManager;
    }

    /**
     * get the list of pathnames in the data file that is updated after time.
     * If a input vector is given, the updated pathnames will be in that vector
     * @param time in millis
     * @param pathnames the where this vector should store the updated pathnames
     * @param lastUpdated the long vector where to store the last update
     * @param inquiredData state of the data
     * @return number of update records
     */
    public int recordsUpdated(long time, Vector<String> pathnames,
            Vector<Long> lastUpdated, Vector<Integer> inquiredData) {

        // -1 also stands for an undefined time in the other overloads, so callers cannot tell the
        // two cases apart.
        if (_dataManager == null) {
            return -1;
        }
        // The file name is set first, so the manager queries this DSSFile's file.
        _dataManager.setDSSFileName(_filename);

        return _dataManager.recordsUpdated(time, pathnames, lastUpdated, inquiredData);
    }

    /**
    * check to see what pathnames have been updated after this time.
    * @param time in HecTime format 
    * @param pathnames the vector to store the list of updated pathnames and may be null
    * @param lastUpdated the vector that stores the last updated time and may be null
    * @param inquiredData state 
    * @return the number of list of pathnames updated
    */
    public int recordsUpdated(HecTime time, Vector<String> pathnames,
            Vector<Long> lastUpdated, Vector<Integer> inquiredData) {
        // Returns -1 for a null or undefined time, without calling the manager.
        if (_dataManager == null || time == null || !time.isDefined()) {
            return -1;
        }
        _dataManager.setDSSFileName(_filename);

        return _dataManager.recordsUpdated(time.getTimeInMillis(), pathnames, lastUpdated, inquiredData);
    }

    /**
     * Get a list of pathnames that updated in the dss after startTime
     * @param startTime a date string
     * @param pathnames the vector list to store the pathnames
     * @param lastUpdated the vector to store the last updated long millis
     * @param inquiredData the int list of data state 
     * @return the number of records that updated after the startTime
     */
    public int recordsUpdated(String startTime, Vector<String> pathnames,
            Vector<Long> lastUpdated, Vector<Integer> inquiredData) {
        if (_dataManager == null || startTime == null) {
            return -1;
        }

        // A string that HecTime cannot parse leaves the time undefined and returns -1.
        HecTime time = new HecTime(startTime);
        if (!time.isDefined()) {
            return -1;
        }
        _dataManager.setDSSFileName(_filename);

        return _dataManager.recordsUpdated(time.getTimeInMillis(), pathnames, lastUpdated, inquiredData);
    }

    /**
     * Get a list of pathnames that updated in the dss after startTime
     * @param time
     * @return pathnames vector
     */
    public Vector<String> recordsUpdated(long time) {
        // lastUpdated and inquiredData are passed as null. On -1 the returned vector is simply
        // empty.
        Vector<String> pathnames = new Vector<String>();
        recordsUpdated(time, pathnames, null, null);
        return pathnames;
    }

    /**
     * Get a list of pathnames that updated in the dss after startTime
     * @param time
     * @return pathnames vector
     */
    public Vector<String> recordsUpdated(HecTime time) {
        Vector<String> pathnames = new Vector<String>();
        recordsUpdated(time, pathnames, null, null);
        return pathnames;
    }

    /**
     * Get a list of pathnames that updated in the dss after startTime
     * @param time
     * @return pathnames vector
     */
    public Vector<String> recordsUpdated(String time) {
        Vector<String> pathnames = new Vector<String>();
        recordsUpdated(time, pathnames, null, null);
        return pathnames;
    }

    /**
     * set the filename for dss
     * @param filename 
     */
    @Scriptable
    public void setFilename(String filename) {
        _filename = RMAIO.parsePathName(filename);
    }

    /**
     * set the read window of time.  All data within this window will be read in.
     * <p>
     * <b>Example:</b> <br> dssfile.setTimeWindow("30 JUN 2002 0800, 11 JUL 2002 1605");<br>
     * All data from 30Jun2002 0800 to 11Jul2002 1605 will be read in.</p>
     * @param timeWindow the time window string
     */
    @Scriptable
    public void setTimeWindow(String timeWindow) {

        // Make sure we have a valid time window
        HecTime startTime = new HecTime();
        HecTime endTime = new HecTime();
        // getTimeWindow returns 0 on success. On failure the message is only printed and the
        // previous window stays.
        int results = HecTime.getTimeWindow(timeWindow, startTime, endTime);

        // If we have a valid time window
        if (results == 0) {
            // Both ends are stored as formatted strings, which read parses again with new HecTime.
            _startTime = startTime.toString(104);
            _endTime = endTime.toString(104);
        } else {
            System.out.println("Invalid time window: " + timeWindow);
        }
    }

    /**
    * set the read window of time
    * <p>
    * <b>Example:</b> <br>dssFile.setTimeWindow("01Jan2000 0100", "31Dec2000 2400");
    * </p>
     * @param startTime 
    * @param endTime
    * <p>
    * or some other parsable time.
    */
    @Scriptable
    public void setTimeWindow(String startTime, String endTime) {
        // Stored as given, without validation. The strings are only parsed when a read uses them.
        _startTime = startTime;
        _endTime = endTime;
    }

    /**
    * set the trim missing flag
    * @param trim boolean of trim missing
    */
    @Scriptable
    public void setTrimMissing(boolean trim) {
        _trimMissing = trim;
    }

    /**
    * set the regular time series store method
    * <p>
    * 0 for replace all<br> 1 for replace missing values only<br> 2 for replace all create<br> 3 for replace all delete<br> 4 for replace with non missing<br>
    * <p>
    * @param method 
    */
    public void setRegularStoreMethod(int method) {
        // Not range checked; the value is passed to writeData as is.
        _regularStoreMethod = method;
    }

    /**
    * set the irregular time series store method
    * <p>
    * 0 for MERGE <br> 1 for DELETE_INSERT<br></p>
    * @param method the index of the store method 
    */
    public void setIrregularStoreMethod(int method) {
        _irregularStoreMethod = method;
    }

    /**
     * duplicate the records of this dss file named by the source pathnames
     * to the target pathnames
     * @param sourcePathnames the list of source pathnames
     * @param targetPathnames -- the list of target pathnames to be copied to
     * @return the number of records copied or modified
     */
    public int duplicateRecords(Vector sourcePathnames, Vector targetPathnames) {
        _dataManager.setDSSFileName(_filename);
        return _dataManager.duplicateRecords(sourcePathnames, targetPathnames);
    }

    /**
     * convenience method to vectorize the string arrays 
     * @param sourcePathnames an array of source pathname.  It should have the same length of the targets
     * @param targetPathnames an array of target pathname.  It should have the same length of the sources
     * @return the number of records copied or modified
     * @see #duplicateRecords(Vector, Vector) 
     */
    public int duplicateRecords(String[] sourcePathnames, String[] targetPathnames) {
        // Both arrays must be non-null. Their lengths are not compared here.
        Vector source = new Vector(sourcePathnames.length);
        for (int i = 0; i < sourcePathnames.length; i++) {
            source.add(sourcePathnames[i]);
        }

        Vector target = new Vector(targetPathnames.length);
        for (int i = 0; i < targetPathnames.length; i++) {
            target.add(targetPathnames[i]);
        }

        return duplicateRecords(source, target);
    }

    /**
     * rename the records of this dss file named by the source pathnames
     * to the target pathnames
     * @param sourcePathnames
     * @param targetPathnames
     * @return the result of the rename from the data manager
     */
    public int renameRecords(Vector sourcePathnames, Vector targetPathnames) {
        _dataManager.setDSSFileName(_filename);
        return _dataManager.renameRecords(sourcePathnames, targetPathnames);
    }

    /**
     * convenience method to vectorize the string arrays 
     * @param sourcePathnames an array of source pathname.  It should have the same length of the targets
     * @param targetPathnames an array of target pathname.  It should have the same length of the sources
     * @return the result of the rename from the data manager
     * @see #renameRecords(Vector, Vector) 
     */
    public int renameRecords(String[] sourcePathnames, String[] targetPathnames) {
        Vector source = new Vector(sourcePathnames.length);
        for (int i = 0; i < sourcePathnames.length; i++) {
            source.add(sourcePathnames[i]);
        }

        Vector target = new Vector(targetPathnames.length);
        for (int i = 0; i < targetPathnames.length; i++) {
            target.add(targetPathnames[i]);
        }

        return renameRecords(source, target);
    }

    /**
     * copy all or a subset of data from the sourceFile to this one
     * @param sourceFile the filename to read data from
     * @param nameFilter the pathname filter
     * @return the number of record copied
     */
    public int copyRecordsFrom(String sourceFile, Vector nameFilter) {
        // The source manager uses the same remote mode as this file's manager and is closed after
        // the copy.
        CombinedDataManager sourceDataManager = new CombinedDataManager(isRemote());
        sourceDataManager.setDSSFileName(sourceFile);
        sourceDataManager.setUnit(72);

        //--make sure the filename is set. So set it here.
        _dataManager.setDSSFileName(_filename);

        int records = _dataManager.copyRecordsFrom(sourceDataManager, sourceFile, nameFilter);
        sourceDataManager.close();

        return records;
    }

    /**
     * copy all or a subset of data from the sourceFile to this one
     * @param sourceFile the filename to read data from
     * @param nameFilter the pathname filter
     * @return the number of record copied
     */
    public int copyRecordsFrom(String sourceFile, String[] nameFilter) {
        // nameFilter must be non-null.
        Vector vNameFilter = new Vector(nameFilter.length);
        for (int i = 0; i < nameFilter.length; i++) {
            vNameFilter.add(nameFilter[i]);
        }
        return copyRecordsFrom(sourceFile, vNameFilter);
    }

    /**
     * copy all or a subset of data from this file into the targetFile
     * @param targetFile 
     * @param nameFilter
     * @return the number of records written
     */
    public int copyRecordsInto(String targetFile, Vector nameFilter) {
        // The target manager uses the same remote mode as this file's manager and is closed after
        // the copy.
        CombinedDataManager targetDataManager = new CombinedDataManager(isRemote());
        targetDataManager.setDSSFileName(targetFile);
        targetDataManager.setUnit(72);

        //--set the current filename to this dssfile
        _dataManager.setDSSFileName(_filename);

        // Copy the records into the target file
        int records = _dataManager.copyRecordsInto(targetDataManager, targetFile, nameFilter);

        targetDataManager.close();

        return records;
    }

    /**
     * copy all or a subset of data from this file into the targetFile
     * @param targetFile
     * @param nameFilter the filter of pathname to match the records
     * @return the number of records written
     */
    public int copyRecordsInto(String targetFile, String[] nameFilter) {
        Vector vNameFilter = new Vector(nameFilter.length);
        for (int i = 0; i < nameFilter.length; i++) {
            vNameFilter.add(nameFilter[i]);
        }
        return copyRecordsInto(targetFile, vNameFilter);
    }

    /**
     * delete a set of records requested 
     * @param records the pathnames to deletes
     * @return the number records deleted
     */
    public int delete(Vector records) {
        _dataManager.setDSSFileName(_filename);
        return _dataManager.delete(records);
    }

    /**
     * array convenience delete 
     * @param drecords pathnames in the string array
     * @return the number of records deleted
     * @see #delete(Vector)
     */
    public int delete(String[] drecords) {
        Vector vRecords = new Vector(drecords.length);
        for (int i = 0; i < drecords.length; i++) {
            vRecords.add(drecords[i]);
        }
        return delete(vRecords);
    }

    /**
    * reads data array and info out of a pathname at using the DSSFile's current 
    * time window. Trim missing flag will be used. 
    * <p>
    * @param pathname 
    * @return the HecMath object belongs to the correct data type
    * @throws hec.hecmath.HecMathException 
    * @see #read(String,String,String,boolean)
    */
    @Scriptable
    public HecMath read(String pathname) throws HecMathException {
        // With no window set, null start and end times are passed on.
        return read(pathname, _startTime, _endTime, _trimMissing);
    }

    /**
    * reads data array and info out of a pathname at using a user given time window.
    * <p>
    * <b>Example:</b>
    * <br> dssFile.setFilename("example.dss");
    * <br> <b>Option</b> <br> <u>(1)</u><br> HecMath hm = dssFile.read("/name/location/flow/1day/obs/", "30Jun2002 0800, 11Jul2002 1605");
    * <br> <i>Option</i> <br> <u>(2)</u><br> String start = "30Jun2002 0800";
    * <br> String end = "11Jul2002 1605";
    * <br> HecMath hm = dssFile.read("/name/location/flow/1day/obs/", start, end);
    * </p>
     * @param pathname 
    * @param window 
    * @return the HecMath corresponding to the dss data type and time window
    * @throws hec.hecmath.HecMathException 
    */
    @Scriptable
    public HecMath read(String pathname, String window) throws HecMathException {
        // This replaces the stored window for later read(pathname) calls too. If the window is
        // invalid, the previous window is kept and used without an exception.
        this.setTimeWindow(window);
        return read(pathname, _startTime, _endTime, _trimMissing);
    }

    /**
    * reads data array and info out of a pathname at using a user given
    * start and end time.
    * <p>
    * <b>Example:</b>
    * <br> dssFile.setFilename("example.dss");
    * <br> HecMath hm = dssFile.read("/name/location/flow/1day/obs/", "30Jun2002 0800", "11Jul2002 1605");
    * </p>
     * @param pathname 
    * @param startTime
    * @param endTime
    * @return the HecMath corresponding to the dss data type and time window
    * @throws hec.hecmath.HecMathException 
    * @see #read(String,String,String,boolean)   
    */
    @Scriptable
    public HecMath read(String pathname, String startTime, String endTime) throws HecMathException {
        return read(pathname, startTime, endTime, _trimMissing);
    }

    /**
    * reads data array and info out of a pathname at using a user given
    * start, end time and trim-missing flag.
    * <p>
    * <b>Example:</b>
    * <br> dssFile.setFilename("example.dss");
    * <br> HecMath hm = dssFile.read("/name/location/flow/1day/obs/", "30Jun2002 0800", "11Jul2002 1605", true);
    * </p>
    * @param pathname
    * @param startTime
    * @param endTime
    * @param trimMissing
    * @return HecMath object is the data type defined from path name
    * @throws hec.hecmath.HecMathException 
    * @see #read(String)  
    */
    @Scriptable
    public HecMath read(String pathname, String startTime, String endTime,
            boolean trimMissing) throws HecMathException {
        String clogMsg = null;

        // A null or empty pathname is rejected with a NullPointerException after the message is
        // printed.
        if (pathname == null || pathname.length() == 0) {
            clogMsg = "Null or empty Pathname specified";
        }
        if (clogMsg != null) {
            String msg = "DSSFile.read: " + clogMsg;
            System.out.println(msg);
            throw new NullPointerException(clogMsg);
        }
        //by this point we should have a valid pathname
        //make sure it ends with / at the end
        if (!pathname.endsWith("/")) {
            // A missing trailing slash is added: "/A/B/FLOW/1DAY/OBS" becomes
            // "/A/B/FLOW/1DAY/OBS/".
            pathname = pathname + "/";
        }

        // Set the dss filename
        _dataManager.setDSSFileName(_filename);

        // Read the record type
        int recordType = _dataManager.recordType(pathname);

        // Allocate data containers for the DSS data to be read
        String vertData = null;
        // clogVDtm holds uncompressed vertical datum info and decides whether a VertDatum math
        // type is built. vertData holds a datum name to force onto it.
        String clogVDtm = null;
        HecMath hm = null;
        DataReference data = new DataReference(pathname, _filename);
        // Supplemental entries other than the two vertical datum keys are collected here to be
        // written back.
        List<String> oldSupplementalInfo = null;

        // Process the data based on the type of the record read
        switch (recordType) {
            // -1 from recordType is an error and always throws.
            case -1:
                clogMsg = "Error occurred (rv=-1) while reading path " + pathname;
                String msg = "DSSFile.read:" + clogMsg;
                System.out.println(msg);
                throw new DSSFileException(clogMsg);

            // Record types 100 and 110 are both read as time series.
            case 100:
            case 110:
                // Set the time window for the dss data to be read
                data.setTimeWindow(new HecTime(startTime), new HecTime(endTime));

                // Read the Time Series Information from the DSS File
                TimeSeriesContainer tsc = new TimeSeriesContainer();
                int success = _dataManager.readData(data, tsc, trimMissing);

                // Handle any problems when reading the non-existant or bad data
                if (success < 0) {
                    // Only -3 throws. For -2 the message is printed and the read goes on,
                    // returning a TimeSeriesMath with whatever the container holds. Other negative
                    // codes are ignored in the same way.
                    switch (success) {
                        case -2:
                            System.out.println("read:no data found for "
                                    + pathname);
                            break;
                        case -3:
                            String clogDm = "Program error reading " + pathname
                                    + " rv=" + success;
                            System.out.println("DSSFile.read:" + clogDm);
                            throw new DSSFileException(clogDm);
                        default:
                            break;
                    }
                }

                //If the supplemental info exist then check to see if it
                //contains vertical datum info, then we should produce
                //vert datum data
                if (tsc.supplementalInfo != null) {
                    // Supplemental info is a ";" separated list of "key:value" entries. For
                    // "verticalDatum:X;note:abc", vertData becomes "X" and only "note:abc" is
                    // kept. A token that does not split into exactly two parts is kept as it is.
                    oldSupplementalInfo = new ArrayList<String>();
                    //look for the properties here
                    StringTokenizer st = new StringTokenizer(tsc.supplementalInfo,
                            ";");
                    while (st.hasMoreTokens()) {
                        String token = st.nextToken();
                        String[] array = TextUtil.split(token, ":");
                        if (array.length == 2 && array[0].equals("verticalDatumInfo")) {
                            try {
                                // If uncompressing fails, clogVDtm keeps its earlier value (null
                                // unless a previous entry worked), so the plain TimeSeriesMath is
                                // built. With several such entries, the last one that uncompresses
                                // wins.
                                clogVDtm = TextUtil.uncompress(array[1], "base64");
                            } catch (Exception e) {
                                // an entry that can't be uncompressed is dropped
                            }
                            // Both datum keys are left out of oldSupplementalInfo whether or not
                            // their value could be used. Every other token is kept in order.
                            continue;
                        }
                        if (array.length == 2 && array[0].equals("verticalDatum")) {
                            vertData = array[1];
                            continue;
                        }
                        oldSupplementalInfo.add(token);
                    } // end of while
                }

                // Only a "verticalDatumInfo" entry that uncompressed selects the vertical datum
                // type. A "verticalDatum" entry on its own is ignored here, and in this branch the
                // supplemental info is left as read, datum entries included.
                if (clogVDtm == null) {
                    // Transfer the time series container to a TimeSeriesMath container
                    hm = new TimeSeriesMath();
                    hm.setData(tsc);
                } else {
                    hm = new TimeSeriesMathVertDatum();
                    try {
                        // oldSupplementalInfo is non-null here because clogVDtm can only be set
                        // inside the parsing loop. The container's text is rebuilt without the two
                        // datum entries, whose content now lives in the VerticalDatumContainer.
                        tsc.supplementalInfo = TextUtil.join(";",
                                oldSupplementalInfo.toArray(new String[0]));
                        try {
                            hm.setData(new TimeSeriesContainerVertDatum(tsc,
                                    new VerticalDatumContainer(clogVDtm)));
                            if (vertData != null) {
                                TimeSeriesMathVertDatum tsmvd = (TimeSeriesMathVertDatum) hm;
                                // For time series the forced datum is applied after setData, to
                                // the math object. The paired data branch applies it to the
                                // container before setData.
                                tsmvd.forceVerticalDatum(vertData);
                            }
                        } catch (HecMathException e) {
                            throw e;
                        }
                    } catch (VerticalDatumException ex) {
                        // Vertical datum failures reach the caller as HecMathException.
                        throw new HecMathException(ex);
                    }
                }

                break;

            case 200:
                // Read the paired data from the DSS File
                PairedDataContainer pdc = new PairedDataContainer();
                // Unlike the time series branch, any negative return here throws, including "no
                // data".
                success = _dataManager.readData(data, pdc);
                if (success < 0) {
                    clogMsg = "Path not found " + pathname + " rv=" + success;
                    System.out.println("DSSFile.read:" + clogMsg);
                    throw new DSSFileException(clogMsg);
                }
                //If the supplemental info exist then check to see if it
                //contains vertical datum info, then we should produce
                //vert datum data
                if (pdc.supplementalInfo != null) {
                    oldSupplementalInfo = new ArrayList<String>();
                    //look for the properties here
                    StringTokenizer st = new StringTokenizer(pdc.supplementalInfo, ";");
                    while (st.hasMoreTokens()) {
                        String token = st.nextToken();
                        String[] array = TextUtil.split(token, ":");
                        if (array.length == 2 && array[0].equals("verticalDatumInfo")) {
                            try {
                                clogVDtm = TextUtil.uncompress(array[1], "base64");
                            } catch (Exception e) {
                                // an entry that can't be uncompressed is dropped
                            }
                            continue;
                        }
                        if (array.length == 2 && array[0].equals("verticalDatum")) {
                            vertData = array[1];
                            continue;
                        }
                        oldSupplementalInfo.add(token);

                    } // end of while

                }

                // Transfer the paired data container to a PairedDataMath container
                if (clogVDtm == null) {
                    hm = new PairedDataMath();
                    hm.setData(pdc);
                } else {
                    hm = new PairedDataMathVertDatum();
                    try {
                        pdc.supplementalInfo = TextUtil.join(";",
                                oldSupplementalInfo.toArray(new String[0]));

                        PairedDataContainerVertDatum pdcvd =
                                new PairedDataContainerVertDatum(pdc, new VerticalDatumContainer(clogVDtm));
                        if (vertData != null) {
                            pdcvd.forceVerticalDatum(vertData);
                        }

                        hm.setData(pdcvd);
                    } catch (VerticalDatumException ex) {
                        throw new HecMathException(ex);
                    }
                }

                break;

            case 300:
                // Convert the text to a format that will be readable
                hm = new TextMath();
                TextContainer tc = new TextContainer();
                success = _dataManager.readData(data, tc);
                if (success < 0) {
                    clogMsg = "Path not found " + pathname + " rv=" + success;
                    System.out.println("DSSFile.read:" + clogMsg);
                    throw new DSSFileException(clogMsg);
                }

                // Strip a leading "\n" and a trailing "\r" from the text
                int textLen = tc.text.length();
                // Text is trimmed only when it both starts with "\n" and ends with "\r", e.g.
                // "\nabc\r" becomes "abc". "\nabc" is left unchanged.
                if (textLen > 0 && tc.text.charAt(0) == '\n' && tc.text.charAt(textLen - 1) == '\r') {
                    tc.text = tc.text.substring(1, textLen - 1);
                }

                hm.setData(tc);
                break;

            // Record types 560 and 561 are both read as stream ratings.
            case 560:
            case 561:
                // HEC-DSS Stream Rating Container
                hm = new StreamRatingMath();
                StreamRatingSeriesContainer src = new StreamRatingSeriesContainer();
                success = _dataManager.readData(data, src);
                if (success < 0) {
                    clogMsg = "Path not found " + pathname + " rv=" + success;
                    System.out.println("DSSFile.read:" + clogMsg);
                    throw new DSSFileException(clogMsg);
                }
                hm.setData(src);
                break;

            default:
                // An existing record of any other type gives UnsupportedOperationException. A
                // missing one gives DSSFileException.
                if (_dataManager.recordExists(pathname)) {
                    clogMsg = "unsupported recordType(" + recordType + ") requested with path " + pathname;
                    System.out.println("DSSFile.read:" + clogMsg);
                    throw new UnsupportedOperationException(clogMsg);
                } else {
                    clogMsg = "Path not found " + pathname;
                    System.out.println("DSSFile.read:" + clogMsg);
                    throw new DSSFileException(clogMsg);
                }
        }

        return hm;
    }

    /**
    * write HecMath data to the DSS file set on this DSSFile and return return code
    * <p>
    * <b>Example:</b>
    * <br>dssFile.setFilename("Flow.dss");
    * <br>HecMath hm = dssFile.read("/flow -timeseries/usgs/new/ffo/obs/");
    * <br>dssFile.write(hm);
    * </p>
     * @param hm
    * @return 0 for okay otherwise return the error code 
    * @throws hec.hecmath.HecMathException 
    */
    @Scriptable
    public int write(HecMath hm) throws HecMathException {
        if (hm == null) {
            String clogMsg = "Null HecMath Object";
            System.out.println("DSSFile.write:" + clogMsg);
            throw new NullPointerException(clogMsg);
        }

        int rv = 0;
        _dataManager.setDSSFileName(_filename);

        // Write the HecMath object to the file being utilized
        DataContainer dc = hm._dc;
        // This overwrites the fileName of the HecMath's own container, so the object keeps
        // pointing at this file after the call. write(DataContainer) then targets _filename ahead
        // of any earlier name.
        dc.fileName = _filename;
        rv = write(dc);

        return rv;
    }

    /**
    * write a rating to the DSS and return the return code
    * @param rating the input rating
    * @return 0 if okay otherwise return the error code of the write 
    * @throws hec.hecmath.HecMathException 
    */
    @Scriptable
    public int write(Rating rating) throws HecMathException {
        // Rating errors are rethrown as HecMathException.
        TextContainer textData = null;
        try {
            textData = rating.getDssData();
        } catch (RatingException ex) {
            throw new HecMathException(ex);
        }

        int rv = 0;
        _dataManager.setDSSFileName(_filename);

        textData.fileName = _filename;

        // Write the text data set
        rv = write(textData);

        return rv;
    }

    /**
    * write a DataContainer to the DSS and return return code
    * @param dc the data container to write
    * @return 0 if okay otherwise return the error code from the write
    * @throws hec.hecmath.HecMathException 
    */
    @Scriptable
    public int write(DataContainer dc) throws HecMathException {
        // Returns only 0. Any nonzero write code is thrown as a DSSFileException, and a null
        // container or null text as a NullPointerException.
        if (dc == null) {
            String clogMsg = "Null dataContainer Object";
            System.out.println("DSSFile.write:" + clogMsg);
            throw new NullPointerException(clogMsg);
        }

        int writeRv = 0;
        // If the container has a file name, then use it
        if (dc.fileName != null && dc.fileName.length() > 0) {
            _dataManager.setDSSFileName(dc.fileName);
        } else if (_filename != null && _filename.length() > 0) {
            _dataManager.setDSSFileName(_filename);
        }

        // Depending on the type of container, write the data
        if (dc instanceof TimeSeriesContainer) {
            // Write the time series data set
            TimeSeriesContainer tsc = (TimeSeriesContainer) dc;
            if (tsc == null) {
                String clogMsg = "TimeSeriesContainer is null";
                System.out.println("DSSFile.write:" + clogMsg);
                throw new NullPointerException(clogMsg);
            }

            // Time series use the stored store methods. write(TimeSeriesMath, String) overrides
            // them for one call without changing the fields.
            writeRv = _dataManager.writeData(tsc, _regularStoreMethod, _irregularStoreMethod);
            if (writeRv != 0) {
                String clogMsg = "Write failed (rv=" + writeRv + ") for pathname=" + tsc.fullName;
                System.out.println("DSSFile.write:" + clogMsg);
                throw new DSSFileException(clogMsg);
            }
        } else if (dc instanceof PairedDataContainer) {
            // Write the paired data set
            PairedDataContainer pdc = (PairedDataContainer) dc;

            if (pdc == null) {
                String clogMsg = "PairedData Container is null";
                System.out.println("DSSFile.write:" + clogMsg);
                throw new NullPointerException(clogMsg);
            }

            writeRv = _dataManager.writeData(pdc);
            if (writeRv != 0) {
                String clogMsg = "Write failed (rv=" + writeRv + ") for pathname=" + pdc.fullName;
                System.out.println("DSSFile.write:" + clogMsg);
                throw new DSSFileException(clogMsg);
            }
        } else if (dc instanceof StreamRatingSeriesContainer) {
            // Write the stream rating set
            StreamRatingSeriesContainer srsc = (StreamRatingSeriesContainer) dc;
            if (srsc == null) {
                String clogMsg = "StreamRatingSeriesContainer is null";
                System.out.println("DSSFile.write:" + clogMsg);
                throw new NullPointerException(clogMsg);
            }

            // Fill the watershed, location and version from each rating's pathname
            for (int ii = 0; ii < srsc.ratingCount; ii++) {
                String[] pathwayPart = srsc.ratings[ii].fullName.split("/", -1);
                srsc.ratings[ii].watershed = pathwayPart[1] == null ? "" : pathwayPart[1];
                srsc.ratings[ii].location = pathwayPart[2];
                srsc.ratings[ii].version = pathwayPart[6] == null ? "" : pathwayPart[6];
            }
            // The series header is copied from the first rating, so at least one rating must be
            // present.
            srsc.fullName = srsc.ratings[0].fullName;
            srsc.watershed = srsc.ratings[0].watershed;
            srsc.location = srsc.ratings[0].location;
            srsc.version = ((StreamRatingContainer) srsc.ratings[0]).version;

            writeRv = _dataManager.writeData(srsc);
            if (writeRv != 0) {
                String clogMsg = "Write failed (rv=" + writeRv + ") for pathname=" + srsc.fullName;
                System.out.println("DSSFile.write:" + clogMsg);
                throw new DSSFileException(clogMsg);
            }
        } else if (dc instanceof TextContainer) {
            // Write the text data set
            if (dc == null) {
                String clogMsg = "TextContainer is null";
                System.out.println("DSSFile.write:" + clogMsg);
                throw new NullPointerException(clogMsg);
            } else if (((TextContainer) dc).text == null) {
                String clogMsg = "TextContainer has null text";
                System.out.println("DSSFile.write:" + clogMsg);
                throw new NullPointerException(clogMsg);
            } else {
                writeRv = _dataManager.writeData((TextContainer) dc);
                if (writeRv != 0) {
                    String clogMsg = "Write failed (rv=" + writeRv + ") for pathname=" + dc.fullName;
                    System.out.println("DSSFile.write:" + clogMsg);
                    throw new DSSFileException(clogMsg);
                }
            }
        } else { // Invalid container type
            String clogMsg = "Unsupported HecMath type " + dc.getClass();
            System.out.println("DSSFile.write:" + clogMsg);
            throw new IllegalArgumentException(clogMsg);
        }

        return writeRv;
    }

    /**
        * write a HecMath to to the DSS and return return code and also set the time series
        * store method.
        * <p>
        * <b>Example:</b>
        * <br>dssFile.setFilename("Flow.dss");
        * <br>HecMath hm = dssFile.read("/flow -15Minute/usgs/new/ffo/obs/");
        * <br>dssFile.write(hm, "merge");
        * </p>
     * @param hm a hecmath 
    * @param writeMethod the user can specify "merge" "replace_all" etc
    * @return 0 if okay otherwise return the error code from the write
    * @throws hec.hecmath.HecMathException 
    */
    @Scriptable
    public int write(TimeSeriesMath hm, String writeMethod)
            throws HecMathException {
        int rv = 0;
        _dataManager.setDSSFileName(_filename);

        if (hm == null) {
            String clogMsg = "Null HecMath Object";
            System.out.println("DSSFile.write:" + clogMsg);
            throw new NullPointerException(clogMsg);
        }
        // Get the time series expected
        TimeSeriesContainer tsc = (TimeSeriesContainer) hm._dc;
        if (tsc == null) {
            String clogMsg = "TimeSeriesContainer is null";
            System.out.println("DSSFile.write:" + clogMsg);
            throw new NullPointerException(clogMsg);
        }

        // Determine of the store method should be for a regular or irregular time
        // series and set the default store method to the preference set by the user
        boolean isRegular = tsc.interval > 0;
        // A series counts as regular only when interval > 0. Zero or a negative interval uses the
        // irregular store method.
        int storeMethod = _regularStoreMethod;
        int irrStoreMethod = _irregularStoreMethod;

        // If a store method was given, it overrides the default
        if (writeMethod != null && writeMethod.length() > 0) {
            // Method names are matched case-insensitively: "merge" becomes "MERGE". A name must
            // suit the series kind, so a regular series given "MERGE" throws, and so does an
            // irregular one given "REPLACE_ALL".
            String method = writeMethod.toUpperCase();

            // Regular time series
            if (isRegular) {
                // These numbers match the codes listed for setRegularStoreMethod.
                if (method.equals("REPLACE_ALL")) {
                    storeMethod = 0;
                } else if (method.equals("REPLACE_MISSING_VALUES_ONLY")) {
                    storeMethod = 1;
                } else if (method.equals("REPLACE_ALL_CREATE")) {
                    storeMethod = 2;
                } else if (method.equals("REPLACE_ALL_DELETE")) {
                    storeMethod = 3;
                } else if (method.equals("REPLACE_WITH_NON_MISSING")) {
                    storeMethod = 4;
                } else {
                    String clogMsg = "Invalid regular time series store method: " + writeMethod;
                    System.out.println("DSSFile.write:" + clogMsg);
                    throw new DSSFileException(clogMsg);
                }
            } else if (method.equals("MERGE")) {
                irrStoreMethod = 0;
            } else if (method.equals("DELETE_INSERT")) {
                irrStoreMethod = 1;
            } else {
                String clogMsg = "Invalid irregular time series store method: " + writeMethod;
                System.out.println("DSSFile.write:" + clogMsg);
                throw new DSSFileException(clogMsg);
            }
        }

        // Attempt to store the time series using the store method
        rv = _dataManager.writeData(tsc, storeMethod, irrStoreMethod);
        if (rv != 0) {
            String clogMsg = "Write failed (rv=" + rv + ") for pathname=" + tsc.fullName;
            System.out.println("DSSFile.write:" + clogMsg);
            throw new DSSFileException(clogMsg);
        }

        return rv;
    }

    /**
     * get all the cataloged pathnames in the dssfile
     * fill vector with list of pathnames contained in a dss file
     * @return the vector filled with pathnames within the dss file
     * @see DSSFile#getCatalogedPathnames(String,boolean)
     */
    @Scriptable
    public Vector getCatalogedPathnames() {
        return getCatalogedPathnames(false);
    }

    /**
     * Fill vector with list of pathnames contained in a dss file
     * <p>
     * <br> <u><b>Calling example</b></u>
     * <br> 
     * <br> DSSFile dssFile = DSS.open("example.dss"); 
     * <br> Vector pathnames = dssFile.getCatalogedPathnames(true);
     * <br> if (pathnames != null) {
     * <br>    for (int i=0; i< pathnames.size(); i++) {
     * <br>        String pathname = (String) pathnames.get(i);
     * <br>        HecMath data = dssFile.read(pathname);
     * <br>        ...
     * <br>    }
     * <br> } 
     * </p>
     * @param forceNewCatalog a flag to create a new catalog for the system
     * @return vector list of pathnames
     * @see DSSFile#getCatalogedPathnames()
     */
    @Scriptable
    public Vector getCatalogedPathnames(boolean forceNewCatalog) {
        // "A=*" takes the DSS search path, where "*" becomes "@", so every pathname matches.
        return getCatalogedPathnames("A=*", forceNewCatalog);
    }

    /**
     * fill vector with list of pathnames contained in a dss file with the 
     * input filter 
     * @param filter the input filter of the a-part like "A=* " 
     * @return vector of names matching the filter
     * @see DSSFile#getCatalogedPathnames(String,boolean)
     */
    @Scriptable
    public Vector getCatalogedPathnames(String filter) {
        return getCatalogedPathnames(filter, false);
    }

    /**
     * search the pathnames using a pattern match
     * <p>
     * A pattern with a part letter A to F before "=" is passed to the DSS search;
     * any other pattern is matched against all pathnames, with * as wildcard
     * and a leading ! to invert the match.
     * </p>
     * @param pattern the pattern to match the path name
     * Example <b>"A=b* "</b> will return a vector of names with a-part starting with b
     * @return the vector of strings that matches the pattern
     * @see DSSFile#getCatalogedPathnames(String,boolean)
     */
    @Scriptable
    public Vector searchPathnames(String pattern) {
        //-- new pattern specs
        //  Use * for asterisk pair e.g., A=b*  instead of @
        //  Use ! for not pattern compliment
        Vector pathnames = new Vector();
        _dataManager.setDSSFileName(_filename);
        // pattern must be non-null.
        String upperPattern = pattern.toUpperCase();
        boolean isSearchDSSFormat = false;
        // Only the letter just before the first "=" decides the search mode. "A=b*" and "!C=RES*"
        // both take the DSS path; "*FLOW*" does not.
        int index = pattern.indexOf("=");
        try {
            if (index >= 1) {
                char c = upperPattern.charAt(index - 1);
                switch (c) {
                    case 'A':
                    case 'B':
                    case 'C':
                    case 'D':
                    case 'E':
                    case 'F':
                        isSearchDSSFormat = true;
                }
            }
        } catch (NullPointerException e) {
            throw e;
        }

        if (isSearchDSSFormat) {
            //format search string to DSS
            String fmtString = upperPattern.replaceAll("\\*", "@");
            fmtString = fmtString.replaceAll("!", "#");
            _dataManager.searchDSSPaths(fmtString, pathnames);
        } else {
            //format search string to java regex
            //get max number of records
            int numbRecords = _dataManager.numberRecords();
            Vector tmpList = new Vector(numbRecords);
            // Without a part letter, every pathname is fetched with a " " filter and then matched
            // here one by one.
            _dataManager.searchDSSPaths(" ", tmpList);

            //format search string
            String fmtString = upperPattern.replaceAll("@", "*");
            // The result is a Java regex matched against the whole pathname. "*FLOW*" becomes
            // ".*FLOW.*". Other characters keep their regex meaning, so "." matches any character.
            // Because the pattern was upper-cased, letters match only upper-case text.
            fmtString = fmtString.replaceAll("\\*", ".*");
            fmtString = fmtString.replaceAll("#", "!");
            boolean tmpFlag = false;
            // A leading "!" inverts the match. "!*OBS/" keeps the paths that do not end in "OBS/".
            boolean isNotMatch = fmtString.startsWith("!");
            if (isNotMatch) {
                fmtString = fmtString.substring(1);
            }

            for (int i = 0; i < tmpList.size(); i++) {
                String tmp = (String) tmpList.get(i);
                try {
                    tmpFlag = tmp.matches(fmtString);
                } catch (NullPointerException e) {
                    throw e;
                }
                if (isNotMatch) {
                    tmpFlag = !tmpFlag;
                }

                if (tmpFlag) {
                    pathnames.add(tmp);
                }
            } //--end for loop
        }

        return pathnames;
    }

    /**
     * fill vector with list of pathnames contained in a dss file with the
     * input filter string
     * <p>
     * A pattern with a part letter A to F before "=" is passed to the DSS catalog
     * search; any other pattern is matched against the whole catalog.
     * </p><code>
     * <property>
     *    <propertysheet title="Example">
     *       <property name="Filter" type="string">e.g., A=B* or !C=RES* </property>
     *         or
     *          <property name="Filter" type="string">e.g., !B=*</property>
     *     </propertysheet>
     *  </property></code>
     * @param pattern
     * @param forceNewCatalog  a boolean flag to create a new catalog for the system
     * @return a vector of strings that match the filter 
     * @see DSSFile#getCatalogedPathnames()
     */
    @Scriptable
    public Vector getCatalogedPathnames(String pattern,
            boolean forceNewCatalog) {
        //-- new pattern specs
        //  Use * for asterisk pair e.g., A=b*  instead of @
        //  Use ! for not pattern compliment
        Vector pathnames = new Vector();

        _dataManager.setDSSFileName(_filename);
        // The flag is set on the manager before either search runs.
        _dataManager.setForceNewCatalog(forceNewCatalog);

        String upperPattern = pattern.toUpperCase();
        boolean isSearchDSSFormat = false;

        //-- determine testing scheme
        int index = pattern.indexOf("=");
        try {
            if (index >= 1) {
                char c = upperPattern.charAt(index - 1);
                switch (c) {
                    case 'A':
                    case 'B':
                    case 'C':
                    case 'D':
                    case 'E':
                    case 'F':
                        isSearchDSSFormat = true;
                }
            }
        } catch (NullPointerException e) {
            throw e;
        }

        if (isSearchDSSFormat) {
            //format search string from magic to DSS magic
            String fmtString = upperPattern.replaceAll("\\*", "@");
            fmtString = fmtString.replaceAll("!", "#");

            //-- perform search
            _dataManager.searchDSSCatalog(fmtString, pathnames);
        } else {
            //-- initially read everything from DSS
            Vector tmpList = new Vector();
            // Same two-stage scheme as searchPathnames, but over the catalog search.
            _dataManager.searchDSSCatalog(" ", tmpList);

            //format search string from magic to Java magic
            String fmtString = upperPattern.replaceAll("@", "*");
            fmtString = fmtString.replaceAll("\\*", ".*");
            fmtString = fmtString.replaceAll("#", "!");

            //-- initialize testing scheme
            boolean stmp = false;
            boolean isNotMatch = fmtString.startsWith("!");
            if (isNotMatch) {
                fmtString = fmtString.substring(1);
            }

            //-- indiv. compare
            for (int i = 0; i < tmpList.size(); i++) {
                String tmp = (String) tmpList.get(i);
                try {
                    stmp = tmp.matches(fmtString);
                } catch (NullPointerException e) {
                    throw e;
                }
                // XOR with isNotMatch inverts the result when the pattern began with "!".
                stmp = stmp ^ isNotMatch;

                //-- add to list
                if (stmp) {
                    pathnames.add(tmp);
                }
            }
        }

        return pathnames;
    }

    //--Save the file to the Dss file --
    /**
    * save a DataContainer and return the save status
    * <p>
     * save the input container to the file named in the container
     * and show the result in a message dialog.
    * </p>
     * @param dc the input DataContainer to the DSS 
    * @return the save code status is true if save is succesfful 
    */
    @Override
    public boolean save(DataContainer dc) {
        // Saving goes through a separate DSSFile opened on dc.fileName, not this one's _filename.
        // Any exception turns into false, and its text is added to the message.
        boolean isSave = true;
        Exception ex = null;
        String msg = "";

        DSSFile dssFile = DSS.open(dc.fileName);
        try {
            dssFile.write(dc);
        } catch (Exception e) {
            isSave = false;
            ex = e;
            msg = ex.toString();
        }

        StringBuffer buf = new StringBuffer();
        if (isSave) {
            buf.append("Saved record:  ");
        } else {
            buf.append("Error in saving record: ");
        }
        buf.append(dc.fullName);
        buf.append("\nTo file ");
        buf.append(dc.fileName);

        if (!isSave) {
            buf.append("\n" + msg);
        }

        // A modal dialog is shown on both success and failure, so this path needs a display.
        JOptionPane.showMessageDialog(null, buf.toString(),
                "Saved Data Set", JOptionPane.INFORMATION_MESSAGE);

        return isSave;
    }

    /**
     * Enter a new, different path name and save the data there.
     * @param dc the datacontainer to save
     * @return the status if the file was saved
     */
    @Override
    public boolean saveAs(DataContainer dc) {
        SaveAs dialog = new SaveAs();
        try {
            dialog.setPathname(dc.fullName);
            // Only the pathname can change, so dc.fileName still chooses the target file.
            dialog.disableFileBrowser();   //the user only specifies the pathname
            dialog.setVisible(true);
            if (dialog.canceled()) {
                return false;
            }
        } catch (NullPointerException e) {
            throw e;
        }

        // dc.fullName is changed before saving, so the container keeps the new pathname even if
        // the save fails.
        dc.fullName = dialog.getPathname().toString();
        return save(dc);
    }

    /**
    * save a vector of DataContainers to the DSS and return the result.
    * <p>
     * Stops at the first element that is not a DataContainer or fails to save.
    * </p>
     * @param dataContainerToBeSaved the list of input DataContainers to save
    * @return 0 for pass -1 for fail
    */
    @Override
    public int save(Vector dataContainerToBeSaved) {
        // Stops at the first failure or non-DataContainer element. Elements saved before it stay
        // saved.
        for (int i = 0; i < dataContainerToBeSaved.size(); i++) {
            Object obj = dataContainerToBeSaved.elementAt(i);
            if (obj instanceof DataContainer) {
                DataContainer dc = (DataContainer) obj;
                boolean stmp;
                if (!(stmp = save(dc))) {
                    return -1;
                }
            } else {
                return -1;  //The object wasn't the proper class
            }
        }
        return 0;
    }

    /**
     * Enter a new, different path name for each DataContainer and save it there.
     * @param dataContainerToBeSaved the list of input DataContainers to save
     * @return the status if the files were saved
     */
    @Override
    public boolean saveAs(Vector dataContainerToBeSaved) {

        // A cancel or failure on one element stops the rest.
        for (int i = 0; i < dataContainerToBeSaved.size(); i++) {
            Object obj = dataContainerToBeSaved.elementAt(i);
            if (obj instanceof DataContainer) {
                DataContainer dc = (DataContainer) obj;
                boolean stmp;
                if (!(stmp = saveAs(dc))) {
                    return stmp;
                }
            } else {
                return false; //The object wasn't the proper class
            }
        }

        return true;
    }

    /**
     * check to see if this objects having this pathname exist and return a boolean
     * @param pathname the pathname to check in the DSS
     * @return true if pathname exists
     */
    @Scriptable
    public boolean recordExists(String pathname) {
        // The file name is set first, so this checks this DSSFile's file.
        _dataManager.setDSSFileName(_filename);
        return _dataManager.recordExists(pathname);
    }
};
