/*
 * Declares the database operations for location groups and the categories that hold them. Groups
 * are found through a LocationCategoryRef plus an office id, or through plain office, category and
 * group id strings. Each call reports database failures as DbIoException.
 */
package hec.db;

import hec.data.location.LocationCategoryRef;
import hec.data.location.LocationGroup;
import hec.data.location.LocationGroupSet;
import hec.data.location.LocationTemplate;

import java.sql.Connection;
import java.util.Collection;

public interface LocationGroupDao extends DataAccessObject {

  /**
   * Returns every group in the given category for the given office, as one LocationGroupSet.
   */
  public LocationGroupSet retrieveLocationGroups(LocationCategoryRef locationCategoryRef, String officeId)
      throws DbIoException;

  /**
   * Like retrieveLocationGroups, but limited to the groups that the template's location belongs
   * to.
   */
  public LocationGroupSet retrieveLocationGroupsContaining(LocationTemplate templateLocation,
      LocationCategoryRef locationCategoryRef, String officeId) throws DbIoException;

  public LocationGroup retrieveLocationGroup(LocationCategoryRef locationCategoryRef, String officeId,
      String locationGroupName) throws DbIoException;

  /**
   * Finds the group by the category's office id, the category id and the old name. It can set a
   * new long name in the same call.
   */
  public void renameLocationGroup(String categoryOfficeId, String categoryId, String oldGroupName, String newGroupName,
      String newLongName) throws DbIoException;

  /**
   * Takes the id of the user making the delete along with the office, category and group ids.
   */
  public void deleteLocationGroup(String officeId, String categoryId, String groupId, String userId) throws DbIoException;

  public void storeLocationGroup(LocationGroup locationGroup) throws DbIoException;

  public void deleteLocationCategory(LocationCategoryRef locationCategoryRef) throws DbIoException;

  public void storeLocationCategory(hec.data.location.a locationCategory) throws DbIoException;

  public Collection<LocationCategoryRef> retrieveLocationCategoryRefs(String officeId) throws DbIoException;

  /**
   * 
   * @throws DbIoException
   */
  public void unassignLocationGroup(String officeId, String categoryId, 
      String groupId, String locationIdMask, boolean searchLimited) throws DbIoException;

  /**
   * Takes masks rather than single ids, so one call can assign many locations. The defaultValue
   * and commentText are passed along with each assignment.
   */
  public void assignLocationGroup(String officeId, String categoryId, String lgidMask
                                     , String lidMask, String ldnMask, Number defaultValue, String commentText) throws DbIoException;

  /**
   * The only method here that takes a caller's Connection. The regex is matched against category
   * ids for the given office.
   */
  public Collection<LocationCategoryRef> retrieveLocationCategoriesLike(Connection conn, String regex, String office) throws DbIoException;
}
