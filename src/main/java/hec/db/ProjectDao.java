/*
 * Declares the database operations for projects. These cover catalog and list retrieval,
 * single-project store, rename and delete, and status updates. They also cover locks and the right
 * to revoke locks. requestLock returns a String, and releaseLock and denyLockRevocation take a
 * String lock id. isLocked, catLocks and revokeLock instead address a project by location template
 * and project id.
 */
package hec.db;

import hec.data.location.LocationTemplate;
import hec.data.project.IProject;
import hec.data.project.IProjectCatalog;
import hec.data.project.IProjectData;
import hec.data.tx.DescriptionTx;

import java.util.Date;
import java.util.List;
import java.util.Set;

public interface ProjectDao extends DataAccessObject {

    IProjectCatalog retrieveProjectCatalog(String officeId) throws DbIoException;

    List<IProject> retrieveProjectList(String officeId) throws DbIoException;

    /**
     * Addresses the project by location template and name. Rename and retrieve use office id and
     * project id strings.
     */
    void deleteProject(LocationTemplate templateLocation, String name) throws DbIoException;

    void renameProject(String officeId, String oldId, String newId) throws DbIoException;

    IProject retrieveProject(String officeId, String projectId) throws DbIoException;

    void storeProject(IProject project) throws DbIoException;

    /**
     * Takes the status date and the project date as separate values. It returns a Date for the
     * published update.
     */
    Date publishStatusUpdate(LocationTemplate templateLocation, String projectId
            , String comment, DescriptionTx description, Date statusDate, Date projectDate)
            throws DbIoException;

    boolean isLocked(LocationTemplate templateLocation, String projectId)
            throws DbIoException;

    List<hec.data.project.c> catLocks(LocationTemplate templateLocation
            , String projectId) throws DbIoException;

    /**
     * Takes an int lock type and a renew flag, and returns a String.
     */
    String requestLock(LocationTemplate templateLocation
            , String projectId, int lockType, boolean renew) throws DbIoException;

    void releaseLock(String lockId)
            throws DbIoException;

    void revokeLock(LocationTemplate templateLocation
            , String projectId, int lockType) throws DbIoException;

    void denyLockRevocation(String lockId)
            throws DbIoException;

    /**
     * Applies one canRevokeAllLocks flag, for one user and category, across every location
     * template in the list.
     */
    void updateLockRevokerRights(String officeId
            , List<LocationTemplate> templateLocationList, boolean canRevokeAllLocks, String userId
            , String categoryId) throws DbIoException;

    List<hec.data.project.d> catLockRevokerRights(LocationTemplate templateLocation
            , String userId) throws DbIoException;

    Set<IProjectData> retrieveProjectDescriptorData()
            throws DbIoException;
}
