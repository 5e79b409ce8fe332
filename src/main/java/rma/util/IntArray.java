/*
 * Holds ints in an array that starts with 8 slots and doubles when full; only the first size slots
 * hold values.
 */
package rma.util;

import java.util.Arrays;

/**
 * A growable list of int values.
 */
public class IntArray
{
	private int[] _values = new int[8];
	private int _size;

	public void add(int value)
	{
		if (_size == _values.length)
		{
			// Capacity grows from 8 to 16 to 32 and so on, so the array is copied only when it is
			// full.
			_values = Arrays.copyOf(_values, _size * 2);
		}
		_values[_size++] = value;
	}

	public int get(int index)
	{
		if (index < 0 || index >= _size)
		{
			throw new IndexOutOfBoundsException(index);
		}
		return _values[index];
	}

	public int size()
	{
		return _size;
	}

	public int[] toArray()
	{
		// Returns a copy trimmed to size, so the caller gets exactly size values.
		return Arrays.copyOf(_values, _size);
	}
}
