package hec.client;

/**
 * Told when a simulation run has finished.
 */
public interface RunObserver
{
	/** @param simMode the simulation mode the run belongs to */
	void runComplete(Object simMode);
}
