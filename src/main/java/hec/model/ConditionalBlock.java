package hec.model;

import hec.lang.NamedType;

import java.util.ArrayList;
import java.util.List;

/** A named block of conditional parts (e.g. an if/else-if/else group). */
public class ConditionalBlock extends NamedType
{
	private final List _conditionals = new ArrayList();

	public ConditionalBlock()
	{
	}

	public ConditionalBlock(String name)
	{
		super(name);
	}

	public void addConditional(Conditional c)
	{
		_conditionals.add(c);
		setModified(true);
	}

	public boolean removeConditional(Conditional c)
	{
		boolean removed = _conditionals.remove(c);
		if ( removed )
		{
			setModified(true);
		}
		return removed;
	}

	/** the branches (Conditionals) of the block */
	public List getConditionalChildren()
	{
		return _conditionals;
	}
}
