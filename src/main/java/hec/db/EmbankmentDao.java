package hec.db;

import hec.data.embankment.IEmbankment;
import hec.data.lookup.ILookupType;

import java.util.List;

/**
 * storeEmbankmentList requires the EmbankmentLocation to be set on every embankment before the
 * call. Retrieve and delete take a LocationTemplate, while rename takes an office id and
 * embankment ids. Structure types and protection types each have retrieve, set and remove methods.
 * Retrieve takes an office id; set and remove take only the lists.
 */
public interface EmbankmentDao extends DataAccessObject {    

  /**
   * Retrieves a list of embankment data for the specified LocationTemplateType.
   *
   * @param templateEmbankmentLocation
   * @return
   * @throws DbIoException
   */
  public List<IEmbankment> retrieveEmbankmentList(hec.data.location.LocationTemplate templateEmbankmentLocation)
          throws DbIoException;

  /**
   * Store a list of embankment data.  The EmbankmentLocation attribute
   * must be set for each embankment before storing.
   *
   * @param embankmentList
   * @throws DbIoException
   */
  public void storeEmbankmentList(List<IEmbankment> embankmentList) throws DbIoException;

  /**
   * Renames the specified embankment.
   * @param officeId
   * @param oldEmbnkId Name of embankment to rename
   * @param newEmbnkId New name for embankment
   * @throws DbIoException
   */
  public void renameEmbankment(String officeId, String oldEmbnkId, String newEmbnkId)
          throws DbIoException;

  /**
   * Deletes the embankment with the specified name.
   *
   * @param embankmentName Name of embankment to delete
   * @throws DbIoException
   */
  public void deleteEmbankment(hec.data.location.LocationTemplate templateEmbankmentLocation, String embankmentName) throws DbIoException;

  /**
   * @param officeId
   * @return
   * @throws DbIoException
   */
  public List<ILookupType> retrieveStructureTypeList(String officeId) throws DbIoException;

  /**
   * @throws DbIoException
   */
  public void setStructureTypeList(List<ILookupType> structureTypes) throws DbIoException;

  /**
   * @return
   * @throws DbIoException
   */
  public List<ILookupType> retrieveProtectionTypeList(String officeId) throws DbIoException;

  /**
   * Saves the list of protection types.
   * @throws DbIoException
   */
  public void setProtectionTypeList(List<ILookupType> protectionTypes) throws DbIoException;

  /**
   * @param protectionTypeList
   * @throws DbIoException
   */
  public void removeProtectionTypeList(List<ILookupType> protectionTypeList) throws DbIoException;

  /**
   * @param structureTypeList
   * @throws DbIoException
   */
  public void removeStructureTypeList(List<ILookupType> structureTypeList) throws DbIoException;
}
