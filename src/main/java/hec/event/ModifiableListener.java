package hec.event;

import rma.lang.Modifiable;

/** Told when an object's modified state changes. */
public interface ModifiableListener
{
	void modifiedStateChanged(Modifiable modifiable, boolean modifiedState);
}
