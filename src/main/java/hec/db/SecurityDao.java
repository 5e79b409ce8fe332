package hec.db;

import hec.data.authorization.UserGroupList;

import java.util.List;
import java.util.Set;

/**
 *
 * SecurityDao defines the methods needed to interact with security tables and
 * security services.
 *
 */
public interface SecurityDao extends DataAccessObject {

	/**
	 *
	 * @param challenge the password to compare against the previously stored value
	 * @throws DbIoException
	 */
	public void password( String challenge ) throws DbIoException;

	/**
	 *
	 * @return true if the user is ALLOWED to write data. This is different than a simple permission. This means that the
	 * user has write permissions AND the database is in write mode. Meaning if the database is in read mode this will return false even if
	 * the user has write permissions.
	 * @throws DbIoException
	 */
	public boolean canWrite() throws DbIoException;

	/**
	 *
	 * @return true if the user has it is allowed to create new TimeSeries data
	 * @throws DbIoException
	 */
	boolean canCreateTimeSeries() throws DbIoException;

	/**
	 *
	 * @param dataset
	 * @return true if the user is allowed to read values from the dataset, that is the TS_CODE feature will be used to determine read permissions
	 * @throws DbIoException
	 */
	boolean canReadTimeSeries( hec.data.tx.DescriptionTx dataset ) throws DbIoException;

	/**
	 *
	 * @param dataset
	 * @return true if the user is allowed to write values to dataset. That is use, TS_CODE to determine write permissions
	 * @throws DbIoException
	 */
	boolean canWriteTimeSeries( hec.data.tx.DescriptionTx dataset ) throws DbIoException;

	/**
	 *
	 * @return the User office id
	 * @throws DbIoException
	 */
	public String getUserOfficeId() throws DbIoException;

	/**
	 *
	 * @param officeId - officeId to filter queries
	 * @throws DbIoException
	 *
	 * <p>When the user has a system account they must narrow their focus to Particular Office</p>
	 */
	public void setSessionOfficeId(String officeId) throws DbIoException;

	/**
	 *
	 * @param officeIds - for a user who has one office it will be set the first element.
	 *   If the user has multiple offices it will be a String array of distinct officeIds.
	 * @param officeNames - for a user with one office this array will be set with the office name otherwise
	 *   it will be null
	 * @throws DbIoException
	 */
	public void getUserOfficeData(String[] officeIds, String[] officeNames) throws DbIoException;

	/**
	 * The password arrives already encrypted; this method takes no plain-text form.
	 */
	public void createUser(String userName, List<String> properties,
			String encryptedPassword) throws DbIoException;

	/**
	 * user_group_id keeps its underscore spelling, unlike the other parameters.
	 */
	public void updateUserData(String officeId, String userName,
			String fullUserName, String emailAddress, String bestPhone, String user_group_id)
			throws DbIoException;

	/**
	 * Delete takes only the user name, while lock, unlock and group membership also require an
	 * office id.
	 */
	public void deleteUser(String userName) throws DbIoException;

	/**
	 * Locking is per office. getUserState reports locked or unlocked for a given user office id.
	 */
	public void lockUser(String officeId, String userName) throws DbIoException;

	public void unlockUser(String officeId, String userName) throws DbIoException;

	/**
	 * Group membership is changed one group at a time here. storePrivilegeGroups instead clears
	 * the user's whole set and replaces it.
	 */
	public void addUserToGroup(String officeId, String userName, String groupName)
			throws DbIoException;

	public void removeUserFromGroup(String officeId, String userName, String groupName)
			throws DbIoException;

	/**
	 *
	 * @return The UserGroupList of privilege group data
	 * @throws DbIoException
	 */
	public UserGroupList getUserPrivilegeGroups(String userName, String userOfficeId) throws DbIoException;

	/**
	 *
	 * @return The UserGroupList of privilege group data
   * @deprecated use getUserPrivilegeGroups
	 * @throws DbIoException
	 */
	@Deprecated
	public UserGroupList getAssignedUserPrivilegeGroups(String userName, String userOfficeId) throws DbIoException;

	/**
	 * <p>Returns the user state: either user is locked or unlocked</p>
	 * @throws DbIoException
	 */
	public String getUserState(String userName, String userOfficeId) throws DbIoException;

	/**
	 * 
	 * @param userName user name to update group set
	 * @param userGroups - User group data
	 * @throws DbIoException - something went wrong connecting to db or dao not instantiated correctly
	 * <p>Clears the set and replaces it in the db</p>
	 */
	public void storePrivilegeGroups(String userName, UserGroupList userGroups) throws DbIoException;

	/**
	 * @return
	 * @throws DbIoException 
	 */
	public String getDbOfficeId() throws DbIoException;

	/**
	 * @return
	 * @throws DbIoException 
	 */
	public String getDbOfficeName() throws DbIoException;

	/**
	 * @param officeId 
	 * @return
	 * @throws DbIoException 
	 */
	public String getCwmsPermissions(String officeId) throws DbIoException;
	
	/**
	 * With retrieveInherited, this overload returns a List, while the single-argument overload
	 * returns a single String.
	 */
	public List<String> getCwmsPermissions(String officeId, boolean retrieveInherited) throws DbIoException;

	/**
	 * cwdbUserClause is passed through as given; it narrows the users returned.
	 */
	public List<String> getDBUsers(String cwdbUserClause) throws DbIoException;

	/**
   * <p>
   * Retrieves the list of office ids associated with the assigned privileges.
   * This applies to system wide assignments with the case of a privilege
   * assigned to the * (asterisk) office id.</p>.
   *
   * @param userName
   * @param userOfficeId 
	 * @return
	 * @throws DbIoException 
   */
  public Set<String> getOfficeIdSetForAssignedUserPrivilegeGroups(String userName, String userOfficeId) throws DbIoException;
}
