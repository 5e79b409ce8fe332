/*
 * Holds one search hit as four immutable values fixed in the constructor, with getters and a
 * one-line text form.
 */
package hec.rss.client.scriptsSearch;

import hec.rss.model.StateVariable;

/** One script line holding the searched text: the variable, its section, the line and its number (from 1). */
public class ScriptMatch
{
	private final StateVariable _stateVariable;
	private final StateVariableScriptType _type;
	private final String _line;
	private final int _lineNumber;

	public ScriptMatch(StateVariable stateVariable, StateVariableScriptType type, String line, int lineNumber)
	{
		_stateVariable = stateVariable;
		_type = type;
		_line = line;
		_lineNumber = lineNumber;
	}

	public StateVariable getStateVariable()
	{
		return _stateVariable;
	}

	public StateVariableScriptType getScriptType()
	{
		return _type;
	}

	public String getLine()
	{
		return _line;
	}

	public int getLineNumber()
	{
		return _lineNumber;
	}

	@Override
	public String toString()
	{
		return _stateVariable.getName() + " " + _type + " " + _lineNumber + ": " + _line;
	}
}
