package hec.db;

import hec.data.ITimeSeriesDescription;
import hec.data.h.e;
import hec.data.h.g;
import hec.data.h.h;
import hec.data.h.k;

import java.util.Date;
import java.util.NavigableSet;

/**
 * Time series text is tied to date times, while standard text is stored without regard to entry
 * time, and standard text templates are kept separately. minNoteCount and maxNoteCount are boxed
 * Long values, so they may be null. Version selection combines versionTime with maxVersion. The
 * count methods also take a NavigableSet of versionTimes. storeTimeSeriesText takes
 * publishToQueue, whereas storeTimeSeriesStandardText takes maxVersion. Standard text retrieve and
 * delete use an end bound named beforeEntryEndTime. The catalog method keeps its spelling
 * retreiveStandardTextCatalog.
 */
public interface TimeSeriesTextDao extends DataAccessObject {
    
 
  /**
   * Stores time series text data that was entered on specific date times. 
   * 
   * @param timeSeriesText
   * @param overrideProtection
   * @param publishToQueue 
   * @throws DbIoException
   */
  public void storeTimeSeriesText(k<hec.data.h.c> timeSeriesText,
      boolean overrideProtection,
      boolean publishToQueue)
      throws DbIoException;
  
  /**
   * Retrieves time series text data that was entered on specific date times. 
   * 
   * @param description
   * @param tz
   * @param startTime
   * @param endTime
   * @param versionTime
   * @param maxVersion
   * @param minNoteCount
   * @param maxNoteCount
   * @return
   * @throws DbIoException
   */
  public k<hec.data.h.c> retrieveTimeSeriesText(
      ITimeSeriesDescription description,
      String tz, Date startTime, Date endTime, 
      Date versionTime, boolean maxVersion, 
      Long minNoteCount, Long maxNoteCount)
      throws DbIoException;
  
  /**
   * Returns the count of time series notes for the given time series, time zone, start time, end time, versionTime and max versionTime.
   * @param description
   * @param tz
   * @param startTime
   * @param endTime
   * @param versionTimes
   * @param versionTime
   * @param maxVersion
   * @param minNoteCount
   * @param maxNoteCount
   * @return
   * @throws DbIoException
   */
  public Long getTimeSeriesTextCount(ITimeSeriesDescription description,
      String tz, Date startTime, Date endTime, NavigableSet<Date> versionTimes,
      Date versionTime, boolean maxVersion, 
      Long minNoteCount, Long maxNoteCount)
      throws DbIoException;
  

  
  /**
   * 
   * @param description
   * @param tz
   * @param startTime
   * @param endTime
   * @param versionTime
   * @param maxVersion
   * @param minNoteCount
   * @param maxNoteCount
   * @throws DbIoException
   */
  public void deleteTimeSeriesText(
      ITimeSeriesDescription description,
      String tz, Date startTime, Date endTime, 
      Date versionTime, boolean maxVersion, 
      Long minNoteCount, Long maxNoteCount)
      throws DbIoException;
  
  /**
   * Stores standard text data without regard to the date time is was entered.
   * 
   * @param timeSeriesStandardText
   * @throws DbIoException
   */
  public void storeTimeSeriesStandardText(
      k<g> timeSeriesStandardText,
      boolean overrideProtection, boolean maxVersion)
      throws DbIoException;
  
  /**
   * Retrieves standard text data that was entered on independent of date times.  
   * 
   * @param description
   * @param standardTextIdMask
   * @param entryStartTime
   * @param beforeEntryEndTime
   * @param versionTime
   * @param maxVersion
   * @param reportActivity
   * @param minNoteCount
   * @param maxNoteCount
   * @return
   * @throws DbIoException
   */
  public k<g> retrieveTimeSeriesStandardText(
      ITimeSeriesDescription description,
      e standardTextIdMask, 
      final Date entryStartTime, final Date beforeEntryEndTime,
        final Date versionTime, final boolean maxVersion,
        final boolean reportActivity,
        Long minNoteCount, Long maxNoteCount) throws DbIoException;
  
  /**
   * 
   * @param description
   * @param standardText
   * @param entryStartTime
   * @param beforeEntryEndTime
   * @param versionTime
   * @param maxVersion
   * @param minNoteCount
   * @param maxNoteCount
   * @throws DbIoException
   */
  public void deleteTimeSeriesStandardText(
      ITimeSeriesDescription description,
      e standardText, 
      final Date entryStartTime, final Date beforeEntryEndTime,
        final Date versionTime, final boolean maxVersion,
        Long minNoteCount, Long maxNoteCount)
      throws DbIoException;
  
  /**
   * Returls a count of notes associated with TimeSpan, START/END, and VERSION constraints.
   * 
   * @param description
   * @param standardTextCategory
   * @param entryStartTime
   * @param beforeEntryEndTime
   * @param versionTimes
   * @param versionTime
   * @param maxVersion
   * @param minNoteCount
   * @param maxNoteCount
   * @return
   * @throws DbIoException
   */
  public Long getTimeSeriesStandardTextCount(
      ITimeSeriesDescription description,
      e standardTextCategory,
      final Date entryStartTime,
      final Date beforeEntryEndTime,
      NavigableSet<Date> versionTimes,
      final Date versionTime, final boolean maxVersion,
      Long minNoteCount, Long maxNoteCount) throws DbIoException;
  
  /**
   * Stores standard text templates.
   * 
   * @param standardText
   * @param overrideProtection
   * @throws DbIoException
   */
  public void storeStandardText(h standardText,
      boolean overrideProtection)
      throws DbIoException;
  
  /**
   * Retrieves standard text templates.
   * 
   * @param standardTextId
   * @return
   * @throws DbIoException
   */
  public h retrieveStandardText(e standardTextId) throws DbIoException;
  
  /**
   * Deletes standard text templates.
   * 
   * @param standardTextId
   * @param da DeleteAction
   * @throws DbIoException
   */
  public void deleteStandardText(e standardTextId, 
      DeleteAction da) throws DbIoException;
  
  /**
   * 
   * @param standardTextId
   * @param standardTextMask
   * @return
   * @throws DbIoException 
   */
  public hec.data.h.d retreiveStandardTextCatalog(String standardTextId,
      String standardTextMask) throws DbIoException;
}
