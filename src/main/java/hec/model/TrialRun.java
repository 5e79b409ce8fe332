package hec.model;

/** A trial of a simulation run (a run computed with changed settings). */
public interface TrialRun
{
	String getName();

	TrialReference getTrialReference();
}
