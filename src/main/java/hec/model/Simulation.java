package hec.model;

/** A simulation: a period with runs of model alternatives. */
public interface Simulation extends SimulationPeriod
{
	boolean isModified();

	boolean removeTrial(AltItem alt, TrialReference trial);
}
