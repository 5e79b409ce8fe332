/*
 * Plain holder of five counts, two for mapping sets and three for individual mappings, fixed at
 * construction and overwritable through setters.
 */
package hec.dataexchange.services.io;

public class MappingChangeCounts
{
	/**
	 * Set counts cover only inserts and updates; there is no count of deleted sets.
	 */
	private int setsInserted;
	private int setsUpdated;
	
	private int mappingsInserted;
	private int mappingsUpdated;
	private int mappingsDeleted;
	
	/**
	 * Arguments go in field order: sets inserted, sets updated, then mappings inserted, updated,
	 * deleted; all are ints, so swapped arguments still compile.
	 */
	public MappingChangeCounts(int setsInserted, int setsUpdated, int mappingsInserted, int mappingsUpdated, int mappingsDeleted)
	{
		super();

		this.setsInserted = setsInserted;
		this.setsUpdated = setsUpdated;
		this.mappingsInserted = mappingsInserted;
		this.mappingsUpdated = mappingsUpdated;
		this.mappingsDeleted = mappingsDeleted;
	}

	public int getMappingsDeleted()
	{
		return mappingsDeleted;
	}

	/**
	 * Each setter replaces the stored count rather than adding to it.
	 */
	public void setMappingsDeleted(int mappingsDeleted)
	{
		this.mappingsDeleted = mappingsDeleted;
	}

	public int getMappingsInserted()
	{
		return mappingsInserted;
	}

	public void setMappingsInserted(int mappingsInserted)
	{
		this.mappingsInserted = mappingsInserted;
	}

	public int getMappingsUpdated()
	{
		return mappingsUpdated;
	}

	public void setMappingsUpdated(int mappingsUpdated)
	{
		this.mappingsUpdated = mappingsUpdated;
	}

	public int getSetsInserted()
	{
		return setsInserted;
	}

	public void setSetsInserted(int setsInserted)
	{
		this.setsInserted = setsInserted;
	}

	public int getSetsUpdated()
	{
		return setsUpdated;
	}

	public void setSetsUpdated(int setsUpdated)
	{
		this.setsUpdated = setsUpdated;
	}
	
}
