package hec.data;

/** Sets up ParamDouble values of one parameter; the values are held in SI (unit system 2). */
public enum ParamDoubleSupport
{
	FLOW(Parameter.PARAMID_FLOW),
	ELEV(Parameter.PARAMID_ELEV),
	POWER(Parameter.PARAMID_POWER);

	private final int _parameterId;

	ParamDoubleSupport(int parameterId)
	{
		_parameterId = parameterId;
	}

	public int getParameterId()
	{
		return _parameterId;
	}

	/** makes the value one of this parameter in SI units */
	public void initParamDouble(ParamDouble pd)
	{
		pd.setParameterId(_parameterId);
		pd.setUnitSystem(Parameter.SI);
	}

	public String getSiUnits()
	{
		return Parameter.getUnitsStringForSystem(_parameterId, Parameter.SI);
	}
}
