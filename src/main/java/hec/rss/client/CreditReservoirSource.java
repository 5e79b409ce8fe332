package hec.rss.client;

import java.util.Vector;

/** What the guide-curve credit editor edits: the credited reservoirs (CreditReservoirRefs) and the unit system of their storages. */
public interface CreditReservoirSource
{
	Vector getCreditResRefVec();

	void setCreditResRefVec(Vector refs);

	int getUnitSystem();
}
