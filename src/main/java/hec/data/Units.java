/*
 * Holds one unit-system code, which starts at 0. Equality, hash and text all depend only on that
 * code.
 */
package hec.data;

import java.io.Serializable;
import java.util.Objects;

/** The unit system data is asked for in (1 English, 2 SI; 0 = as stored). */
public class Units implements Serializable
{
	private int _unitSystem = 0;

	public Units()
	{
	}

	public Units(int unitSystem)
	{
		_unitSystem = unitSystem;
	}

	public Units(Units other)
	{
		// A null source gives code 0, the same as the no-argument constructor.
		_unitSystem = other == null ? 0 : other._unitSystem;
	}

	public int getUnitSystem()
	{
		return _unitSystem;
	}

	public void setUnitSystem(int unitSystem)
	{
		_unitSystem = unitSystem;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof Units && ((Units) o)._unitSystem == _unitSystem;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(_unitSystem);
	}

	@Override
	public String toString()
	{
		// Any code other than 2 or 1 prints as "Native", so 0 and an unknown code such as 3 look
		// the same.
		return _unitSystem == Parameter.SI ? "SI" : _unitSystem == Parameter.ENGLISH ? "English" : "Native";
	}
}
