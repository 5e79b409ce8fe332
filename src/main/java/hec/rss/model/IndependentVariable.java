/*
 * Holds one input that a rule or zone depends on: a date, a date and time, a model variable read
 * from an element's time series record, an external time series, a state variable, a global
 * variable, or a pair of such inputs used as row and column. The int _type chooses which group of
 * fields is meaningful, and the type-specific setters throw IllegalStateException when the type
 * does not match. Before a compute, initializeCompute resolves the source against the RssSystem or
 * location object and stores its values in the transient dataContainer. evaluateTSFunction then
 * reads that array at each step, applying the current, previous, offset or period function. The
 * buildFunctionOfString overloads and toString build display labels, and outputReport writes the
 * settings into a jdom report element.
 */
package hec.rss.model;

import hec.heclib.util.doubleArrayContainer;
import hec.io.AsciiSerializable;
import hec.io.TimeSeriesContainer;
import hec.model.ModelVariable;
import hec.model.RunTimeStep;
import hec.model.TSRecordProxy;
import hec.rss.model.globalvariable.GlobalVariable;
import hec.rss.model.globalvariable.TimeSeriesGlobalVariable;
import hec.rss.model.reports.AltInputReportInfc;
import hec.rss.model.reports.ReportWriter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import rma.util.RMAConst;

public class IndependentVariable implements AsciiSerializable, Cloneable, AltInputReportInfc{

	static final long serialVersionUID = -5686906838885305798L;

	/**
	 * Codes stored in _type to select the data source. The no-arg constructor leaves _type at 0,
	 * which is DATE_TYPE.
	 */
	public static final int DATE_TYPE = 0;
	public static final int DATE_TIME_TYPE = 1;
	public static final int MODEL_VARIABLE_TYPE = 2;
	public static final int TIME_SERIES_TYPE = 3;
	public static final int STATE_VARIABLE_TYPE = 4;
	public static final int TWO_VARIABLE_TYPE = 5;
	public static final int GLOBAL_VARIABLE_TYPE = 6;
	/**
	 * Display labels indexed by the TS_* function codes below, so their order must match those
	 * codes. The buildFunctionOfString methods search these labels for the words "Offset" and
	 * "Period" to decide which suffixes to add.
	 */
	public static final String[] TS_FUNCTION_STRINGS = {"Current Value",
														"Previous Value",
														"Offset Value",
														"Period Average",
														"Period Maximum",
														"Period Minimum"};
	/**
	 * evaluateTSFunction compares these codes by order: codes at or above TS_LAGGED_TYPE use the
	 * lag, and codes at or above TS_PERAVG_TYPE also use the period. Renumbering them would change
	 * the computed values.
	 */
	public static final int TS_CURRENT_TYPE  = 0;
	public static final int TS_PREVIOUS_TYPE = 1;
	public static final int TS_LAGGED_TYPE   = 2;
	public static final int TS_PERAVG_TYPE   = 3;
	public static final int TS_PERMAX_TYPE   = 4;
	public static final int TS_PERMIN_TYPE   = 5;
	
	/**
	 * Fixed by the constructor and never reassigned in this class, so the type-specific setters
	 * below are valid only for the matching type.
	 */
	private int _type;
	
	//---MODEL VARIABLE INFO---
	private int _modelVariableId;
	/**
	 * Index of the element that supplies the model variable. The constructors start it at
	 * Integer.MIN_VALUE, and setModalVariableInfo sets -1 when no element is given.
	 */
	private int _elementIndex;
	/**
	 * Proxy name passed with _modelVariableId to RssSystem.getTSRecordProxy during
	 * initializeCompute.
	 */
	private String _tsproxyName;
	
	//---TIME SERIES INFO---
	private String _tsName;
	/**
	 * Function code from the TS_* constants, defaulting to TS_PREVIOUS_TYPE. evaluateTSFunction
	 * overwrites it with TS_CURRENT_TYPE while _tsOptChecked is set.
	 */
	private int _tsOptFunctionType;
	/**
	 * Lag in hours. A positive lag reads earlier steps, and getDisplayOnlyTimeSeriesLag shows it
	 * negated.
	 */
	private double _tsOptLag;
	/**
	 * Length of the averaging, maximum or minimum window, in hours.
	 */
	private double _tsOptPeriod;
    /**
     * When true, evaluateTSFunction uses Current Value, and some label builders show only the
     * series name for a time series input.
     */
    private boolean _tsOptChecked;
	
	//---STATE VARIABLE INFO---
	private int _stateVariableIndex;
	/**
	 * Saved name used as a fallback lookup when the stored index finds no state variable, and as
	 * label text.
	 */
	private String _stateVariableName;
	
	//---GLOBAL VARIABLE INFO---
	private int _globalVariableIndex;
	/**
	 * Saved name used as a fallback lookup when the stored index finds no global variable, and as
	 * label text.
	 */
	private String _globalVariableName;
	
	//---TWO VARIABLE RULE INFO---
	private transient String twoVariableName;
	/**
	 * Row and column inputs of a two variable rule, set together by setTwoVariableRule.
	 */
	private IndependentVariable _rowVar;
	private IndependentVariable _colVar;
	
	/**
	 * Interpolation type strings. This class only stores and returns them.
	 */
	private String _rowVarInterpType;
	private String _colVarInterpType;
	
	/**
	 * Filled by initializeCompute and not serialized, so an object that has been read back needs
	 * initializeCompute again before evaluateTSFunction can return data.
	 */
	transient doubleArrayContainer dataContainer;
	
	/**
	 * Column values for a two variable rule. This class only stores and returns them.
	 */
	private String[] _twoVariableColumnValues;
	
// ----------------------------------------------------------------------------
//                  		A BUNCH OF CONSTRUCTORS
// ----------------------------------------------------------------------------
	public IndependentVariable(int type)
	{
		// Defaults shared with the no-arg constructor: no proxy name, an empty series name, the
		// Previous Value function, and an element index of Integer.MIN_VALUE.
		_tsproxyName = null;
		_tsName = "";
		_tsOptFunctionType = TS_PREVIOUS_TYPE;
		_elementIndex = Integer.MIN_VALUE;
		_type = type;
	}
	
	/**
	 * Leaves _type at 0 (DATE_TYPE). getRowVariable returns an instance made this way when no row
	 * is set.
	 */
	public IndependentVariable()
	{
		_tsproxyName = null;
		_tsName = "";
		_tsOptFunctionType = TS_PREVIOUS_TYPE;
		_elementIndex = Integer.MIN_VALUE;
	}
		
// ----------------------------------------------------------------------------
//                  		A BUNCH OF METHODS
// ----------------------------------------------------------------------------
	/**
	 * gets the elements wich this independent variable depends on.
	 */
	public void getElementDependencies(List<Element> dependArray, Element element)
	{
		// Adds nothing when either argument is null.
		if(dependArray == null || element == null)
			return;
		
		RssSystem rssSys = element.getSystem();
		
		// A model variable input depends on the topmost parent of its source element. The element
		// itself is excluded so it never lists itself, and a parent already in the list is not
		// added again.
		if(getType() == IndependentVariable.MODEL_VARIABLE_TYPE)
		{
			Element alts = rssSys.getElement(getElementId());
			if(alts != null)
			{
				Element topParent = alts.getTopParent();
				if(topParent != element && !dependArray.contains(topParent))
					dependArray.add(topParent);
			}
		}
		else if(getType()== IndependentVariable.TWO_VARIABLE_TYPE)
		{
			// The row and column element ids are looked up whatever the row and column types are.
			// Each is handled the same way as a single model variable input.
			Element alts = rssSys.getElement(getRowVariable().getElementId());
			if(alts != null)
			{
				Element topParent = alts.getTopParent();
				if(topParent != element && !dependArray.contains(topParent))
					dependArray.add(topParent);
			}
			
			alts = rssSys.getElement(getColVariable().getElementId());
			if(alts != null)
			{
				Element topParent = alts.getTopParent();
				if(topParent != element && !dependArray.contains(topParent))
					dependArray.add(topParent);
			}
		}
	}

	/**
	 * Calculates the time series function value based on the preset conditions
	 * @param step, the time step contains the time window for which compute 
	 * 	will occur.  The function design is to read the time series at step.step offset 
	 * 	by the requested lag hours and using the requested period length.
	 * @return the calculated value as a double
	 */
	public double evaluateTSFunction(RunTimeStep step)
	{
		// Uses the array captured by initializeCompute. Without it, the no-value marker
		// NEGATIVE_INFINITY is returned.
		if(dataContainer == null)
			return Double.NEGATIVE_INFINITY;
 		
		return evaluateTSFunction(step, dataContainer.array);
	}
	
	public double evaluateTSFunction(RunTimeStep step, double[] tsData)
	{
		// NEGATIVE_INFINITY is the no-value result for a null step or array, or when step.step is
		// at or past the array end.
		double ret = Double.NEGATIVE_INFINITY;
		if(step == null || tsData == null)
			return ret;
		if(step.step >= tsData.length)
			return ret;

		// Overwrites the stored function code, so Current Value stays on this object after the
		// call.
		if(_tsOptChecked)
		{
			_tsOptFunctionType = IndependentVariable.TS_CURRENT_TYPE;
		}
		
		// Lag hours are converted to whole steps by truncation, for the Offset and Period
		// functions only. For example, 6 hours at 3600-second steps gives 6 steps, and 1.5 hours
		// at 7200-second steps gives 0.75, which truncates to 0.
		int lagSteps = 0;
		if(_tsOptFunctionType >= TS_LAGGED_TYPE)
		{
			lagSteps = (int)(_tsOptLag*3600.0/step.getTimeStepSeconds());
		}
		
		// The period is converted the same way but never drops below one step, so the average
		// always divides by at least 1. For example, 24 hours at 3600-second steps gives 24 steps,
		// and 0.5 hours gives 0, which is raised to 1.
		int periodSteps = 1;
		if(_tsOptFunctionType >= IndependentVariable.TS_PERAVG_TYPE)
		{
			periodSteps = (int)(_tsOptPeriod*3600.0/step.getTimeStepSeconds());
			if(periodSteps < 1)
				periodSteps = 1;
		}
		

		int totalNumSteps = step.getTotalNumSteps();
		
		// lastValidIndex is the latest index the functions below may read. It starts at step minus
		// lag, is clamped to the range 0 to totalNumSteps, and then moves back past values
		// RMAConst.isValidValue rejects. For example, at step 10 with lag 2 and tsData[8] invalid,
		// it ends at 7.
		int lastValidIndex = step.step - lagSteps;
		if(lastValidIndex < 0)
			lastValidIndex = 0;
		if(lastValidIndex > totalNumSteps)
			lastValidIndex = totalNumSteps;
			
		// Stops at index 0 even when that value is itself invalid.
		while(lastValidIndex > 0 && !RMAConst.isValidValue(tsData[lastValidIndex]))
			lastValidIndex--;
		
		int index;
		switch(_tsOptFunctionType)
		{
			// Reads step.step directly, without applying the lastValidIndex limit.
			case TS_CURRENT_TYPE:
				
				ret = tsData[step.step];
				break;
			case TS_PREVIOUS_TYPE:
				
				// Lag is 0 for this function, so the result is the value one step back, capped at
				// the last valid value. At step 0 it reads index 0.
				index = step.step - 1;
				if(index < 0)
					index = 0;
				if(index > lastValidIndex)
					index = lastValidIndex;

				ret = tsData[index];
				break;
			case TS_LAGGED_TYPE:
				
				// lastValidIndex starts at this same lagged index, so the cap only changes the
				// result when invalid values moved it back. In that case the nearest earlier valid
				// value is returned.
				index = step.step - lagSteps;
				if(index < 0)
					index = 0;
				if(index > lastValidIndex)
					index = lastValidIndex;

				ret = tsData[index];
				break;
			case TS_PERAVG_TYPE:
				
				// Averages periodSteps values ending at the lagged index and going backward. For
				// example, step 5 with lag 0 and period 3 averages indexes 5, 4 and 3. Indexes
				// below 0 reuse index 0, and indexes past lastValidIndex reuse that value.
				double avgTotal = 0.0;
				for(int i = 0; i < periodSteps; i++)
				{
					index = step.step - (lagSteps + i);
					if(index < 0)
						index = 0;
					if(index > lastValidIndex)
						index = lastValidIndex;
					avgTotal += tsData[index];
				}
				ret = avgTotal/(double)periodSteps;
				break;
			case TS_PERMAX_TYPE:
				
				// If no value exceeded the starting value, for example when every comparison
				// involves NaN, the result becomes NEGATIVE_INFINITY, the same no-value marker
				// used above.
				double maxValue = -Double.MAX_VALUE;
				for(int i = 0; i < periodSteps; i++)
				{
					index = step.step - (lagSteps + i);
					if(index < 0)
						index = 0;
					if(index > lastValidIndex)
						index = lastValidIndex;
					if(maxValue < tsData[index])
						maxValue = tsData[index];
				}
				if(maxValue == -Double.MAX_VALUE)
					maxValue = Double.NEGATIVE_INFINITY;
				ret = maxValue;
				break;
			case TS_PERMIN_TYPE:
				
				// Mirror of the maximum case. A minimum that never moved from MAX_VALUE is
				// reported as NEGATIVE_INFINITY.
				double minValue = Double.MAX_VALUE;
				for(int i = 0; i < periodSteps; i++)
				{
					index = step.step - (lagSteps + i);
					if(index < 0)
						index = 0;
					if(index > lastValidIndex)
						index = lastValidIndex;
					if(minValue > tsData[index])
						minValue = tsData[index];
				}
				if(minValue == Double.MAX_VALUE)
					minValue = Double.NEGATIVE_INFINITY;
				ret = minValue;
				break;
		}
		// A function code outside 0 to 5 matches no case and returns NEGATIVE_INFINITY.
		return ret;
	}
	
	/**
	 * initializes the variable for compute if this is a Two Variable Rule
	 *  checks and init the row and column variables
	 * @param rssSys - the system
	 * @param locObj - [Operation | Calculation]objects for which the initialization checks are made
	 */
	public boolean initializeCompute(RssSystem rssSys, RssTSLocationObject locObj)
	{
		// Only the non-null row and column variables are initialized. This branch returns false
		// when either of them fails.
		if(getType() == IndependentVariable.TWO_VARIABLE_TYPE)
		{
			IndependentVariable rowVar = getRowVariable();
			IndependentVariable colVar = getColVariable();
			
			if(rowVar != null && !initializeCompute(rowVar, rssSys, locObj))
			{
				return false;
			}
			
			if(colVar != null && !initializeCompute(colVar, rssSys, locObj))
			{
				return false;
			}
		}
		else
		{
			// Every non-pair type is initialized by the static overload acting on this instance.
			return initializeCompute(this, rssSys, locObj);
		}
		
		return true;
	}
	
	/**
	 * initialize the independent variable and checks for 
	 * 	time series and variable dependencges
	 * @param indVar - the Independent Variable being initialized
	 * @param rssSys - the system
	 * @param locObj - [Operation | Calculation]object for ehich time series will be referenced
	 */
	public static boolean initializeCompute(IndependentVariable indVar, RssSystem rssSys, RssTSLocationObject locObj)
	{
		// Resolves the data source for one input and stores its values in indVar.dataContainer. It
		// returns false after printing an error through rssSys when the source is missing.
		TSRecordProxy tsProxy = null;
		StateVariable stateVar = null;
		String tsName = null;
		TimeSeriesContainer tsc = null;
		
		switch(indVar.getType())
		{
			// Date inputs read no series and always succeed.
			case IndependentVariable.DATE_TYPE:
			case IndependentVariable.DATE_TIME_TYPE:
				break;

			case IndependentVariable.MODEL_VARIABLE_TYPE:
				// With compute type 0, both a proxy and its container are required. With any other
				// compute type, a missing proxy is accepted and dataContainer keeps whatever value
				// it already had.
				tsProxy = rssSys.getTSRecordProxy(indVar.getTSProxyName(), indVar.getModelVariableId());
				if(tsProxy != null || rssSys.getComputeType() != 0)
				{
					if(tsProxy != null)
					{
						indVar.dataContainer = tsProxy.getTSContainer();
					}
					if(indVar.dataContainer == null && rssSys.getComputeType() == 0)
					{
						rssSys.printErrorMessage("IndependentVariable.initializeCompute(Type=MODEL_VARIABLE_TYPE ): failed to find Model Variable Time Series");
						return false;
					}
				}
				else
				{
					rssSys.printErrorMessage("IndependentVariable.initializeCompute(Type=MODEL_VARIABLE_TYPE ): failed to find TSRecordProxy");
					return false;
				}
				break;
		
			case IndependentVariable.TIME_SERIES_TYPE:
				// Only a null name fails here. An empty name, the constructor default, is passed
				// on to the location object.
				tsName = indVar.getTimeSeriesName();
				if(tsName == null)
				{
					rssSys.printErrorMessage("IndependentVariable.initializeCompute:(Type=TIME_SERIES_TYPE ) external time series name is null");
					return false;
				}
				
				if(locObj instanceof OpSet)
				{
					indVar.dataContainer = locObj.getTSContainer(tsName, 85);
				}
				else
				{
					indVar.dataContainer = locObj.getTSContainer(tsName, 85);					
				}

				
				// A time series input always needs a container, whatever the compute type.
				if(indVar.dataContainer == null)
				{
					rssSys.printErrorMessage("IndependentVariable.initializeCompute:(Type=TIME_SERIES_TYPE) failed to find Time Series");
					return false;
				}		
				break;
				
			case IndependentVariable.STATE_VARIABLE_TYPE:
				// Looks up by stored index first and then by saved name, so the variable can still
				// be found when only its name matches.
				stateVar = rssSys.getStateVariable(indVar.getStateVariableId());
				if(stateVar == null)
				{
					stateVar = rssSys.getStateVariable(indVar.getStateVariableName());
				}
				if(stateVar == null)
				{
					rssSys.printErrorMessage("IndependentVariable.initializeCompute:(Type=STATE_VARIABLE_TYPE) failed to find State Variable => "+indVar.getStateVariableName());
					return false;
				}
				
				// A missing container fails only for compute type 0. Otherwise dataContainer stays
				// null, and evaluateTSFunction returns NEGATIVE_INFINITY.
				indVar.dataContainer = stateVar.getTSContainer(97);
				if(indVar.dataContainer == null && rssSys.getComputeType() == 0)
				{
					rssSys.printErrorMessage("IndependentVariable.initializeCompute:(Type=STATE_VARIABLE_TYP) failed to find State Variable Time Series  State Variable => "+stateVar.getName());
					return false;
				}
				break;

			case IndependentVariable.GLOBAL_VARIABLE_TYPE:
				// Uses the same index-then-name lookup. The instanceof test also rejects a null
				// result, so a missing variable and a non-time-series global variable both fail
				// here.
				GlobalVariable globalVar = rssSys.getGlobalVariable(indVar.getGlobalVariableId());
				if(globalVar == null)
				{
					globalVar = rssSys.getGlobalVariable(indVar.getGlobalVariableName());
				}
				if(!(globalVar instanceof TimeSeriesGlobalVariable))
				{
					rssSys.printErrorMessage("IndependentVariable.initializeCompute:(Type=GLOBAL_VARIABLE_TYPE) failed to find Time Series Global Variable => "+indVar.getGlobalVariableName());
					return false;
				}
				
				TimeSeriesGlobalVariable tsVar = (TimeSeriesGlobalVariable)globalVar;
				tsc = tsVar.getTimeSeriesContainer();
				if(tsc == null)
				{
					rssSys.printErrorMessage("IndependentVariable.initializeCompute:(Type=GLOBAL_VARIABLE_TYPE) failed to find Globat Variable Time Series  Global Variable => "+tsVar.getName());
					return false;
				}
				
				// Wraps the series values in a doubleArrayContainer so evaluateTSFunction can read
				// them like the other sources.
				indVar.dataContainer = new doubleArrayContainer(tsc.values);
				if(indVar.dataContainer == null && rssSys.getComputeType() == 0)
				{
					rssSys.printErrorMessage("IndependentVariable.initializeCompute:(Type=GLOBAL_VARIABLE_TYPE) failed to find Globat Variable Time Series values  Global Variable => "+tsVar.getName());
					return false;
				}
				break;
				
			case IndependentVariable.TWO_VARIABLE_TYPE:
				//dataContainer will not be set.  Checks will be done on row and column vars
				break;
		}
		return true;
	}
	
	public String getTSProxyName()
	{
		return _tsproxyName;
	}
	
	/**
	 * Collects the element ids of model variable inputs: up to two for a pair (row, then column),
	 * one for a single model variable, and none for other types. It reads _rowVar and _colVar
	 * directly, so a pair must have both set first.
	 */
	public int[] getModelVariableElementIds()
	{
		List<Integer> array = new ArrayList<Integer>();
		if(_type == IndependentVariable.TWO_VARIABLE_TYPE)
		{
			if(_rowVar.getType() == IndependentVariable.MODEL_VARIABLE_TYPE)
				array.add(_rowVar.getElementId());
			if(_colVar.getType() == IndependentVariable.MODEL_VARIABLE_TYPE)
				array.add(_colVar.getElementId());
		}
		else if(_type == IndependentVariable.MODEL_VARIABLE_TYPE)
		{
			array.add(getElementId());
		}
		int[] ret = new int[array.size()];
		for(int i = 0; i < ret.length; i++)
			ret[i] = array.get(i);

		return ret;
	}
	
	/**
	 * Package-level setter that takes the raw proxy name and element id. It throws for non-model
	 * types, and var is dereferenced, so it must be non-null.
	 */
	void setModelVariableFields(String tsrecordproxyName, int elementId, ModelVariable var)
	{
		if(_type != IndependentVariable.MODEL_VARIABLE_TYPE)
		{
			throw new IllegalStateException("Can only set ModelVariable Information for ModelVariable Type");
		}
		_tsproxyName = tsrecordproxyName;
		_elementIndex = elementId;
		_modelVariableId = var.getType();
	}
	
	/**
	 * Public variant that accepts nulls: a null proxy keeps the previous name, and a null element
	 * or model variable sets its id to -1.
	 */
	public void setModalVariableInfo(TSRecordProxy tsRecordProxy, Element element, ModelVariable modVar)
	{
		if(_type != IndependentVariable.MODEL_VARIABLE_TYPE)
		{
			throw new IllegalStateException("Can only set ModelVariable Information for ModelVariable Type");
		}
		if(tsRecordProxy != null)
		{
			_tsproxyName = tsRecordProxy.getName();
		}
		if(element != null)
		{
			_elementIndex = element.getIndex();
		}
		else
		{
			_elementIndex = -1;
		}
		if(modVar != null)
		{
			_modelVariableId = modVar.getType();
		}
		else
		{
			_modelVariableId = -1;
		}
	}
	
	public void setTimeSeriesName(String tsName)
	{
		if(_type != IndependentVariable.TIME_SERIES_TYPE)
		{
			throw new IllegalStateException("Can only set TimeSeries Name for TimeSeries Type");
		}
		_tsName = tsName;
	}
	
	/**
	 * Stores the function code without a range check. getTimeSeriesFunction later indexes
	 * TS_FUNCTION_STRINGS with it, so only codes 0 to 5 produce a label.
	 */
	public void setTimeSeriesOptions(int tsFunctionType, double tsLag, double tsPeriod)
	{
		if(	_type != IndependentVariable.MODEL_VARIABLE_TYPE && 
			_type != IndependentVariable.TIME_SERIES_TYPE &&
			_type != IndependentVariable.STATE_VARIABLE_TYPE &&
			_type != IndependentVariable.GLOBAL_VARIABLE_TYPE
			)
		{
			throw new IllegalStateException("Can only set TimeSeries Options for ModelVariable, TimeSeries, State Variable or Global Variable Types. Current Type is "+_type);
		}
		_tsOptFunctionType = tsFunctionType;
		_tsOptLag = tsLag;
		_tsOptPeriod = tsPeriod;
	}
	
	/**
	 * Sets only the flag that makes evaluateTSFunction use Current Value. It is limited to the
	 * same four types as the other setTimeSeriesOptions overload.
	 */
	public void setTimeSeriesOptions(boolean checked)
	{
		if(	_type != IndependentVariable.MODEL_VARIABLE_TYPE && 
			_type != IndependentVariable.TIME_SERIES_TYPE &&
			_type != IndependentVariable.STATE_VARIABLE_TYPE &&
			_type != IndependentVariable.GLOBAL_VARIABLE_TYPE
			)
		{
			throw new IllegalStateException("Can only set TimeSeries Options for ModelVariable, TimeSeries, State Variable or Global Variable Types. Current Type is "+_type);
		}
		_tsOptChecked = checked;
	}
	
	public String getTimeSeriesName()
	{
		return _tsName;
	}
	
	public String getTimeSeriesFunction()
	{
		// A code outside 0 to 5 throws ArrayIndexOutOfBoundsException here.
		return TS_FUNCTION_STRINGS[_tsOptFunctionType];
	}
	
	public double getTimeSeriesLag()
	{
		return _tsOptLag;
	}
	/**
	 * Negated for display: a stored lag of 6 appears as "-6.0 hr offset", because a positive lag
	 * reads earlier steps.
	 */
	public double getDisplayOnlyTimeSeriesLag()
	{
		return -1.0*_tsOptLag;
	}
	/**
	 * Unlike setTimeSeriesOptions, this setter and setTimeSeriesPeriod do not check the type.
	 */
	public void setTimeSeriesLag(double tsLag)
	{
		_tsOptLag = tsLag;
	}
	
	public double getTimeSeriesPeriod()
	{
		return _tsOptPeriod;
	}
	public void setTimeSeriesPeriod(double tsPeriod)
	{
		_tsOptPeriod = tsPeriod; 
	}
	
	public int getType()
	{
		return _type;
	}
	
	public int getElementId()
	{
		return _elementIndex;
	}
	
	public int getModelVariableId()
	{
		return _modelVariableId;
	}
	
	public ModelVariable getModelVariable()
	{
		// Resolves the stored id through RssModelVariableSet on every call.
		return RssModelVariableSet.getModelVariable(_modelVariableId);
	}
	
	public int getStateVariableId()
	{
		return _stateVariableIndex;
	}
	
	public String getStateVariableName()
	{
		return _stateVariableName;
	}
	
	public int getGlobalVariableId()
	{
		return _globalVariableIndex;
	}
	
	public String getGlobalVariableName()
	{
		return _globalVariableName;
	}
	
	/**
	 * Returns null until both halves are set. Otherwise it builds "row -vs- col" from their
	 * toString once and caches it. The cache is transient, so it is rebuilt here on the first call
	 * after the object is read back.
	 */
	public String getTwoVariableName()
	{
		if(_rowVar == null || _colVar == null)
			return null;
		if(twoVariableName == null)
			twoVariableName = _rowVar.toString()+" -vs- "+_colVar.toString();
		return twoVariableName;
	}
	
	/**
	 * A null argument sets the index to -1 but keeps the previously saved name, which the name
	 * fallbacks still use.
	 */
	public void setStateVariable(StateVariable stateVar)
	{
		if(_type != IndependentVariable.STATE_VARIABLE_TYPE)
		{
			throw new IllegalStateException("Can only set StateVariable Information for StateVariable Type");
		}
		if(stateVar == null)
		{
			_stateVariableIndex = -1;
			return;
		}
		_stateVariableIndex = stateVar.getIndex();
		_stateVariableName = stateVar.getName();
	}
	
	public void setGlobalVariable(GlobalVariable globalVar)
	{
		if(_type != IndependentVariable.GLOBAL_VARIABLE_TYPE)
		{
			throw new IllegalStateException("Can only set GlobalVariable Information for GlobalVariable Type");
		}
		if(globalVar == null)
		{
			_globalVariableIndex = -1;
			return;
		}
		_globalVariableIndex = globalVar.getIndex();
		_globalVariableName = globalVar.getName();
	}
	
	/**
	 * Leaves the rule unchanged when either argument is null. Otherwise it stores both and
	 * refreshes the cached name used by toString.
	 */
	public void setTwoVariableRule(IndependentVariable rowVar, IndependentVariable colVar)
	{
		if(_type != IndependentVariable.TWO_VARIABLE_TYPE)
		{
			throw new IllegalStateException("Can only set Two Variable Rule Information for TwoVariableRule Type");
		}
		if(rowVar == null || colVar == null)
			return;
		_rowVar = rowVar;
		_colVar = colVar;
		twoVariableName = _rowVar.toString()+" -vs- "+_colVar.toString();
	}
	
	/**
	 * Throws for non-pair types. It never returns null: an unset row yields a new DATE_TYPE
	 * instance that is not stored.
	 */
	public IndependentVariable getRowVariable()
	{
		if(_type != IndependentVariable.TWO_VARIABLE_TYPE)
		{
			throw new IllegalStateException("Can only set Two Variable Rule Information for TwoVariableRule Type");
		}
		if(_rowVar == null)
			return new IndependentVariable();
		return _rowVar;
	}
	/**
	 * Throws for non-pair types. An unset column yields a new MODEL_VARIABLE_TYPE instance that is
	 * not stored.
	 */
	public IndependentVariable getColVariable()
	{
		if(_type != IndependentVariable.TWO_VARIABLE_TYPE)
		{
			throw new IllegalStateException("Can only set Two Variable Rule Information for TwoVariableRule Type");
		}
		if(_colVar == null)
			return new IndependentVariable(MODEL_VARIABLE_TYPE);
		return _colVar;
	}
	
	/**
	 * Model variable and time series inputs match only inputs of the same type, by parameter id
	 * and element or by series name. State and global inputs compare saved names with the other
	 * input's names without checking its type, so their own name must be non-null. All other types
	 * match on type alone, which ignores a pair's row and column.
	 */
	public boolean areTheSame(IndependentVariable indVar)
	{
		if(indVar == null)
			return false;
		
		if(_type == IndependentVariable.MODEL_VARIABLE_TYPE && _type == indVar.getType())
		{
			if(getModelVariable().getParamId() != indVar.getModelVariable().getParamId())
				return false;
			if(getElementId() != indVar.getElementId())
				return false;
			return true;
		}
		if(_type == IndependentVariable.TIME_SERIES_TYPE && _type == indVar.getType())
		{
			return _tsName.equals(indVar.getTimeSeriesName());
		}
		if(_type == IndependentVariable.STATE_VARIABLE_TYPE)
		{
			if(getStateVariableName().equals(indVar.getStateVariableName()))
				return true;
			return false;
		}
		if(_type == IndependentVariable.GLOBAL_VARIABLE_TYPE)
		{
			if(getGlobalVariableName().equals(indVar.getGlobalVariableName()))
				return true;
			return false;
		}
		
		return _type == indVar.getType();
	}
	
	/**
	 * Compares lag, function label and period by exact equality. The checked flag and the data
	 * source are not compared.
	 */
	public boolean timeSeriesOptionsAreTheSame(IndependentVariable indVar)
	{
		if(indVar == null)
			return false;
		
		if(indVar.getTimeSeriesLag() != getTimeSeriesLag())
			return false;
		if(!(indVar.getTimeSeriesFunction().equals(getTimeSeriesFunction())))
			return false;
		if(indVar.getTimeSeriesPeriod() != getTimeSeriesPeriod())
			return false;
		return true;
	}
	
// ----------------------------------------------------------------------------
//                  OVERRIDEN OBJECT METHODS
// ----------------------------------------------------------------------------
	@Override
	public Object clone()
	{
		// Object.clone makes a shallow copy, so the copy shares _rowVar, _colVar, the column
		// values array and dataContainer with the original.
		try
		{
			return super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			System.out.println("IndependentVariable.clone: Exception in clone() "+e);
		}
		return null;
	}

	/**
	 * builds an intelligent name based on the data type
	 * @param rule
	 * @return the name
	 */
	public String buildFunctionOfString(ReleaseFuncOpRule rule)
	{
		// Builds a label from the source name, then ", function", then offset and period suffixes
		// where they apply. For example, series Flow with Period Average, lag 6 and period 24
		// gives "Flow, Period Average, -6.0 hr offset, 24.0 hr period". Two variable inputs get
		// "Function Not Defined" in this version.
		if(getType() == IndependentVariable.DATE_TYPE) return "Date";
		if(getType() == IndependentVariable.DATE_TIME_TYPE) return "Date and Time";
		if(getType() != IndependentVariable.MODEL_VARIABLE_TYPE &&
		   getType() != IndependentVariable.TIME_SERIES_TYPE &&
		   getType() != IndependentVariable.STATE_VARIABLE_TYPE &&
		   getType() != IndependentVariable.GLOBAL_VARIABLE_TYPE)
		{
			return "Function Not Defined";
		}
		StringBuffer buf = new StringBuffer();
		
		if(getType() == IndependentVariable.TIME_SERIES_TYPE)
		{
			buf.append(getTimeSeriesName());
			// A checked time series is labelled by its name alone, matching evaluateTSFunction's
			// forced Current Value.
			if(_tsOptChecked)
				return buf.toString();
		}
		else if(getType() == IndependentVariable.MODEL_VARIABLE_TYPE)
		{
			// The key stays empty when there is no rule or system, so the label then starts with a
			// space before the model variable name.
			String key = "";
			if(	rule != null && 
				rule.getRssSystem() != null
			)
			{
				key = rule.getRssSystem().getNameForKeyString(getTSProxyName());
			}
			buf.append(key);
			buf.append(" "+getModelVariable().getName());
		}
		else if(getType() == IndependentVariable.STATE_VARIABLE_TYPE)
		{
			// Prefers the system's current name for the stored index and falls back to the saved
			// name.
			StateVariable var = rule.getRssSystem().getStateVariable(_stateVariableIndex);
			if(var != null)
				buf.append(var.getName());
			else
				buf.append(_stateVariableName);
		}
		else
		{
			GlobalVariable var = rule.getRssSystem().getGlobalVariable(_globalVariableIndex);
			if(var != null)
				buf.append(var.getName());
			else
				buf.append(_globalVariableName);
		}
			

		String tsFuncString = getTimeSeriesFunction();
		buf.append(", "+tsFuncString);
		
		// The offset and period functions show the offset text, with the sign flipped for
		// display.
		if(	tsFuncString != null &&
					(	tsFuncString.indexOf("Offset") >= 0
					||	tsFuncString.indexOf("Period") >= 0 
					))
		{
			buf.append(", "+getDisplayOnlyTimeSeriesLag()+" hr offset");
		}
		
		// Only the Period functions add the window length, after the offset suffix added above.
		if(	tsFuncString != null &&
			tsFuncString.indexOf("Period") >= 0 )
		{
			buf.append(", "+getTimeSeriesPeriod()+" hr period");
		}
		return buf.toString();
	}
	
	/**
	 * builds an intelligent name based on the data type
	 * @param rule
	 * @return the name
	 */
	public String buildFunctionOfString(DiversionRule rule)
	{
		// Same as the ReleaseFuncOpRule version, except the system comes from rule.getSystem(). A
		// checked time series still gets the function and offset suffixes here.
		if(getType() == IndependentVariable.DATE_TYPE) return "Date";
		if(getType() == IndependentVariable.DATE_TIME_TYPE) return "Date and Time";
		if(getType() != IndependentVariable.MODEL_VARIABLE_TYPE &&
		   getType() != IndependentVariable.TIME_SERIES_TYPE &&
		   getType() != IndependentVariable.STATE_VARIABLE_TYPE &&
		   getType() != IndependentVariable.GLOBAL_VARIABLE_TYPE)
		{
			return "Function Not Defined";
		}
		StringBuffer buf = new StringBuffer();
		
		if(getType() == IndependentVariable.TIME_SERIES_TYPE)
		{
			buf.append(getTimeSeriesName());
		}
		else if(getType() == IndependentVariable.MODEL_VARIABLE_TYPE)
		{
			String key = "";
			if(	rule != null && 
				rule.getSystem() != null
			)
			{
				key = rule.getSystem().getNameForKeyString(getTSProxyName());
			}
			buf.append(key);
			buf.append(" "+getModelVariable().getName());
		}
		else if(getType() == IndependentVariable.STATE_VARIABLE_TYPE)
		{
			StateVariable var = rule.getSystem().getStateVariable(_stateVariableIndex);
			if(var != null)
				buf.append(var.getName());
			else
				buf.append(_stateVariableName);
		}
		else
		{
			GlobalVariable var = rule.getSystem().getGlobalVariable(_globalVariableIndex);
			if(var != null)
				buf.append(var.getName());
			else
				buf.append(_globalVariableName);
		}
			

		String tsFuncString = getTimeSeriesFunction();
		buf.append(", "+tsFuncString);
		
		if(	tsFuncString != null &&
					(	tsFuncString.indexOf("Offset") >= 0
					||	tsFuncString.indexOf("Period") >= 0 
					))
		{
			buf.append(", "+getDisplayOnlyTimeSeriesLag()+" hr offset");
		}
		
		if(	tsFuncString != null &&
			tsFuncString.indexOf("Period") >= 0 )
		{
			buf.append(", "+getTimeSeriesPeriod()+" hr period");
		}
		return buf.toString();
	}
	
	/**
	 * builds an intelligent name based on the data type
	 * @param zone
	 * @return the name
	 */
	public String buildFunctionOfString(StorageZone zone)
	{
		// Unlike the rule versions, this handles pair inputs, labelled by getTwoVariableName. A
		// time series with an empty name is labelled "External Variable".
		if(getType() == IndependentVariable.DATE_TYPE) return "Date";
		if(getType() == IndependentVariable.DATE_TIME_TYPE) return "Date and Time";

		if(getType() != IndependentVariable.MODEL_VARIABLE_TYPE 
		&& getType() != IndependentVariable.TIME_SERIES_TYPE 
		&& getType() != IndependentVariable.STATE_VARIABLE_TYPE
		&& getType() != IndependentVariable.TWO_VARIABLE_TYPE
		&& getType() != IndependentVariable.GLOBAL_VARIABLE_TYPE)
		{
			return "Function Not Defined";
		}
		StringBuffer buf = new StringBuffer();
		
		if(getType() == IndependentVariable.TIME_SERIES_TYPE)
		{
			if(!getTimeSeriesName().isEmpty())
			{
				buf.append(getTimeSeriesName());
				if(_tsOptChecked)
					return buf.toString();
			}
			else
			{
				buf.append("External Variable");
			}
		}
		else if (getType() == IndependentVariable.TWO_VARIABLE_TYPE)
		{
			// Both getters return a non-null instance, so this check always passes for a pair
			// input.
			if(getRowVariable() != null && getColVariable() != null)
				buf.append(getTwoVariableName());
		}
		else if(getType() == IndependentVariable.MODEL_VARIABLE_TYPE)
		{
			String key = "";
			if(	zone != null && 
				zone.getSystem() != null
			)
			{
				key = zone.getSystem().getNameForKeyString(getTSProxyName());
			}
			buf.append(key);
			buf.append(" "+getModelVariable().getName());
		}
		else if(getType() == IndependentVariable.STATE_VARIABLE_TYPE)
		{
			StateVariable var = zone.getSystem().getStateVariable(_stateVariableIndex);
			if(var != null)
				buf.append(var.getName());
			else
				buf.append(_stateVariableName);
		}
		else
		{
			GlobalVariable var = zone.getSystem().getGlobalVariable(_globalVariableIndex);
			if(var != null)
				buf.append(var.getName());
			else
				buf.append(_globalVariableName);
		}
			

		// The function label is added for model, state and global inputs, and for time series only
		// when the series has a name. A pair input gets no function label.
		String tsFuncString = getTimeSeriesFunction();
		if(		tsFuncString != null 
			&& 	getType() != IndependentVariable.TIME_SERIES_TYPE
			&& 	getType() != IndependentVariable.TWO_VARIABLE_TYPE)
			buf.append(", "+tsFuncString);
		else if(tsFuncString != null 
			&& 	getType() == IndependentVariable.TIME_SERIES_TYPE
			&& 	!getTimeSeriesName().isEmpty())
		{
			buf.append(", "+tsFuncString);
		}
		
		if(	tsFuncString != null &&
					(	tsFuncString.indexOf("Offset") >= 0
					||	tsFuncString.indexOf("Period") >= 0 
					))
		{
			buf.append(", "+getDisplayOnlyTimeSeriesLag()+" hr offset");
		}
		
		if(	tsFuncString != null &&
			tsFuncString.indexOf("Period") >= 0 )
		{
			buf.append(", "+getTimeSeriesPeriod()+" hr period");
		}
		
		return buf.toString();
	}
	
	/**
	 * Follows the same rules as the StorageZone version, but every use of the system is guarded. A
	 * null system gives an empty key and the saved state or global names.
	 */
	public String buildFunctionOfString(RssSystem rssSystem)
	{
		if(getType() == IndependentVariable.DATE_TYPE) return "Date";
		if(getType() == IndependentVariable.DATE_TIME_TYPE) return "Date and Time";
		if(getType() != IndependentVariable.MODEL_VARIABLE_TYPE &&
		   getType() != IndependentVariable.TIME_SERIES_TYPE &&
		   getType() != IndependentVariable.STATE_VARIABLE_TYPE &&
		   getType() != IndependentVariable.GLOBAL_VARIABLE_TYPE &&
		   getType() != IndependentVariable.TWO_VARIABLE_TYPE)
		{
			return "Function Not Defined";
		}
		StringBuffer buf = new StringBuffer();
		
		if(getType() == IndependentVariable.TIME_SERIES_TYPE)
		{
			if(!getTimeSeriesName().isEmpty())
			{
				buf.append(getTimeSeriesName());
				if(_tsOptChecked)
					return buf.toString();
			}
			else
			{
				buf.append("External Variable");
			}
		}
		else if (getType() == IndependentVariable.TWO_VARIABLE_TYPE)
		{
			if(getRowVariable() != null && getColVariable() != null)
				buf.append(getTwoVariableName());
		}
		else if(getType() == IndependentVariable.MODEL_VARIABLE_TYPE)
		{
			String key = "";
			if(rssSystem != null)
				key = rssSystem.getNameForKeyString(getTSProxyName());
			buf.append(key);
			buf.append(" "+getModelVariable().getName());
		}
		else if(getType() == IndependentVariable.STATE_VARIABLE_TYPE)
		{
			StateVariable var = null;
			if(rssSystem != null)
				var = rssSystem.getStateVariable(_stateVariableIndex);
			if(var != null)
				buf.append(var.getName());
			else
				buf.append(_stateVariableName);
		}
		else
		{
			GlobalVariable var = null;
			if(rssSystem != null)
			{
				var = rssSystem.getGlobalVariable(_globalVariableIndex);
			}
			if(var != null)
				buf.append(var.getName());
			else
				buf.append(_globalVariableName);
		}
			

		String tsFuncString = getTimeSeriesFunction();
		if(		tsFuncString != null 
			&& 	getType() != IndependentVariable.TIME_SERIES_TYPE
			&& 	getType() != IndependentVariable.TWO_VARIABLE_TYPE)
			buf.append(", "+tsFuncString);
		else if(tsFuncString != null 
			&& 	getType() == IndependentVariable.TIME_SERIES_TYPE
			&& 	!getTimeSeriesName().isEmpty())
		{
			buf.append(", "+tsFuncString);
		}
		
		if(	tsFuncString != null &&
					(	tsFuncString.indexOf("Offset") >= 0
					||	tsFuncString.indexOf("Period") >= 0 
					))
		{
			buf.append(", "+getDisplayOnlyTimeSeriesLag()+" hr offset");
		}
		
		if(	tsFuncString != null &&
			tsFuncString.indexOf("Period") >= 0 )
		{
			buf.append(", "+getTimeSeriesPeriod()+" hr period");
		}
		
		return buf.toString();
	}

	@Override
	public String toString()
	{
		// A model variable prefers modelVariableString when it is set. Pair text reads the cached
		// name field directly, so it shows "not defined" until getTwoVariableName or
		// setTwoVariableRule fills it.
		switch(_type)
		{
			case DATE_TYPE:
				return "Date";
			case DATE_TIME_TYPE:
				return "Date Time";
			case MODEL_VARIABLE_TYPE:
				if(modelVariableString == null)
					return "Model Variable "+getModelVariable();
				return modelVariableString;
			case TIME_SERIES_TYPE:
				return  getTimeSeriesName();
			case TWO_VARIABLE_TYPE:
				return "Two Variable "+(twoVariableName != null ? twoVariableName : "not defined");
			case STATE_VARIABLE_TYPE:
				return "State Variable "+(_stateVariableName != null ? _stateVariableName : "not defined");
			case GLOBAL_VARIABLE_TYPE:
				return "Global Variable "+(_globalVariableName != null ? _globalVariableName : "not defined");
		}
		return "Function not Defined";
	}
	
	/**
	 * Display text for a model variable, set from outside. It is not serialized and is null again
	 * after the object is read back.
	 */
	private transient String modelVariableString;
	public void setModelVariableString(String varString)
	{
		modelVariableString = varString;
	}
	
	/**
	 * Reads a field of this object by reflection. It returns null when access is denied, which
	 * looks the same as a field whose value is null.
	 */
	public Object getFieldObject(Field field)
	{
		try
		{
			return field.get(this);
		}
		catch(IllegalAccessException e)
		{
			
		}
		return null;
		
	}
	
	public boolean isTSOptChecked()
	{
		return _tsOptChecked;
	}
	
	/**
	 * Writes a field of this object by reflection. It returns false when access is denied or the
	 * value does not fit the field's type.
	 */
	public boolean setFieldObject(Field field, Object obj)
	{
		try
		{
			field.set(this, obj);
			return true;
		}
		catch(IllegalAccessException e)
		{
			
		}
		catch(IllegalArgumentException e)
		{

		}
		return false;
	}
	
	public void setTwoVariableColumnValues(String[] values)
	{
		_twoVariableColumnValues = values;
	}
	
	public String[] getTwoVariableColumnValues()
	{
		return _twoVariableColumnValues;
	}

	public void setRowVariableInterpType(String rowVarInterpType) {
		_rowVarInterpType = rowVarInterpType;
	}

	public void setColVariableInterpType(String colVarInterpType) {
		_colVarInterpType = colVarInterpType;
	}

	public String getRowVariableInterpType() {
		return _rowVarInterpType;
	}

	public String getColVariableInterpType() {
		return _colVarInterpType;
	}

	@Override
	public void outputReport(ReportWriter reportWriter, org.jdom.Element parent) {
		// Function_Of and TimeSeries_Options hold the numeric type and function codes, not their
		// labels.
		parent.setAttribute("Function_Of", Integer.toString(_type));
		if(_type == IndependentVariable.MODEL_VARIABLE_TYPE)
		{
			// The model variable name is resolved through RssModelVariableSet from the stored id.
			parent.setAttribute("ModelVariable", getModelVariable().getName());
			parent.setAttribute("TimeSeries_Options", Integer.toString(_tsOptFunctionType));
			parent.setAttribute("Offset", Double.toString(_tsOptLag));
			parent.setAttribute("Period", Double.toString(_tsOptPeriod));
		}
		else if(_type == IndependentVariable.TIME_SERIES_TYPE)
		{
			parent.setAttribute("ExternalVariable", _tsName);
			parent.setAttribute("TimeSeries_Options", Integer.toString(_tsOptFunctionType));
			parent.setAttribute("Offset", Double.toString(_tsOptLag));
			parent.setAttribute("Period", Double.toString(_tsOptPeriod));
		}
		else if(_type == IndependentVariable.STATE_VARIABLE_TYPE)
		{
			parent.setAttribute("StateVariable", _stateVariableName);
			parent.setAttribute("TimeSeries_Options", Integer.toString(_tsOptFunctionType));
			parent.setAttribute("Offset", Double.toString(_tsOptLag));
			parent.setAttribute("Period", Double.toString(_tsOptPeriod));
		}
		else if(_type == IndependentVariable.GLOBAL_VARIABLE_TYPE)
		{
			parent.setAttribute("GlobalVariable", _globalVariableName);
			parent.setAttribute("TimeSeries_Options", Integer.toString(_tsOptFunctionType));
			parent.setAttribute("Offset", Double.toString(_tsOptLag));
			parent.setAttribute("Period", Double.toString(_tsOptPeriod));
		}
		else if(_type == IndependentVariable.TWO_VARIABLE_TYPE)
		{
			// Row and column are written recursively as RowVariable and ColVariable child
			// elements. Because the getters never return null, both children are always written,
			// including placeholders.
			IndependentVariable rowVar = getRowVariable();
			if(rowVar != null)
			{
				org.jdom.Element rowVarElement = new org.jdom.Element("RowVariable");
				parent.addContent(rowVarElement);
				rowVar.outputReport(reportWriter, rowVarElement);
			}
			IndependentVariable colVar = getColVariable();
			if(colVar != null)
			{
				org.jdom.Element colVarElement = new org.jdom.Element("ColVariable");
				parent.addContent(colVarElement);
				colVar.outputReport(reportWriter, colVarElement);
			}
		}
			
		// The attribute is written only when the flag is true, so its absence means false.
		if(_tsOptChecked)
		{
			parent.setAttribute("Define_Zone_With_Time_Series", Boolean.toString(_tsOptChecked));
		}
	}
}
