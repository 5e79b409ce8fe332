package hec.db;

import hec.data.tx.AssignedTimeSeries;
import hec.data.tx.TimeSeriesCategory;
import hec.data.tx.TimeSeriesGroup;
import hec.data.tx.p;
import hec.data.tx.r;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This interface defines method signatures for creating, retrieving,
 * storing, updating, and deleting TimeSeriesGroup and TimeSeriesCategory objects
 * to/from a CWMS based database. These methods are invoked using the
 * {@link TimeSeriesGroupFactory} singleton implementation and are executed
 * asynchronously - results are returned immediately to the caller and data is
 * retrieved from the backend services in the background.
 *
 * <p>
 * The client may use methods in the {@link TimeSeriesGroup} and
 * {@link TimeSeriesCategory} classes to determine object state. Object state
 * changes to {@link TimeSeriesGroup#RETRIEVING} or
 * {@link TimeSeriesCategory#RETRIEVING} when the object is null or set to have
 * an empty set of children (for a category). Successful data retrieval from the
 * backend services will cause the state changes to either
 * {@link TimeSeriesGroup#COMPLETE_EMPTY} or
 * {@link TimeSeriesCategory#COMPLETE_EMPTY} if the data has no children.
 * Otherwise, a successful retrieve will change the object state to
 * {@link TimeSeriesGroup#COMPLETE} or
 * {@link TimeSeriesCategory#COMPLETE} indicating that all CWMS specific data is
 * available and ready for client (GUI) interaction.
 * </p>
 *
 *
 */
public interface TimeSeriesGroupDao extends DataAccessObject {

    /**
     * Validates and stores the specified TimeSeriesCategory.
     *
     * @param category
     * @param replace
     * @throws DbIoException
     */
    public void storeCategory(TimeSeriesCategory category, boolean replace)
            throws DbIoException;

    /**
     * Creates a new
     * <code>TimeSeriesCategory</code> in the database with the ID and category
     * name attributes copied from <code>binTsCategory</code>.
     *
     * @param binTsCategory
     * @param unitSystem
     * @throws DbIoException
     */
    public void newCategory(p binTsCategory, String unitSystem)
            throws DbIoException;

    /**
     * <ul>
     * <li>To create a new group, set the
     * <code>categoryId</code>, the <code>groupId</code>, and the
     * <code>groupName</code>.</li>
     *
     * <li>To delete an existing group, set the <code>groupId</code> to the value
     * of the
     * <code>TimeSeriesGroup</code> to delete and <code>groupName</code> to null.</li>
     *
     * <li>To rename an existing group, set both the <code>groupId</code> and the
     * <code>groupName</code> to the values of the <code>TimeSeriesGroup</code>
     * to rename.</li>
     * </ul>
     *
     * @param binGrpTsId
     * @param categoryId
     * @param groupId
     * @param unitSystem
     * @throws DbIoException
     */
    public void newGroup(r binGrpTsId, String categoryId,
            String groupId, String unitSystem) throws DbIoException;

    /*
     * Alternative other than tri-state property value to denote new, delete or rename
     * - create word
     * - delete word
     * - rename word becomes rename(basic identifying property)(word)
     */
    /**
     * <p>
     * Retrieves category reference data for all categories in the database.
     *
     * @param locRefOfficId
     * @return Collection of
     * <code>TimeSeriesCategoryBin</code> objects
     * @throws DbIoException
     */
    public Collection<p> retrieveCategoryRefs(String locRefOfficId)
            throws DbIoException;

    /**
     * @param binTsCategoryId
     * @return
     * @throws DbIoException
     */
    public p retrieveCategoryRef(p binTsCategoryId)
            throws DbIoException;

    /**
     * <p>
     * Retrieves category data for the specified categories from the database.</p>
     *
     * @param binTsCategories contains categories data with full data retrieved
     * @return Collection of
     * <code>TimeSeriesCategory</code> object composed from <code>binTsCategories</code>
     * @throws DbIoException
     */
    public Collection<TimeSeriesCategory> retrieveCategories(Collection<p> binTsCategories)
            throws DbIoException;

    /**
     * @param categoryRef
     * @return {@link TimeSeriesCategory}
     * @throws DbIoException
     */
    public TimeSeriesCategory retrieveCategory(p categoryRef)
            throws DbIoException;

    /**
     * <p>
     * Retrieves all group object references in the specified category.</p>
     *
     * @param binTsCategoryId
     * @return Collection of
     * <code>TimeSeriesGroup</code>
     * @throws DbIoException
     */
    public Collection<r> retrieveGroupRefs(p binTsCategoryId)
            throws DbIoException;

    /**
     * <p>
     * Retrieves all groups within the specified category.</p>
     *
     * @param binTsCategoryId
     * @return Collection of {@link TimeSeriesGroup}
     * @throws DbIoException
     */
    public Collection<TimeSeriesGroup> retrieveGroups(p binTsCategoryId)
            throws DbIoException;

    /**
     * <p>
     * Retrieves all objects in the specified category.</p>
     *
     * @param binTsCategoryGroups contains references to the desired groups
     * @return Collection of {@link TimeSeriesGroup}
     * @throws DbIoException
     */
    public Collection<TimeSeriesGroup> retrieveGroups(Collection<r> binTsCategoryGroups)
            throws DbIoException;

    /**
     * <p>
     * Returns a <code>r</code> with the ID and category name
     * attributes supplied by a call to retrieve.</p>
     *
     * @param binGrpTsId
     * @return
     * @throws DbIoException
     */
    public r retrieveGroupRef(r binGrpTsId)
            throws DbIoException;

    /**
     * <p>
     * Returns a <code>TimeSeriesGroup</code> interface with the data from the
     * database for the specified category and group.</p>
     *
     * @param binTsGroup
     * @return
     * @throws DbIoException
     */
    public TimeSeriesGroup retrieveGroup(r binTsGroup)
            throws DbIoException;

    /**
     * <p>
     * Removes all specified items from the specified category and group.</p>
     *
     * @param binGrpTsId
     * @param tsIdSet the time series identifiers of items to remove
     * @throws DbIoException
     */
    public void removeFromGroup(r binGrpTsId, Collection<String> tsIdSet)
            throws DbIoException;

    /**
     * <p>
     * Deletes the specified category and all of its assigned groups and time
     * series.</p>
     *
     * @param binTsCategory
     * @throws DbIoException
     */
    public void deleteCategory(p binTsCategory)
            throws DbIoException;

    /**
     * <p>
     * Deletes the specified group and all of its assigned items from the
     * database.</p>
     *
     * @param binGrpTsId
     * @throws DbIoException
     */
    public void deleteGroup(r binGrpTsId)
            throws DbIoException;

    /**
     * <p>
     * Assigns the specified path name to the specified group. If
     * <code>pathName</code> is <code>null</code>, then the group will be
     * assigned based on the current <code>groupPattern</code> property.</p>
     *
     * @param tsGroupRef
     * @param tsId
     * @param alarmThreshId
     * @param alarmTxtStatus
     * @param retroMinutes
     * @throws DbIoException
     */
    public void assignToGroup(r tsGroupRef,
            String tsId, Integer alarmThreshId, String alarmTxtStatus, String retroMinutes)
            throws DbIoException;

    /**
     * <p>
     * Saves the specified list of assigned time series changes to the database.
     * Each
     * <code>TimeSeriesGroup</code> has an entry in the
     * <code>assignedTimeSeries</code> list.</p>
     *
     * @param assignedTimeSeries a list of
     * <code>TimeSeriesGroup</code> objects that have been changed and need to be
     * updated
     * @throws DbIoException
     */
    public void storeAssignedTimeSeries(Map<r, List<AssignedTimeSeries>> 
    assignedTimeSeries)
            throws DbIoException;

    /**
     * <p>
     * Gets the assigned path names for the specified group from backend CWMS
     * database services.</p>
     *
     * <p>
     * The GUI will use this method when the user expands a group in the tree
     * view. This methos is invoked multiple times for the different groups as
     * it may be expected that only a small number of groups as opposed to all
     * groups are expanded in a typical session.</p>
     *
     * <p>
     * Invoking this method changes the object state to
     * <code>RETRIEVING</code> and when the data is retrieved, updateChildren is
     * called and the object changes to either
     * <code>COMPLETE_EMPTY</code> or <code>COMPLETE</code>.</p>
     *
     * @param tsGroupRef
     * @return {@link Set} of {@link AssignedTimeSeries}
     * @throws DbIoException
     *
     * @see TimeSeriesGroup#COMPLETE_EMPTY
     * @see TimeSeriesGroup#COMPLETE
     * @see TimeSeriesGroup#RETRIEVING
     */
    public Set<AssignedTimeSeries> retrieveAssignedTimeSeries(r tsGroupRef)
            throws DbIoException;
}
