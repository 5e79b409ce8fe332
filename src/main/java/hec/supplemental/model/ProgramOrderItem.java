/*
 * Names a program that can run in a simulation and records whether it is a standard model. The
 * four shared constants are the standard ones. toString gives the bare name, so list views show it
 * as is.
 */
package hec.supplemental.model;

import java.io.Serializable;

/**
 * A program that can run in a simulation: the standard models, or a supplemental (custom) one.
 */
public class ProgramOrderItem implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final ProgramOrderItem RSS_MODEL = new ProgramOrderItem("RSS", true);
	public static final ProgramOrderItem RAS_MODEL = new ProgramOrderItem("RAS", true);
	public static final ProgramOrderItem FIA_MODEL = new ProgramOrderItem("FIA", true);
	public static final ProgramOrderItem RESPRM_MODEL = new ProgramOrderItem("ResPRM", true);

	private final String _name;
	private final boolean _standard;

	/**
	 * Both fields are final, so an item's name and kind never change once it is built.
	 */
	public ProgramOrderItem(String name, boolean standardModel)
	{
		_name = name;
		_standard = standardModel;
	}

	public String getName()
	{
		return _name;
	}

	public boolean isStandardModel()
	{
		return _standard;
	}

	@Override
	public String toString()
	{
		return _name;
	}
}
