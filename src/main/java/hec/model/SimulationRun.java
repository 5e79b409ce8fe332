package hec.model;

import hec.event.ModifiableListener;
import hec.lang.LockFailedException;

import java.util.Vector;

/** A run of a simulation: the model alternatives it computes and its trials. */
public interface SimulationRun
{
	String getName();

	String getDescription();

	String getKey();

	String getUserName();

	/** the run's AltItems */
	Vector getAltList();

	ModelAlt getModelAlt(AltItem altItem);

	ModelAlt getModelAlt(String program);

	/** the run's TrialRuns */
	Vector getTrials();

	/**
	 * Locks (or unlocks) the run's model alternatives.
	 * @throws LockFailedException when another user holds one of them
	 */
	boolean setModelsLocked(int lockType) throws LockFailedException;

	boolean areManagersModified();

	void saveManagers();

	void addModifiableListener(ModifiableListener l);

	void removeModifiableListener(ModifiableListener l);
}
