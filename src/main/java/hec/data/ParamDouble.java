package hec.data;

import java.io.Serializable;

/** A value of a parameter in a unit system (1 English, 2 SI). */
public class ParamDouble implements Serializable
{
	private double _value = Double.NEGATIVE_INFINITY;
	private int _parameterId = -1;
	private int _unitSystem = Parameter.SI;

	public ParamDouble()
	{
	}

	public ParamDouble(double value, int parameterId, int unitSystem)
	{
		_value = value;
		_parameterId = parameterId;
		_unitSystem = unitSystem;
	}

	public double getValue()
	{
		return _value;
	}

	public void setValue(double value)
	{
		_value = value;
	}

	public int getParameterId()
	{
		return _parameterId;
	}

	public void setParameterId(int id)
	{
		_parameterId = id;
	}

	public int getUnitSystem()
	{
		return _unitSystem;
	}

	public void setUnitSystem(int unitSystem)
	{
		_unitSystem = unitSystem;
	}

	/** the value converted to the unit system (this object is not changed) */
	public double convertToUnitSystem(int unitSystem)
	{
		return Parameter.convert(_parameterId, _value, _unitSystem, unitSystem);
	}

	public String getUnits()
	{
		return Parameter.getUnitsStringForSystem(_parameterId, _unitSystem);
	}

	@Override
	public String toString()
	{
		return _value + " " + getUnits();
	}
}
