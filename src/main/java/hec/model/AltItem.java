/*
 * A value object for one model alternative. Equality needs the same index and the same program and
 * alternative names ignoring case, so "HMS"/"Run1"/2 equals "hms"/"RUN1"/2.
 */
package hec.model;

import java.io.Serializable;

/** One model alternative of a simulation run: the model program, the alternative's name and index. */
public class AltItem implements Serializable
{
	private String _program;
	private String _altName;
	/**
	 * -1 is what the no-argument constructor leaves until an index is set.
	 */
	private int _altIndex = -1;

	public AltItem()
	{
	}

	public AltItem(String program, String altName, int altIndex)
	{
		_program = program;
		_altName = altName;
		_altIndex = altIndex;
	}

	public String getProgram()
	{
		return _program;
	}

	public void setProgram(String program)
	{
		_program = program;
	}

	public String getAltName()
	{
		return _altName;
	}

	public void setAltName(String name)
	{
		_altName = name;
	}

	public int getAltIndex()
	{
		return _altIndex;
	}

	public void setAltIndex(int index)
	{
		_altIndex = index;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof AltItem))
		{
			return false;
		}
		AltItem a = (AltItem) o;
		return _altIndex == a._altIndex && eq(_program, a._program) && eq(_altName, a._altName);
	}

	private static boolean eq(String a, String b)
	{
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	@Override
	public int hashCode()
	{
		// The hash uses only the upper-cased program and the index, which equal items share, so it
		// stays consistent with the case-insensitive equals.
		return (_program == null ? 0 : _program.toUpperCase().hashCode()) * 31 + _altIndex;
	}

	@Override
	public String toString()
	{
		return _program + ":" + _altName;
	}
}
