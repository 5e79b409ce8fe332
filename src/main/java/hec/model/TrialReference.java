package hec.model;

import java.io.Serializable;

/** Names one trial of a simulation run. */
public class TrialReference implements Serializable
{
	public String name;
	public int index;

	public TrialReference(String name, int index)
	{
		this.name = name;
		this.index = index;
	}
}
