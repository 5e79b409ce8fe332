package hec.data.operations;

import hec.data.I;
import hec.data.j;
import hec.data.location.LocationTemplate;

import java.util.Date;
import java.util.NavigableMap;
import java.util.Set;

import rma.lang.Modifiable;

/**
 * A project's set of operational changes. T is the change type, and its ref type is bounded by
 * IPhysicalStructureOperationalChangeRef. Changes are held in a NavigableMap keyed by change date,
 * so they iterate in date order. windowAndLimit builds a new collection for a date window rather
 * than trimming this one. The merge that takes another collection may throw j.
 */
public interface IProjectOperationalChanges<T extends IPhysicalStructureOperationalChange<? extends IPhysicalStructureOperationalChangeRef>> extends Modifiable
{
	/**
	 * 
	 * @return location template of project for this collection of changes
	 */
	public abstract LocationTemplate getProjectLocationRef();

	/**
	 * 
	 * @return NavigableMap of operational changes keyed by change date
	 */
	public NavigableMap<Date, T> getOperationalChanges();

	/**
	 * Count of operational changes held, as opposed to the map of entries from
	 * getOperationalChanges.
	 */
	public abstract int size();

	/**
	 * mergeChanges suppleMap to this. Also has option to keep undefined changes.
	 *
	 * @param suppleMap
	 *            - Map whose entries will be merged into the current entries
	 * @param clearOthers
	 *            - if true, clear everything not in suppleMap
	 * @param keepUndefined
	 *            - flag indicating if undefined changes should be kept.
	 */
	public abstract void mergeOperationalChanges(
			NavigableMap<Date, T> suppleMap,
			boolean clearOthers, boolean keepUndefined);

	/**
	 * mergeChanges suppleOCs to this
	 *
	 * @param suppleOCs
	 *            - operational changes to merge into this
	 * @param clearOthers
	 *            - if true, clear everything not in suppleOCs
	 * @param keepUndefined
	 *            - flag indicating if undefined changes should be kept.
	 * @throws j
	 */
	public abstract void mergeOperationalChanges(
			IProjectOperationalChanges<T> suppleOCs,
			boolean clearOthers, boolean keepUndefined) throws j;

	/**
	 * Returns the map keyed by applicable time windows.
	 */
	public abstract I getTimeWindowMap();

	/**
	 * Clears the time window map
	 */
	public abstract void clearTimeWindowMap();

	/**
	 * creates new operational changes within the start/end dates
	 *
	 * @param startDT
	 *            - start date
	 * @param endDT
	 *            - end date
	 * @param keepLayers
	 *            - Keep layer states?
	 * @param newPrecision
	 *            - New precision
	 * @param clearUndefinedOutsideWindow
	 *            - if true, undefined changes outside the window are removed
	 */
	public abstract IProjectOperationalChanges<T> windowAndLimit(
			Date startDT, Date endDT, boolean keepLayers, int newPrecision, boolean clearUndefinedOutsideWindow);
	
	/**
	 * Get Operational Change for key
	 * 
	 * @return T extends IPhysicalStructureOperationalChange<? extends IPhysicalStructureOperationalChangeRef>
	 */
	public T getOperationalChange(Date key);

	/**
	 * Deletes set of operational changes.
	 *
	 * @param dateKeys
	 *            - change dates of the changes to delete
	 */
	public abstract void deleteOperationalChanges(Set<Date> dateKeys);

	/**
	 * Removes all physical structure operational changes that are undefined
	 */
	public abstract void clearUndefinedChanges();
}
