package hec.db;

import hec.data.a.IBasin;
import hec.data.location.LocationTemplate;

import java.util.List;

/**
 * Basins are addressed by a LocationTemplate for retrieve and delete, but rename takes a bare
 * office id and old and new names, and store takes the whole IBasin. Callers moving between these
 * calls must supply the office id themselves for rename.
 */
public interface BasinDao extends DataAccessObject {

  /**
   * Returns the basin with the specified name.
   * 
   * @param templateBasinLocation
   * @return Basin specified by name
   * @throws DbIoException
   */
  public IBasin retrieveBasin(LocationTemplate templateBasinLocation) throws DbIoException;

  /**
   * Returns a list of all the basins defined in the database.
   * 
   * @return List of IBasins
   * @throws DbIoException
   */
  public List<IBasin> retrieveAllBasins() throws DbIoException;

  /**
   * Returns a list of the basins which contain the specified stream.
   * 
   * @param streamLocationName
   * @return List of IBasins
   * @throws DbIoException
   */
  public List<IBasin> retrieveBasinsForStream(String streamLocationName) throws DbIoException;

  /**
   * Saves the specified basin to the database.
   * 
   * @param basin Basin to save
   * @throws DbIoException
   */
  public void storeBasin(IBasin basin) throws DbIoException;

  /**
   * Deletes the specified basin from the database.
   * 
   * @param templateBasinLocation
   * @throws DbIoException
   */
  public void deleteBasin(LocationTemplate templateBasinLocation)
      throws DbIoException;

  /**
   * @param officeId
   * @param oldName
   * @param newName
   * @throws DbIoException
   */
  public void renameBasin(String officeId, String oldName, String newName)
      throws DbIoException;
}
