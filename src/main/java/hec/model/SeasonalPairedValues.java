package hec.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Paired values that may change through the year: curves from dates ("01Jan", "15Jun"...) on,
 * or one curve for the whole year when there is no seasonal variation.
 */
public class SeasonalPairedValues implements Serializable
{
	private final List<String> _dates = new ArrayList<>();
	private final List<PairedValues> _curves = new ArrayList<>();
	private boolean _hasSeasonalVariation = false;
	private int _interpolationType = PairedValues.LINEAR;
	private int _paramXId = -1;
	private int _paramYId = -1;
	private int _unitSystem = 1;

	/** sets the curve from the date on (replacing one already there) */
	public void setData(PairedValues pv, String date)
	{
		int i = _dates.indexOf(date);
		if (i >= 0)
		{
			_curves.set(i, pv);
		}
		else
		{
			_dates.add(date);
			_curves.add(pv);
		}
	}

	public List<String> getDates()
	{
		return _dates;
	}

	/** the first curve (the whole-year curve without seasonal variation), or null */
	public PairedValues getPairedValues()
	{
		return _curves.isEmpty() ? null : _curves.get(0);
	}

	public PairedValues getPairedValues(String date)
	{
		int i = _dates.indexOf(date);
		return i < 0 ? null : _curves.get(i);
	}

	/** y at x from the first curve */
	public double getValue(double x)
	{
		PairedValues pv = getPairedValues();
		return pv == null ? Double.NEGATIVE_INFINITY : pv.interpolateY(x);
	}

	public boolean hasSeasonalVariation()
	{
		return _hasSeasonalVariation;
	}

	public void setHasSeasonalVariation(boolean b)
	{
		_hasSeasonalVariation = b;
	}

	public int getInterpolationType()
	{
		return _interpolationType;
	}

	public void setInterpolationType(int type)
	{
		_interpolationType = type;
		for (PairedValues pv : _curves)
		{
			pv.setInterpolationType(type);
		}
	}

	public void setParamXId(int id)
	{
		_paramXId = id;
	}

	public void setParamYId(int id)
	{
		_paramYId = id;
	}

	public int getParamXId()
	{
		return _paramXId;
	}

	public int getParamYId()
	{
		return _paramYId;
	}

	public void setUnitSystem(int unitSystem)
	{
		_unitSystem = unitSystem;
	}

	public int getUnitSystem()
	{
		return _unitSystem;
	}
}
