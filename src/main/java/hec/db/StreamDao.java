package hec.db;

import hec.data.f.IStream;
import hec.data.f.IStreamLocation;
import hec.data.f.IStreamReach;
import hec.data.location.LocationTemplate;

import java.util.Date;
import java.util.List;
import java.util.NavigableMap;
import java.util.Set;

/**
 * <p>
 * StreamDao provides access to stream reach data and miscellaneous
 * streamflow measurement methods.</p>
 *
 */
public interface StreamDao extends DataAccessObject {

    /**
     * Without a time window, each key maps to a single measurement, so two measurements with equal
     * keys cannot both appear.
     */
    public NavigableMap<hec.data.g.d, hec.data.g.c> retrieveStreamflowMeasurementMap(LocationTemplate locationMask
            , String officeId) throws DbIoException;

    /**
     * Keyed by Date with a list per key, so several measurements at the same time across matched
     * locations are kept. The window runs from the from date to the to date.
     */
    public NavigableMap<Date, List<hec.data.g.c>> retrieveStreamflowMeasurementMap(LocationTemplate locationMask
            , Date from, Date to, String officeId) throws DbIoException;

    /**
     * Because this takes a Set, measurements equal to each other collapse before storing. For
     * deletes, deleteStreamflowMeasurement returns false when nothing matches.
     * deleteStreamflowMeasurements removes every measurement when all its arguments are absent,
     * and needs begin whenever end is given. A full location id plus begin removes at most one
     * item, and matching is case insensitive.
     */
    public void storeStreamflowMeasurementSet(Set<hec.data.g.c> measurementSet)
            throws DbIoException;

    /**
     * Removes the specified measurement from the database.
     *
     * @param measurement
     * @return true if measurement found and deleted, false if not found
     * @throws DbIoException
     */
    public boolean deleteStreamflowMeasurement(hec.data.g.c measurement)
            throws DbIoException;

    /**
     * <p>Deletes the measurement(s) matching the specified location IM and time window.
     * All arguments are optional with the exception of the <em>begin</em> parameter
     * which is required if the <em>end</em> parameter is provided.</p>
     *
     * <p>If no parameters are provided, this method deletes all stream
     * measurements.</p>
     *
     * <p>If the IM component of the location mask contains a full location
     * identifier match and the begin date of the time window is provided, this
     * method should delete at most one item.</p>
     *
     * <p>If only the BM comonent of the location mask is provided, all
     * measurements at the specified BM should be deleted.</p>
     *
     * <p>All matches are case insensitive.</p>
     *
     * @param locationMask
     * @param begin
     * @param end
     * @throws DbIoException
     */
    public void deleteStreamflowMeasurements(LocationTemplate locationMask
            , Date begin, Date end)
            throws DbIoException;

    /**
     *
     * <p>Retrieves upstream StreamReach or StreamLocation objects for a given starting stream or
     * location. If 'includeReaches' equals <em>false</em>, the returning list will contain
     * augmented <em>StreamLocation</em> objects. The <em>StreamLocation</em> objects represent
     * physical hydrologic entities
     * (i.e. dams and outlet structures) associated with the starting StreamReach.</p>
     * 
     * @param srLocationId Starting point of traversal
     * @param includeReaches Flag to include StreamReach objects
     * @param includeLocations Flag to include StreamLocation objects
     * @param tz TimeZone
     * @return flat list of upstream objects (StreamLocation and/or StreamReach)
     * @throws DbIoException
     */
    public List<IStreamLocation> getUpstreamLocations(
    		  String srLocationId
            , Boolean includeReaches
            , Boolean includeLocations
            , String tz) throws DbIoException;

    /**
     *
     * <p>Retrieves downstream StreamReach or StreamLocation objects for a given starting stream or
     * location. If 'includeReaches' equals <em>false</em>, the returning list will contain
     * augmented <em>StreamLocation</em> objects. The <em>StreamLocation</em> objects represent
     * physical hydrologic entities
     * (i.e. dams and outlet structures) associated with the starting StreamReach.</p>
     * 
     * @param srLocationId Starting point of traversal
     * @param includeReaches Flag to include StreamReach objects
     * @param includeLocations Flag to include StreamLocation objects
     * @param tz TimeZone
     * @return flat list of downstream objects (StreamLocation and/or StreamReach)
     * @throws DbIoException
     */
    public List<IStreamLocation> getDownstreamLocations(
    		  String srLocationId
            , Boolean includeReaches
            , Boolean includeLocations
            , String tz) throws DbIoException;
    
    /**
     * Retrieves a list of all the StreamReaches in the specified
     * StreamCanonicalName.
     *
     * @param streamName
     * @return List of StreamReaches
     * @throws DbIoException
     */
    public List<IStreamReach> getReachesInStream(
    		String streamName, String tz) throws DbIoException;

    /**
     * Retrieves StreamCanonicalName information for the specified BaseLocationIdentifier
     * and PoolName.
     *
     * @param streamCanonicalId
     * @param tz
     * @return StreamCanonicalName object, null if no data exists for ID
     * @throws DbIoException - if any error occurs
     */
    public IStream getStream(String streamCanonicalId, String tz) throws DbIoException;
    
    /**
     * Retrieves the StreamLocation for the specified BaseLocationIdentifier
     * and PoolName.
     *
     * @param streamCanonicalId
     * @param streamStreamLocationId
     * @param tz
     * @return StreamLocation object, null if no data exists for ID
     * @throws DbIoException - if any error occurs
     */
    public List<IStreamLocation> getStreamLocations(
    		  String streamCanonicalId
            , String streamStreamLocationId
            , String tz) throws DbIoException;

    /**
     * Saves the specified CwmsStreamCanonicalName.
     * @param stream
     * @throws DbIoException
     */
    public void storeStream(IStream stream) throws DbIoException;
    
    /**
     * Saves the specified StarmmanStreamReach.
     *
     * @param starmmanStreamReach
     * @throws DbIoException
     */
    public void storeStreamReach(IStreamReach starmmanStreamReach)
        throws DbIoException;

    /**
     * Deletes the specified StarmmanStreamReach.
     *
     * @param starmmanStreamReach
     * @throws DbIoException
     */
    public void deleteStreamReach(IStreamReach starmmanStreamReach) 
    	throws DbIoException;
    
    /**
     * Returns a list of inflow streams.  The main use case here
     * is to build up the pool list.
     * @param downstreamCanonicalName
     * @param tz
     * @return
     * @throws DbIoException
     */
    public List<IStream> getInflowStreams(String downstreamCanonicalName, String tz)
        throws DbIoException;
    
    /**
     * @param streamReach
     * @param newName
     * @throws DbIoException
     */
    public void renameStreamReach(IStreamReach streamReach, String newName) throws DbIoException;
    
    /**
     * @param streamLocation
     * @throws DbIoException
     */
    public void storeStreamLocation(IStreamLocation streamLocation) throws DbIoException;
    
    /**
     * Retrieves all streams.
     * @return
     * @throws DbIoException
     */
    public List<IStream> retrieveAllStreams(String tz) throws DbIoException;
    
    /**
     * @param mask
     * @param tz 
     * @throws DbIoException
     */
    public void deleteStream(String mask, DeleteAction da, String tz) throws DbIoException;
    
    /**
     * @param name
     * @param stageName
     * @param tz
     * @throws DbIoException
     */
    public void deleteStreamLocation(String name, String stageName, String tz) throws DbIoException;
}
