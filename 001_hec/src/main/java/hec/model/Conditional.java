package hec.model;

import java.util.List;

/** A part of an if/else structure that can hold further conditional parts. */
public interface Conditional
{
	/** the parts held (conditionals or what they select, e.g. allocation sets) */
	List getConditionalChildren();
}
