package rma.util;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Sorting of mixed objects: Comparable objects of one class by compareTo, anything else by
 * its text, ignoring case.
 */
public final class RMASort
{
	private static final Comparator<Object> ORDER = RMASort::compare;

	private RMASort()
	{
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static int compare(Object a, Object b)
	{
		if (a == b)
		{
			return 0;
		}
		if (a == null)
		{
			return -1;
		}
		if (b == null)
		{
			return 1;
		}
		if (a instanceof Comparable && a.getClass().isInstance(b) && !(a instanceof String))
		{
			return ((Comparable) a).compareTo(b);
		}
		if (a instanceof Number && b instanceof Number)
		{
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		}
		return String.CASE_INSENSITIVE_ORDER.compare(a.toString(), b.toString());
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void quickSort(List list)
	{
		if (list != null)
		{
			list.sort(ORDER);
		}
	}

	public static void quickSort(Object[] array)
	{
		if (array != null)
		{
			Arrays.sort(array, ORDER);
		}
	}

	/**
	 * Sorts rows (each a List of cells) on the given columns, the first column deciding first.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void multipleColumnSort(int[] columns, List rows, boolean ascending)
	{
		if (rows == null || columns == null)
		{
			return;
		}
		Comparator<Object> byRow = (r1, r2) -> {
			for (int c : columns)
			{
				int d = compare(((List) r1).get(c), ((List) r2).get(c));
				if (d != 0)
				{
					return ascending ? d : -d;
				}
			}
			return 0;
		};
		rows.sort(byRow);
	}
}
