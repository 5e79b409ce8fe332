package hec.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A branch of an if/else structure (IF, ELSE IF or ELSE) holding further parts (conditionals or what they select, e.g. allocation sets). */
public class Conditional implements Serializable
{
	private static final long serialVersionUID = 1L;
	public static final int IF = 0;
	public static final int ELSE_IF = 1;
	public static final int ELSE = 2;
	private static final String[] LABELS = {"IF", "ELSE IF", "ELSE"};

	private final int _type;
	private final List _children = new ArrayList();

	/** a branch of type IF, ELSE_IF or ELSE */
	public Conditional(int type)
	{
		_type = type;
	}

	public int getType()
	{
		return _type;
	}

	/** the parts held */
	public List getConditionalChildren()
	{
		return _children;
	}

	@Override
	public String toString()
	{
		return _type >= 0 && _type < LABELS.length ? LABELS[_type] : "";
	}
}
