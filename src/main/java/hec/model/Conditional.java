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
	/** kinds of the value an IF / ELSE IF branch compares with; the value is kept (and saved) with the branch */
	public static final int VALUE_CONSTANT = 0;
	public static final int VALUE_DATE = 1;
	public static final int VALUE_DAY_OF_WEEK = 2;
	private int _valueType = VALUE_CONSTANT;
	private final double[] _constants = {Double.NaN, Double.NaN, Double.NaN};
	private String _date = "";
	private int _dayOfWeek = -1;
	/** comparison operators of an IF / ELSE IF branch: its variable against its value */
	public static final int LESS = 0;
	public static final int LESS_EQUAL = 1;
	public static final int EQUAL = 2;
	public static final int GREATER_EQUAL = 3;
	public static final int GREATER = 4;
	public static final int NOT_EQUAL = 5;
	public static final String[] OPERATORS = {"<", "<=", "=", ">=", ">", "!="};
	private int _operator = GREATER;
	private TimeSeriesConditionalComparable _variable;

	/** a branch of type IF, ELSE_IF or ELSE */
	public Conditional(int type)
	{
		_type = type;
	}

	public int getType()
	{
		return _type;
	}

	/** VALUE_CONSTANT, VALUE_DATE or VALUE_DAY_OF_WEEK */
	public int getValueType()
	{
		return _valueType;
	}

	public void setValueType(int type)
	{
		_valueType = type;
	}

	/** constant i (0-2); NaN when not set */
	public double getConstant(int i)
	{
		return _constants[i];
	}

	public void setConstant(int i, double value)
	{
		_constants[i] = value;
	}

	public String getDate()
	{
		return _date;
	}

	public void setDate(String date)
	{
		_date = date == null ? "" : date;
	}

	/** 0 (Sunday) to 6 (Saturday), or -1 */
	public int getDayOfWeek()
	{
		return _dayOfWeek;
	}

	public void setDayOfWeek(int day)
	{
		_dayOfWeek = day;
	}

	/** LESS ... NOT_EQUAL */
	public int getOperator()
	{
		return _operator;
	}

	public void setOperator(int operator)
	{
		_operator = operator;
	}

	/** the variable the branch compares with its value (null: none chosen) */
	public TimeSeriesConditionalComparable getVariable()
	{
		return _variable;
	}

	public void setVariable(TimeSeriesConditionalComparable variable)
	{
		_variable = variable;
	}

	/** whether a comparison result (-1, 0 or 1: the variable below, at or above the value) meets the operator */
	public boolean isMet(int compare)
	{
		switch (_operator)
		{
			case LESS: return compare < 0;
			case LESS_EQUAL: return compare <= 0;
			case EQUAL: return compare == 0;
			case GREATER_EQUAL: return compare >= 0;
			case GREATER: return compare > 0;
			default: return compare != 0;
		}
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
