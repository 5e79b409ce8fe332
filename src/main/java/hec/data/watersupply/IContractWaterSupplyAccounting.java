package hec.data.watersupply;

import hec.data.I;
import hec.data.j;
import hec.data.location.LocationTemplate;

import java.util.Date;
import java.util.Map;
import java.util.NavigableMap;

import rma.lang.Modifiable;

/**
 * Accounting for one water user contract, grouped by pump. Each pump's entries sit in a
 * NavigableMap keyed by Date, so a pump holds at most one entry per key date and iterates in
 * ascending date order. Callers that need a range or the nearest date can use the map's own
 * navigation rather than scanning. Both mergeAccounting forms can throw j. The single-pump form
 * takes the pump location separately from the map. The other form applies removeMissing to every
 * pump found in the incoming object. windowAndLimit returns a new object, so the receiver keeps
 * its full data.
 */
public interface IContractWaterSupplyAccounting extends Modifiable {

	/**
	 * @return waterSupplyContractRef - contract for which data are accounted
	 */
	IWaterUserContractRef getWaterUserContractRef( );

	/**
	 * return number of pumps with accounting data
	 * 
	 * @return number of pumps, 0 if there are no pumps or no accounting data
	 */
	int size();
	
	/**
	 * return all pumps and accounting data for those pumps
	 * 
	 * @return Map<LocationTemplate, NavigableMap<Date,IWaterSupplyPumpAccounting>> each entry 
	 * is the location of a pump and the accounting data for that pump
	 */
	Map<LocationTemplate, NavigableMap<Date, IWaterSupplyPumpAccounting>> getAllPumpAccounting( );

	/**
	 * return all pumps for which there is accounting data within the specified time window
	 * and accounting data within the specified time window
	 * 
	 * @return Map<LocationTemplate, NavigableMap<Date,IWaterSupplyPumpAccounting>> each entry 
	 * is the location of a pump and the accounting data for that pump
	 */
	Map<LocationTemplate, NavigableMap<Date, IWaterSupplyPumpAccounting>> getAllPumpAccounting(Date earlySearchDatetime, Date lateSearchDatetime);

	/**
	 * return accounting data for the pump specified by pumpRef.
	 * <p>
	 * pumpRef properties:
	 * <li> isLocationBased == isStationBased == false: the IWaterPumpRef.getPumpLocation() field will return 
	 * a string in the format USACE_OFFICE/STATION_NAME, where the lowercase names are literal strings. 
	 * <li> isLocationBased == isStationBased == true: the IWaterPumpRef.getPumpLocation() field will return 
	 * a string in the format USACE_OFFICE/pumpName, where the lowercase name is a literal string and
	 * pumpName is a valid pump name assigned to STATION_NAME. If the pumpName is not valid, the result
	 * is undefined.
	 * 
	 * @param pumpRef feature and station/location reference
	 * @return null if pumpRef is null or pumpRef with(isLocationBased == false and isStationBased == true), 
	 * an empty array if there is no accounting data for the specified pump. The data are sorted in order of
	 * IWaterSupplyPumpAccounting.getTransferStartDatetime, and TransferStartDatetime and AccountingTypePK
	 * are unique within the array.
	 */
	NavigableMap<Date,IWaterSupplyPumpAccounting> getPumpAccounting(LocationTemplate pumpRef);

	
	/**
	 * return accounting data for the pump specified by pumpRef. Only data with known accounting 
	 * periods that occur within the specified time window are returned; data with unknown accounting 
	 * periods are included.
	 * <p>
	 * pumpRef properties:
	 * <li> isLocationBased == isStationBased == false: the IWaterPumpRef.getPumpLocation() field will return 
	 * a string in the format USACE_OFFICE/STATION_NAME, where the lowercase names are literal strings. 
	 * <li> isLocationBased == isStationBased == true: the IWaterPumpRef.getPumpLocation() field will return 
	 * a string in the format USACE_OFFICE/pumpName, where the lowercase name is a literal string and
	 * pumpName is a valid pump name assigned to STATION_NAME. If the pumpName is not valid, the result
	 * is undefined.
	 * 
	 * @param pumpRef feature and station/location reference
	 * @param startDateTime in runtime window
	 * @param endDateTime in runtime window
	 * @return null if pumpRef is null or pumpRef with (isLocationBased == false and isStationBased == true), 
	 * an empty list if there is no accounting data for the specified pump. The data are sorted in order of
	 * IWaterSupplyPumpAccounting.getTransferStartDatetime, and TransferStartDatetime and AccountingTypePK
	 * are unique within the list.
	 */

	NavigableMap<Date,IWaterSupplyPumpAccounting> getPumpAccounting(LocationTemplate pumpRef, 
			Date startDateTime, Date endDateTime);
	
	/**
	 * add the list of IWaterSupplyUsePumpAccounting to the existing list
	 * 
	 * @param accounting the IWaterSupplyUsePumpAccounting to add to the existing
	 * list 
	 * @param overWrite true, add when TransferStartDatetime and all objects in 
	 * the PhysicalTransferType are equal.
	 * @param pumpPumpLocation pumpRef to which the accounting data belongs
	 * @param removeMissing true, accounting data that are missing from accounting
	 * that are not in time range of accounting data are removed
	 */
	void mergeAccounting(LocationTemplate pumpPumpLocation, 
			NavigableMap<Date, IWaterSupplyPumpAccounting> accounting, 
			boolean overWrite, boolean removeMissing) throws j;

	/**
	 * add the list of IWaterSupplyUsePumpAccounting to the existing list
	 * 
	 * @param accounting the IWaterSupplyUsePumpAccounting to add to the existing
	 * list
	 * @param overWrite true, add when TransferStartDatetime is equal
	 * @param removeMissing apply to each pumpRef in accounting 
	 */
	void mergeAccounting(
			IContractWaterSupplyAccounting accounting,
			boolean overWrite, boolean removeMissing) throws j;


	/**
	 * return all LocationTemplates with known pump time windows 
	 * 
	 * @return a Map<LocationTemplate, I> each entry contains a LocationTemplate 
	 * with known pump time windows and an object that holds the pump time windows. Use 
	 * IPumpAccountingTimeWindowMap.get to extract the time windows for a specific pump.
	 */
	Map<LocationTemplate, I> getPumpTimeWindowMap( );
	
	/**
	 *  return pump time windows
	 * @param pumpRef
	 * @return an object that holds the (pumpRef.isLocationBased() == false && pumpRef.isStationBased() == true) time windows for the
	 * specified pump, null if no accounting time windows are known for the specified pumpRef or if 
	 * pumpRef.isLocationBased() == true &&  pumpRef.isStationBased() == true.
	 */
	I getTimeWindowMap(LocationTemplate pumpRef);
	
	/**
	 * remove all pump time windows
	 * See IPumpAccountingTimeWindowMap
	 */
	void clearPumpTimeWindowMaps( );
	/**
	 * @param earlyRuntimeWindow
	 * @param lateRuntimeWindow
	 * @param clip
	 * @param removeMissingCount
	 * @return a clone of this object with all accounting data, time windows, and logs restricted to 
	 * the time window specified by (earlyRuntimeWindow, lateRuntimeWindow). All time windows 
	 * that match the specified runtime window are kept.
	 */
	IContractWaterSupplyAccounting windowAndLimit(Date earlyRuntimeWindow,
			Date lateRuntimeWindow, boolean clip, int removeMissingCount);

}
