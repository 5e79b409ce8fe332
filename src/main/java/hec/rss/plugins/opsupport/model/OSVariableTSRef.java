package hec.rss.plugins.opsupport.model;

import hec.heclib.dss.DSSPathname;
import hec.heclib.util.HecTime;
import hec.heclib.util.doubleArrayContainer;
import hec.io.TimeSeriesContainer;
import hec.model.ModelVariable;
import hec.model.RunTimeWindow;
import hec.model.TSDataSet;
import hec.model.TSRecord;
import hec.model.TSRecordProxy;
import hec.rss.model.DiversionElement;
import hec.rss.model.Element;
import hec.rss.model.GVDataSet;
import hec.rss.model.IndependentVariable;
import hec.rss.model.Junction;
import hec.rss.model.JunctionElement;
import hec.rss.model.ReleaseOverrides;
import hec.rss.model.ReservoirElement;
import hec.rss.model.RssAlt;
import hec.rss.model.RssModelVariableSet;
import hec.rss.model.RssNode;
import hec.rss.model.RssRun;
import hec.rss.model.RssSystem;
import hec.rss.model.RssTSLocation;
import hec.rss.model.RssTSRecordImpl;
import hec.rss.model.StateVariable;
import hec.rss.model.Storage;
import hec.rss.model.globalvariable.AltTimeSeriesGlobalData;
import hec.rss.model.globalvariable.GlobalVariable;
import hec.rss.model.globalvariable.GlobalVariableData;
import hec.rss.model.globalvariable.GlobalVariableType;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import rma.lang.Modifiable;
import rma.lang.RmaMath;
import rma.util.RMAConst;
import rma.util.RMAIO;

/**
 *	Class to represent a time series in the OpSupport interface
 *	This class is used to represent independent and dependent time series variables
 */
public class OSVariableTSRef implements Cloneable, Modifiable,
	RssTSLocation
{
/**
 * Default precision for isLargest and isSmallest when no tab config supplies one.
 */
public static final int SIGNIFICANT_DIGITS = 100000000;
private int _viewportIndex; //Determines which viewport this TS belongs to.
/** The name of the Time Series Reference */
private String _name;
/** The Time Series Type */
private int _tsType;
/** The Time Series Data Type (INPUT, OUPUT, OBS) */
private int _tsDataType = 0;
/** Type of object for independent variable - state var, global var, ts, model var */
private int _typeID = -1;
/** Id of the element for the variables - upstream, downstream */
private int _elementID = -1;
/** Id of the model variable for the time series - flow, stor, elev */
private int _modelVariableID = -1;
/** Id of the state variable for the time series */
private int _stateVariableID = -1;
/** Id of the global variable for the time series */
private int _globalVariableID = -1;
/** The name of the proxy for the time series */
private String _proxyName;
/** The name of the external time series */
private String _timeSeriesName;
/** The name of the state variable */
private String _stateVariableName;
/** The name of the global variable */
private String _globalVariableName;
/** Flag to indicate changes have been made since last save */
private transient boolean _modified;

/** data set for storing time series */
private transient TSRecord _tsrec;
/** Internal ArrayContainer for accessing data */
private transient doubleArrayContainer _dataArray;
/** Internal ReleaseOverrides for accessing override data */
private transient ReleaseOverrides _releaseOverrides;
/** Hashtable containing overrides for the current variable */
private transient Hashtable<Integer, Double> _overrides;
/** HEC time values for each step of the run */
private transient Integer[] _hecMinutes = null;
/** Array of the overrides */
private transient double[] _ovrdValues = null;
/** The OSvariable containing this object */
private transient OpSupportModelVariable _parent;
/** The proxy for the external time series */
private transient TSRecordProxy _extTSProxy;
/** Multiplier for TS inflow */
private transient double _tsInflowFac = 1.;
/** The current run for computations */
private transient RssRun _rssRun;
/** The internal configuration for the tab holding this object */
private transient OpSupportTabConfig _tabConfig;

/**
 * Creates a new OSVariableTSRef object.
 */
public OSVariableTSRef()
	{
	}

/**
 * Creates a new OSVariableTSRef object.
 *
 * @param parent the variable containing this object
 * @param name the name given to the independent variable
 * @param tsType the TS type
 */
public OSVariableTSRef(OpSupportModelVariable parent, String name, int tsType)
	{
	_parent = parent;
	_name = name;
	_tsType = tsType;
	}

/**
 * @return The viewport index
 */
public int getViewport()
	{
	return _viewportIndex;
	}

public void setViewport(int index)
	{
	_viewportIndex = index;
	}

/**
 * @return the OpSupport configuration of the containing variable
 */
public OpSupportConfig getOSConfig()
	{
	return _parent.getOSConfig();
	}

/**
 *
 *	Create a copy of this object
 */
public OSVariableTSRef clone()
	{
	try
		{
		// super.clone copies references, so the copy shares the parent, record, data array and
		// override tables with this object.
		OSVariableTSRef newdata = (OSVariableTSRef) super.clone();
		// _name must not be null here, since new String(null) throws NullPointerException.
		newdata._name = new String(_name);
		newdata._tsDataType = _tsDataType;
		newdata._typeID = _typeID;
		newdata._elementID = _elementID;
		newdata._modelVariableID = _modelVariableID;
		newdata._stateVariableID = _stateVariableID;
		newdata._globalVariableID = _globalVariableID;
		if (_proxyName != null)
			newdata._proxyName = new String(_proxyName);
		if (_timeSeriesName != null)
			newdata._timeSeriesName = new String(_timeSeriesName);
		if (_stateVariableName != null)
			newdata._stateVariableName = new String(_stateVariableName);
		if (_globalVariableName != null)
			newdata._globalVariableName = new String(_globalVariableName);
		return newdata;
		}
	catch(CloneNotSupportedException ce)
		{
		System.out.println("OpSupportTabConfig.clone: Error in clone " + ce);
		return null;
		}
	}

/**
 *	Clear all data
 */
public void clearData()
	{
	// Name, TS type, data type and viewport index are kept.
	_typeID = -1;
	_elementID = -1;
	_modelVariableID = -1;
	_stateVariableID = -1;
	_globalVariableID = -1;
	_proxyName = null;
	_timeSeriesName = null;
	_stateVariableName = null;
	_globalVariableName = null;
	}

/**
 * Set the data type of the TS (Input, Output, Obs)
 * @param dataType data type
 */
public void setTSDataType(int dataType)
	{
	_tsDataType = dataType;
	}

/**
 * @return The data type of the TS (Input, Output, Obs)
 */
public int getTSDataType()
	{
	return _tsDataType;
	}

/**
 * Set the independent variable information
 * @param iv The independent variable for this object
 */
public void setByIndependentVariable(IndependentVariable iv)
	{
	// A null variable leaves the current binding unchanged.
	if(iv == null)	return;
	_typeID = iv.getType();
	_elementID = iv.getElementId();
	_modelVariableID = iv.getModelVariableId();
	_stateVariableID = iv.getStateVariableId();
	_globalVariableID = iv.getGlobalVariableId();
	_proxyName = iv.getTSProxyName();
	_timeSeriesName = iv.getTimeSeriesName();
	_stateVariableName = iv.getStateVariableName();
	_globalVariableName = iv.getGlobalVariableName();
	}

/**
 * @return The name of the Time Series reference
 */
public String getName()
	{
	return _name;
	}
/**
 * Set the name of the Time Series reference
 * @param name The name of the Time Series reference
 */
public void setName(String name)
	{
	_name = name;
	}

/**
 * @return The Time Series Type
 */
public int getTSType()
	{
	return _tsType;
	}

/**
 * Set the Time Series Type
 * @param tsType The Time Series Type
 */
public void setTSType(int tsType)
	{
	_tsType = tsType;
	}

/**
 * @return The typeID of the time series (state var, ts, global var, var)
 */
public int getTypeID()
	{
	return _typeID;
	}

/**
 * Set the typeID of the time series (state var, ts, global var, var)
 * @param typeID The typeID of the time series (state var, ts, global var, var)
 */
public void setTypeID(int typeID)
	{
	_typeID = typeID;
	}

/**
 * @return The HEC time values for this time series
 */
public int[] getHECMinutes()
	{
	// Stays null until initCompute sets up overrides. The result is a new array on each call.
	if(_hecMinutes == null) return null;
	int[] times = new int[_hecMinutes.length];
	int imax = times.length;
	for(int i = 0; i < imax; i++)
		{
		times[i] = _hecMinutes[i].intValue();
		}
	return times;
	}

/**
 * @return the elementID you are bound to
 */
public int getElementID()
	{
	return _elementID;
	}

/**
 * Set the element id
 * @param elementID The element id
 */
public void setElementID(int elementID)
	{
	_elementID = elementID;
	}

/**
 * @return The modelVariableID of the ModelVariable this is a part of.
 */
public int getModelVariableID()
	{
	return _modelVariableID;
	}

/**
 * Set the modelVariableID of the ModelVariable this is a part of.
 * @param modelVariableID The modelVariableID of the ModelVariable this is a part of.
 */
public void setModelVariableID(int modelVariableID)
	{
	_modelVariableID = modelVariableID;
	}

/**
 * @return The state variable id.
 */
public int getStateVariableID()
	{
	return _stateVariableID;
	}

/**
 * Set the state variable id.
 * @param stateVariableID The state variable id.
 */
public void setStateVariableID(int stateVariableID)
	{
	_stateVariableID = stateVariableID;
	}

/**
 * @return The global variable id.
 */
public int getGlobalVariableID()
	{
	return _globalVariableID;
	}

/**
 * Set the global variable id.
 * @param globalVariableID The global variable id.
 */
public void setGlobalVariableID(int globalVariableID)
	{
	_globalVariableID = globalVariableID;
	}

/**
 * @return The name of the proxy for the time series
 */
public String getProxyName()
	{
	return _proxyName;
	}

/**
 * Set the name of the TS proxy
 * @param proxyName The name proxy
 */
public void setProxyName(String proxyName)
	{
	_proxyName = proxyName;
	}

/**
 * @return The name of the external time series
 */
public String getTimeSeriesName()
	{
	return _timeSeriesName;
	}

/**
 * Set the name external time series
 * @param timeSeriesName The name external time series
 */
public void setTimeSeriesName(String timeSeriesName)
	{
	_timeSeriesName = timeSeriesName;
	}

/**
 * @return The name of the state variable
 */
public String getStateVariableName()
	{
	return _stateVariableName;
	}

/**
 * Set the name of the state variable
 * @param stateVariableName The name of the state variable
 */
public void setStateVariableName(String stateVariableName)
	{
	_stateVariableName = stateVariableName;
	}

/**
 * @return The name of the global variable
 */
public String getGlobalVariableName()
	{
	return _globalVariableName;
	}

/**
 * Set the name of the global variable
 * @param globalVariableName The name of the global variable
 */
public void setGlobalVariableName(String globalVariableName)
	{
	_globalVariableName = globalVariableName;
	}

/**
 *	Reads in the data for an object.  When the object being read is complete
 *	this method returns.
 * @param reader the reader to use
 *
 */
public void read(BufferedReader reader) throws IOException
	{
	String line = reader.readLine();
	while(line != null)
		{
		if(line.length() == 0)
			{
			line = reader.readLine();
			continue;
			}
		// Keys that match nothing below are ignored.
		String type = RMAIO.getType(line,":");
		String param = RMAIO.getParam(line,":");
		if(type.equals("OSVariableTSRefEnd"))
			{
			// Returns as soon as the end marker is seen, leaving the reader just past it for the
			// owning container.
			return;
			}
		// Both the VarType and TSType keys set the TS type, so either spelling is read.
		if(type.equals("VarType") || type.equals("TSType"))
			{
			_tsType = RMAIO.parseInt(param);
			}
		else if(type.equals("TSDataTypeID"))
			{
			_tsDataType = RMAIO.parseInt(param);
			}
		else if(type.equals("TypeID"))
			{
			_typeID = RMAIO.parseInt(param);
			}
		else if(type.equals("ElementID"))
			{
			_elementID = RMAIO.parseInt(param);
			}
		else if(type.equals("ModelVariableID"))
			{
			_modelVariableID = RMAIO.parseInt(param);
			}
		else if(type.equals("StateVariableID"))
			{
			_stateVariableID = RMAIO.parseInt(param);
			}
		else if(type.equals("GlobalVariableID"))
			{
			_globalVariableID = RMAIO.parseInt(param);
			}
		else if(type.equals("ProxyName"))
			{
			_proxyName = param;
			}
		else if(type.equals("TSName"))
			{
			_timeSeriesName = param;
			}
		else if(type.equals("SVName"))
			{
			_stateVariableName = param;
			}
		else if(type.equals("GVName"))
			{
			_globalVariableName = param;
			}
		else if(type.equals("ViewportIndex"))
			{
			// Integer.parseInt throws NumberFormatException on a malformed index.
			_viewportIndex = Integer.parseInt(param);
			}
		line = reader.readLine();
		}
		setModified(false);
	}

/**
 *	Write the object data to a file.  This method should be called only from
 *	owning container.
 * @param writer the writer to use
 *
 */
public void write(BufferedWriter writer)
	{
	RMAIO.fout(writer,"TSType:" + Integer.toString(_tsType));
	RMAIO.fout(writer,"TSDataTypeID:" + Integer.toString(_tsDataType));
	RMAIO.fout(writer,"TypeID:" + Integer.toString(_typeID));
	RMAIO.fout(writer,"ElementID:" + Integer.toString(_elementID));
	RMAIO.fout(writer,"ModelVariableID:" + Integer.toString(_modelVariableID));
	RMAIO.fout(writer,"StateVariableID:" + Integer.toString(_stateVariableID));
	RMAIO.fout(writer,"GlobalVariableID:" + Integer.toString(_globalVariableID));
	// A null name is not written, so read leaves it unset.
	if(_proxyName != null)
		RMAIO.fout(writer,"ProxyName:" + _proxyName);
	if(_timeSeriesName != null)
		RMAIO.fout(writer,"TSName:" + _timeSeriesName);
	if(_stateVariableName != null)
		RMAIO.fout(writer,"SVName:" + _stateVariableName);
	if(_globalVariableName != null)
		RMAIO.fout(writer,"GVName:" + _globalVariableName);
	RMAIO.fout(writer,"ViewportIndex:" + Integer.toString(_viewportIndex));
	// The end marker must come last because read stops there. The name written after it is not
	// read back.
	RMAIO.fout(writer,"OSVariableTSRefEnd:" + getName());
	setModified(false);
	}

/**
 * @return true if data has been modified since the last save for this object.
 *	@see #setModified(boolean)
 */
public boolean isModified()
	{
	return _modified;
	}

/**
 * Set the modified flag for this object
 * @param modified The flag for modifed data
 */
public void setModified(boolean modified)
	{
	_modified = modified;
	}

/**
 * Initializes the variable prior to doing computations
 * @param rssRun The run to use for computations
 * @param tabConfig The internal configuration to use for computations
 * @param dataType  The flag indicating which data set needs to be accessed for the time series.
 * <ul>
 * <li/> INPUT_TS = 0;
 * <li/> OUTPUT_TS = 1;
 * <li/> OBS_TS = 2;
 * </ul>
 *	<P>
 */
public void initCompute(RssRun rssRun, OpSupportTabConfig tabConfig, int dataType)
	{
	//check for nulls of the objects
	if(rssRun == null) return;
	RssSystem system = rssRun.getAlternative().getSystem();
	// The run and tab config are kept before the null checks, so refreshData can call this again
	// with the same arguments.
	_rssRun = rssRun;
	_tabConfig = tabConfig;
	if(system == null) return;
	Element elem = _parent.getElement();
	if(elem == null) return;
	int varType = _parent.getVarType();
	// The requested data type is stored only after the element check. Earlier returns keep the
	// previous one.
	_tsDataType = dataType;
	//DSS Grab
	if(_tsType == 5)
		{
		// Type 5 is loaded by binding type for any varType.
		initComp(rssRun, tabConfig, dataType, system);
		}
	//Calculated Local Inflow/Outflow grab.
	else if(varType == 1)
		{
		if(!(elem instanceof JunctionElement)) return;
		JunctionElement jelem = (JunctionElement)elem;
		//PROX_INPUT
		if(_tsType == 0)
			{
			TSRecordProxy proxy = jelem.getDownstreamNode().getTSRecordProxy(0);
			initTSProxy(tabConfig, system, proxy, _tsDataType);
			}
		//PROXY_AND_FILE
		else if(_tsType == 1 ||
				_tsType == 6)
			{
			//Find the local flow for this name.
			String name = _parent.getLocalFlowName();
			List<RssNode> nodelist = jelem.getNodeVector();
			// Every node whose local-flow proxy matches the name is loaded. If several match, the
			// last one loaded is kept.
			for(RssNode n : nodelist)
				{
				TSRecordProxy proxy = n.getTSRecordProxy(4);
				if(proxy != null)
					{
					if(proxy.getName().equalsIgnoreCase(name))
						{
						initTSProxy(tabConfig, system, proxy, _tsDataType);
						}
					}
				}
			// calcLocal divides by this factor, so it must not be zero.
			_tsInflowFac = ((Junction)jelem.getFunction()).getTotalLocalFlowFactor(name);
			}
		//FUNCTION_INPUT
		else if(_tsType == 2)
			{
			TSRecordProxy proxy = jelem.getFunction().getTSRecordProxy(65);
			initTSProxy(tabConfig, system, proxy, _tsDataType);
			}
		}
	//Reservoir release or diversion flow
	else if(varType == 2 || varType == 6)
		{
		String keyid;
		Object obj;
		if(elem instanceof ReservoirElement)
			{
			_releaseOverrides = rssRun.getReleaseOverrides();
			_releaseOverrides.setRun(rssRun);
			String relname = _parent.getReleaseName();	//gets the prompt name string
			if(relname == null || relname.length() < 1) return;
			// getKeyStringForName reads _releaseOverrides, so it must be assigned before this
			// call.
			keyid = getKeyStringForName(rssRun,relname);
			obj = system.getObjectForKeyString(keyid);
			}
		else if(elem instanceof DiversionElement)
			{
			DiversionElement delem = (DiversionElement)elem;
			_releaseOverrides = rssRun.getDiversionOverrides();
			_releaseOverrides.setRun(rssRun);
			// getSystem() goes through _tabConfig, which is stored at the start of this method.
			keyid = getSystem().getKeyStringForObject(
				delem.getControlElement().getElement().getDownstreamNode());
			obj = system.getObjectForKeyString(keyid);
			}
		else
			{
			return;
			}
		if(_tsType == 3 ||
			_tsType == 6)
			{
			_overrides = _releaseOverrides.getReleaseValues(keyid);
			if(_overrides == null)
				{
				// The new table is handed to the overrides store under keyid, so later setValue
				// and saveData entries go into that table.
				_overrides = new Hashtable<Integer, Double>();
				_releaseOverrides.setReleaseValues(keyid, _overrides);
				}
			//Get the RunTimeWindow information
			RunTimeWindow rtw = rssRun.getRunTimeWindow();
			HecTime startTime = rtw.getLookbackTime();
			int tsmin = rtw.getTimeStepMinutes();
			int curTime = startTime.value();
			int numSteps = rtw.getNumSteps();
			// Keys start at the lookback time and step by tsmin minutes. numSteps + 1 entries
			// cover both ends of the window. Example: 24 steps of 60 minutes give 25 keys, the
			// last 1440 minutes after lookback.
			_hecMinutes = new Integer[numSteps+1];
			// Every slot from 0 to numSteps is rewritten below from the override table.
			_ovrdValues = getOSConfig().getOverrideArray("rel-" + keyid,numSteps+1);
			for(int i = 0; i <= numSteps; i++)
				{
				HecTime ht = new HecTime(1);
				ht.set(curTime);
				_hecMinutes[i] = ht.value();
				curTime += tsmin;
				Integer key = _hecMinutes[i];
				// The table is keyed by the Integer minute values in _hecMinutes. getValue,
				// setValue, saveData and clearTimeSeries must use those same keys.
				Double dval = (Double)_overrides.get(key);
				if(dval == null)
					{
					// -901 marks a step with no override. getValue returns the same marker.
					_ovrdValues[i] = -901.;
					}
				else
					{
					_ovrdValues[i]  = dval.doubleValue();
					}
				}
			}
		else if(_tsType == 2 &&
			obj instanceof Storage)
			{
			TSRecordProxy proxy = ((Storage)obj).getTSRecordProxy(21);
			initTSProxy(tabConfig, system, proxy, _tsDataType);
			}
		else if(_tsType == 2 &&
			obj instanceof Element)
			{
			TSRecordProxy proxy = ((Element)obj).getDownstreamNode().getTSRecordProxy(0);
			initTSProxy(tabConfig, system, proxy, _tsDataType);
			}
		else if(_tsType == 2 &&
			obj instanceof RssNode)
			{
			TSRecordProxy proxy = ((RssNode)obj).getTSRecordProxy(0);
			initTSProxy(tabConfig, system, proxy, _tsDataType);
			}
		}

	else if(varType == 4)
		{
		if(!(elem instanceof ReservoirElement)) return;
		ReservoirElement relem = (ReservoirElement)elem;
		_releaseOverrides = rssRun.getElevationOverrides();
		_releaseOverrides.setRun(rssRun);
		String keyid = relem.getKeyStringForObject(
			relem.getStorageFunction());
		Object obj = relem.getStorageFunction();
		if(_tsType == 3 ||
			_tsType == 6)
			{
			_overrides = _releaseOverrides.getReleaseValues(keyid);
			if(_overrides == null)
				{
				_overrides = new Hashtable<Integer, Double>();
				_releaseOverrides.setReleaseValues(keyid, _overrides);
				}
			//Get the RunTimeWindow information
			RunTimeWindow rtw = rssRun.getRunTimeWindow();
			HecTime startTime = rtw.getLookbackTime();
			int tsmin = rtw.getTimeStepMinutes();
			int curTime = startTime.value();
			int numSteps = rtw.getNumSteps();
			_hecMinutes = new Integer[numSteps+1];
			// The "elev-" prefix keeps this array under a different name from the "rel-" release
			// array for the same key.
			_ovrdValues = getOSConfig().getOverrideArray("elev-" + keyid,numSteps+1);
			for(int i = 0; i <= numSteps; i++)
				{
				HecTime ht = new HecTime(1);
				ht.set(curTime);
				_hecMinutes[i] = ht.value();
				curTime += tsmin;
				Integer key = _hecMinutes[i];
				Double dval = (Double)_overrides.get(key);
				if(dval == null)
					{
					_ovrdValues[i] = -901.;
					}
				else
					{
					_ovrdValues[i]  = dval.doubleValue();
					}
				}
			}
		else if(_tsType == 2 &&
			obj instanceof hec.rss.model.Storage)
			{
			TSRecordProxy proxy = ((hec.rss.model.Storage)obj).getTSRecordProxy(10);
			initTSProxy(tabConfig, system, proxy, _tsDataType);
			}
		}
	else if(varType == 3)
		{
		if(_tsType == 0)
			{
			initComp(rssRun, tabConfig, dataType, system);
			}
		else if(_tsType == 2)
			{
			initComp(rssRun, tabConfig, dataType, system);
			}
		}
	}

/**
 *	Returns the key string of the release whose name matches the given name,
 *	or the name itself when none matches.
 */
String getKeyStringForName(RssRun rssRun, String name)
	{
	if(rssRun == null || rssRun.getAlternative().getSystem() == null)
		return name;
	if(name == null)
		{
		return null;
		}
	RssSystem sys = rssRun.getAlternative().getSystem();
	ReleaseOverrides ro = this._releaseOverrides;
	String[] idNames = ro.getReleaseNames();
	for(int i = 0; i < idNames.length; i++)
		{
		if(name.equals(sys.getNameForKeyString(idNames[i])))
			{
			return idNames[i];
			}
		}
	// When nothing matches, the given name itself is returned as the key.
	return name;
	}


/**
 * Loads the proxy's record and its data array, printing a message and returning at the first
 * failure.
 */
public void initTSProxy(OpSupportTabConfig tabConfig, RssSystem system, TSRecordProxy proxy, int tsDataType)
	{
	if(proxy == null)
		{
		system.printErrorMessage(
		 "OpSupportModelVariable.initializeCompute(" +getName() +
		 "): failed to find TSRecordProxy");
		return;
		}
	_tsrec = tabConfig.getOsConfig().loadTSProxy(
		proxy, tsDataType);
	if(_tsrec == null)
		{
		//If the name has the ~, then the proxy was never found, report a warning.
		String name = proxy.getName();
		if(name.startsWith("~"))
			{
			name = system.getNameForKeyString(name) + "("+proxy.getName()+")";
			}

		system.printWarningMessage(
		 "OpSupportModelVariable.initializeCompute(" +getName() +
		 "): failed to load TSRecordProxy. Name: "+name + ", Varid: " + proxy.getVariableId() +
		  ", DataType: " + getTsDataTypeName(_tsDataType) +
		  ". To calculate Local Inflow in the OSI, the "+ name +" location's observed data must be turned on.");
		return;
		}
	// Type 6 stores calculated data, so it works on a new record built from the loaded one.
	if(_tsType == 6 && _tsrec instanceof RssTSRecordImpl)
		{
		//copy time series here
		_tsrec = copyTSRecord((RssTSRecordImpl) _tsrec);
		}
	_dataArray = _tsrec.getTSContainer();
	if(_dataArray == null)
		{
		system.printErrorMessage(
		 "OpSupportModelVariable.initializeCompute(" +getName() +
		 "): failed to find Model Variable Time Series");
		return;
		}
	}

private String getTsDataTypeName(int tsDataType)
	{
	switch(tsDataType)
		{
		case 0:		return "Input TS Data";
		case 1:		return "Output TS Data";
		case 2:		return "Observed TS Data";
		default:	return "Unknown TS Data";
		}
	}


/**
 *	Returns a copy of the given time series record
 */
private RssTSRecordImpl copyTSRecord(RssTSRecordImpl rssTsRec)
	{
	if(rssTsRec == null) return null;
	// A new record object is returned, so later changes go to it and not to the record passed in.
	RssTSRecordImpl newTsRec = new RssTSRecordImpl(rssTsRec);
	rssTsRec.copyInto(newTsRec);
	return newTsRec;
	}



/**
 *	Loads the time series for the bound variable type
 *	(model variable, external ts, state variable, global variable)
 */
public void initComp(RssRun rssRun, OpSupportTabConfig tabConfig, int dataType, RssSystem system)
	{
		_tsDataType = dataType;

	switch(_typeID)
		{
		case 2:
			TSRecordProxy proxy = system.getTSRecordProxy(_proxyName,
				_modelVariableID);
			if(proxy == null)
				{
				system.printErrorMessage(
				 "OpSupportModelVariable.initializeCompute(" +getName() +
				 "): failed to find TSRecordProxy");
				return;
				}
			//Set the datatype based on input/output
			if(proxy.isInput())
				{
				// Input proxies are always loaded as input data, whatever dataType was asked for.
				_tsDataType = 0;
				}
			_tsrec = tabConfig.getOsConfig().loadTSProxy(
				proxy, _tsDataType);
			if(_tsrec == null)
				{
				system.printErrorMessage(
				 "OpSupportModelVariable.initializeCompute(" +getName() +
				 "): failed to load TSRecordProxy");
				return;
				}
			//If for calculated data, i.e. dataType = OBS and 'Incr' ts type
			//then copy the ts and use it to store calculated data.
			if(_tsType == 6 &&
				_tsrec instanceof RssTSRecordImpl)
				{
				//copy time series here
				_tsrec = copyTSRecord((RssTSRecordImpl) _tsrec);
				}

			_dataArray = _tsrec.getTSContainer();
			if(_dataArray == null)
				{
				system.printErrorMessage(
				 "OpSupportModelVariable.initializeCompute(" +getName() +
				 "): failed to find Model Variable Time Series");
				return;
				}
			break;
		case 3:
			// External series are always read as input data and looked up with variable id 85.
			// getActiveTSProxies and getTSRecordProxy use the same id.
			_tsDataType = 0;
			String proxyName = _timeSeriesName;
			if(proxyName == null)
				{
				system.printErrorMessage(
				 "OpSupportModelVariable.initializeCompute:(" + getName() +
				 ") external time series name is null");
				return;
				}
			proxy = system.getTSRecordProxy(proxyName, 85);
			if(proxy == null)
				{
				system.printErrorMessage(
				 "OpSupportModelVariable.initializeCompute(" +getName() +
				 "): failed to find TSRecordProxy");
				return;
				}
			_tsrec = tabConfig.getOsConfig().loadTSProxy(
				proxy, _tsDataType);
			if(_tsrec == null)
				{
				system.printErrorMessage(
				 "OpSupportModelVariable.initializeCompute(" +getName() +
				 "): failed to load TSRecordProxy");
				return;
				}
			if(_tsrec.getParamName() == null ||
				_tsrec.getParamName().length() < 1)
				{
				// When the record has no parameter name, the C part of its DSS pathname is used
				// instead.
				DSSPathname dsspath = new DSSPathname(_tsrec.getDSSPathname());
				_tsrec.setParamName(dsspath.cPart());
				}
			_dataArray = _tsrec.getTSContainer();
			if(_dataArray == null)
				{
				system.printErrorMessage(
				 "OpSupportModelVariable.initializeCompute:(" + getName() +
				 ") failed to find Time Series");
				return;
				}
			break;
		case 4:
			int stIndex = _stateVariableID;
			// Looks up by id first, then by name when the id finds nothing.
			StateVariable stateVar = system.getStateVariable(stIndex);
			if(stateVar == null)
				{
				//try new way
				stateVar = system.getStateVariable(_stateVariableName);
				}
			if(stateVar == null)
				{
				system.printErrorMessage("OpSupportModelVariable.initializeCompute:(" +
				getName() + ") failed to find State Variable => " +
				this._stateVariableName);
				return;
				}
			//get data
			TSRecordProxy tsrp = stateVar.getTSRecordProxy(97);
			_tsrec = tabConfig.getOsConfig().loadTSProxy(
				tsrp, _tsDataType);
			if(_tsrec == null)
				{
				system.printErrorMessage(
				 "OpSupportModelVariable.initializeCompute(" +getName() +
				 "): failed to load TSRecordProxy");
				return;
				}
			_dataArray = _tsrec.getTSContainer();
			if(_dataArray == null)
				{
				system.printErrorMessage("OpSupportModelVariable.initializeCompute:(" +
				getName() + ") failed to find State Variable Time Series");
				return;
				}
			break;
		case 6:
			int gvIndex = _globalVariableID;
			//get data
			GVDataSet gvDataSet =
				rssRun.getInputGVData();
			if(gvDataSet == null)
				{
				system.printErrorMessage("OpSupportModelVariable.initializeCompute:(" +
				getName() + ") failed to find Global Variable Data Set");
				return;
				}
			GlobalVariableData globalVar = gvDataSet.getGlobalVariableData(gvIndex,
				GlobalVariableType.TIME_SERIES);
			//Try new way of binding.
			if(globalVar == null)
				{
				globalVar = gvDataSet.getGlobalVariableData(this._globalVariableName,
					GlobalVariableType.TIME_SERIES);
				}
			if(!(globalVar instanceof AltTimeSeriesGlobalData))
				{
				system.printErrorMessage("OpSupportModelVariable.initializeCompute:(" +
				getName() + ") failed to find Time Series Global Variable => " +
				this._globalVariableName);
				return;
				}

			AltTimeSeriesGlobalData tsgv = (AltTimeSeriesGlobalData)globalVar;
			//Make sure the timeseries has data
			TimeSeriesContainer tsc = tsgv.getTimeSeriesContainer();
			// Data is loaded over the lookback-to-end window only when the container is missing or
			// empty. A filled container is used as it is.
			if(tsc == null || tsc.numberValues == 0)
				{
				//Load the timeseries
				RunTimeWindow rtw = rssRun.getRunTimeWindow();
				tsgv.loadTSData(rtw.getLookbackTime(),
					rtw.getEndTime());
				}
			tsc = tsgv.getTimeSeriesContainer();
			if(tsc != null && tsc.numberValues > 0)
				{
				_dataArray = new doubleArrayContainer(tsc.values);
				}
			if(_dataArray == null || _dataArray.length == 0)
				{
				system.printErrorMessage("OpSupportModelVariable.initializeCompute:(" +
				getName() + ") failed to find Global Variable Time Series");
				return;
				}
			// The record is set only after data was found, so saveData and refreshData then act on
			// the global variable record.
			_tsrec = tsgv;
			break;
		}
	}

/**
 *	Get the value in the specified variable at the specified index.
 */
public double getValue(int step)
	{
	// Negative steps, steps past the data and missing data all return negative infinity.
	if(step < 0) return Double.NEGATIVE_INFINITY;
	// Only type 3 reads overrides here. Type 6 also builds override arrays in initCompute but is
	// read from _dataArray.
	if(_tsType == 3)
		{
		// The override array is used for steps inside it. The table is consulted only for steps
		// beyond it.
		if(_ovrdValues != null && _ovrdValues.length > step)
			{
			return _ovrdValues[step];
			}
		if(_releaseOverrides == null || _overrides == null)
			{
			return -901.;
			}
		else
			{
			Integer key = _hecMinutes[step];
			Double dval = (Double)_overrides.get(key);
			if(dval == null)
				{
				return -901.;
				}
			else
				{
				return dval.doubleValue();
				}
			}
		}
	else if(_dataArray != null && _dataArray.array != null)
		{
		if(_dataArray.array.length <= step)
			{
			return Double.NEGATIVE_INFINITY;
			}
		return _dataArray.array[step];
		}
	return Double.NEGATIVE_INFINITY;
	}

/**
 *	Set the value in the specified variable at the specified index.
 */
public void setValue(int step, double value)
	{
	if(step < 0) return;
	if(_tsType == 3)
		{
		// Both the array and the table are written, so getValue and saveData see the same value. A
		// step past the array still goes into the table.
		if(_ovrdValues != null && _ovrdValues.length > step)
			{
			_ovrdValues[step] = value;
			}

		if(_releaseOverrides == null || _overrides == null ) return;
		Integer key = _hecMinutes[step];
		// Any value is stored here, including -901.
		_overrides.put(key, new Double(value));
		}
	else if(_dataArray != null && _dataArray.array != null)
		{
		if(_dataArray.array.length <= step) return;
		_dataArray.array[step] = value;
		}
	}

/**
 * Save the contained time series data (overrides included)
 */
public boolean saveData()
	{
	boolean b = true;
	// Returns false when the overrides were never set up. When this is not type 3 and no record is
	// loaded, it returns true.
	if(_tsType == 3)
		{
		if(_releaseOverrides == null || _overrides == null)
			return false;
		if(_ovrdValues == null) return false;
		int imax = _ovrdValues.length;
		for(int i = 0; i < imax; i++)
			{
			// Only valid entries are copied into the table. A cleared entry does not remove its
			// key here; clearTimeSeries does that.
			if(RMAConst.isValidValue(_ovrdValues[i]))
				{
				Integer key = _hecMinutes[i];
				_overrides.put(key, new Double(_ovrdValues[i]));
				}
			}
		}
	else if(_tsrec != null)
		{
		b = _tsrec.writeTSData();
		}
	return b;
	}

/**
 * Get the time series data upfront to avoid making calls to the data
 * at runtime and reduce the number of calls to the db.
 */
public void refreshData()
	{
	// Rebinds first, then loads the run window. The type 6 copy is made after loading, so it holds
	// the freshly loaded data.
	initCompute(_rssRun, _tabConfig, _tsDataType);
	if(_tsrec != null)
		{
		_tsrec.loadTSData(
			_rssRun.getRunTimeWindow().getLookbackTime(),
			_rssRun.getRunTimeWindow().getEndTime());
		//If for calculated data, i.e. dataType = OBS and 'Incr' ts type
		//then copy the ts and use it to store calculated data.
		if(_tsType == 6 &&
			_tsrec instanceof RssTSRecordImpl)
			{
			//copy time series here
			_tsrec = copyTSRecord((RssTSRecordImpl) _tsrec);
			}
		_dataArray = _tsrec.getTSContainer();
		}
	}

/**
 * @return the tsrecord (tsproxy) used to load data for this object.
 */
public TSRecord getTSRecord()
	{
	return _tsrec;
	}

/**
 * Get the name of the TS independent variable
 *
 * @param network The subnetwork
 *
 * @return The name of the contained time series (timeseries, state var, global var, var)
 */
public String getTSTextName(RssSystem network)
	{
	StringBuffer text = new StringBuffer();
	int type = _typeID;
	if(type == 3)
		{
		text.append(_timeSeriesName);
		}
	else if(type == 2)
		{
		String proxyFullName = "";
		if(network != null)
			{
			proxyFullName = network.getNameForKeyString(_proxyName);
			}
		text.append(proxyFullName);
		text.append(" " + RssModelVariableSet.getModelVariable(_modelVariableID).getName());
		}
	else if(4 == type)
		{
		StateVariable st = null;
		if(network != null)
			{
			st = network.getStateVariable(_stateVariableID);
			}
		// The stored name is used when there is no network or the id finds no state variable.
		if(st != null)
			{
			text.append(st.getName());
			}
		else
			{
			text.append(_stateVariableName);
			}
		}
	else
		{
		// Any type other than 2, 3 and 4 is treated as a global variable.
		GlobalVariable gv = null;
		if(network != null)
			{
			gv = network.getGlobalVariable(_globalVariableID);
			}
		if(gv != null)
			{
			text.append(gv.getName());
			}
		else
			{
			text.append(_globalVariableName);
			}
		}
	return text.toString();
	}

/**
 *	Returns an independent variable based on info for this object.
 *	<P>
 */
public IndependentVariable getAsIndependentVariable(RssSystem rsys)
	{
	IndependentVariable iv = new IndependentVariable(_typeID);
	switch(this._typeID)
		{
		case 2:
			TSRecordProxy proxy = rsys.getTSRecordProxy(_proxyName,
				_modelVariableID);
			Element elem = rsys.findElement(_elementID);
			ModelVariable mv = RssModelVariableSet.getModelVariable(_modelVariableID);
			iv.setModalVariableInfo(proxy, elem, mv);
			break;
		case 4:
			StateVariable st = rsys.getStateVariable(_stateVariableID);
			iv.setStateVariable(st);
			break;
		case 3:
			iv.setTimeSeriesName(_timeSeriesName);
			break;
		case 6:
			GlobalVariable gv = rsys.getGlobalVariable(_globalVariableID);
			iv.setGlobalVariable(gv);
			break;
		}
	return iv;
	}

/**
 *	Compute new time series data based on an existing value and
 *	a given recession constant
 *	@param irow Index of the base row
 *	@param recessionConst recession constant
 */
public void computeRecession(int irow, double recessionConst, int method,
	int dtMinutes, double maxRecessPeriod)
	{
	if(_dataArray == null|| _dataArray.array == null ||
		_dataArray.array.length <= irow)
		{
		return;
		}
	if(irow < 0) irow = 0;
	double v0 = _dataArray.array[irow];
	int imax = _dataArray.array.length;
	double k = recessionConst;
	// dtMinutes = 60 gives dtDays = 1/24, about 0.0417.
	double dtDays = dtMinutes / (24. * 60.);
	double r = 0;
	if(method == 1)
		{
		r = k;
		}
	else if(k > 0.)
		{
		// When method is not 1, a k of zero or less leaves r at 0, so every later row is set to
		// v0.
		r = -Math.log(1./k);
		}
	//Limit the recession to the max recession period.
	if(RMAConst.isValidValue(maxRecessPeriod) && dtDays > 0.)
		{
		// Example: maxRecessPeriod = 2 days with hourly steps (dtDays = 1/24) gives maxsteps = 48.
		// Rows irow+1 through irow+47 decay, and later rows copy row irow+47. An invalid period or
		// a zero step length decays the whole tail.
		int maxsteps = (int)Math.ceil(maxRecessPeriod / dtDays);
		imax = Math.min(_dataArray.array.length, irow + maxsteps);
		}

	if(irow < 0) irow = 0;
	for(int i = irow+1; i < imax; i++)
		{
		// Each later row decays from the base value v0 by elapsed days. With method 1, r is k per
		// day: k = 0.5 with dtMinutes = 1440 gives the next row v0 * e^-0.5, about 0.61 * v0.
		// Otherwise r = ln(k), so row irow + n becomes v0 * k^(-n*dtDays). For example, k = 2 with
		// daily steps halves the value each step.
		_dataArray.array[i] = v0 * Math.exp(-r*(i-irow)*dtDays);
		}
	//If early termination (max recession period reached), set all remaining
	//vals to last value to prevent issues with flat line after recession computed.
	for(int i = imax; i < _dataArray.array.length; i++)
		{
		_dataArray.array[i] = _dataArray.array[imax-1];
		}
	}

/**
 *	Set this variable to observed.
 */
public void setToObs(int irow, OSVariableTSRef observedTS)
	{
	if(observedTS == null || observedTS.getTSRecord() == null) return;

	if(_dataArray == null|| _dataArray.array == null ||
		_dataArray.array.length < (irow-1))
		{
		return;
		}
	// Rows 0 through irow inclusive are set. An irow outside the array sets every row that has a
	// valid observed value.
	int imax = _dataArray.array.length;


	//Only set values up and including the Present Date (irow)
	if(irow >= 0 && irow < imax) imax = irow + 1;



	for(int i=0; i<imax; i++)
		{
		double v0 = observedTS.getValue(i);
		if(RMAConst.isValidValue(v0))
			{
			//Set only valid values. Handles ragged obs data.
			_dataArray.array[i] = v0;
			}
		}
	}

/**
 *	Set this variable to the diff between obs and computed time series
 */
public void calcLocal(int irow, OSVariableTSRef observedTS, OSVariableTSRef computedTS)
	{
	if(observedTS == null || observedTS.getTSRecord() == null) return;
	if(computedTS == null || computedTS.getTSRecord() == null) return;


	if(_dataArray == null|| _dataArray.array == null ||
		_dataArray.array.length < (irow-1))
		{
		return;
		}
	// Rows 0 through irow inclusive are updated. An irow outside the array updates every row.
	int imax = _dataArray.array.length;


	//only do those values upt to or including presentDate. 
	if(irow >= 0 && irow < imax) imax = irow + 1;


	for(int i=0; i<imax; i++)
		{
		double v0 = observedTS.getValue(i);
		double vc = computedTS.getValue(i);


		// The difference is added to what the row already holds, so a second call adds it again.
		// Example: observed 120, computed 100 and _tsInflowFac 2 add 10. Rows where either value
		// is invalid are left as they are.
		if(RMAConst.isValidValue(v0) && RMAConst.isValidValue(vc))
			{
			//Add only valid values. Handles ragged obs data.
			_dataArray.array[i] += (v0 - vc) / _tsInflowFac;
			}
		}
	}



/**
 *	Clear all values in the specified interval (overrides are removed,
 *	other values are set to zero)
 */
public void clearTimeSeries(int irow, int endrow)
	{
	if(irow < 0) irow = 0;
	if(_tsType == 3)
		{
		if(_releaseOverrides == null || _overrides == null)
			return;
		// endrow is exclusive: irow 2 and endrow 5 clear rows 2, 3 and 4. An endrow outside the
		// range clears to the end.
		int imax = _hecMinutes.length;
		//Stop at endrow when it is in range
		if(endrow >= 0 && endrow < imax) imax = endrow;
		for(int i=irow; i<imax; i++)
			{
			Integer key = _hecMinutes[i];
			_overrides.remove(key);
			if(_ovrdValues != null)
				{
				_ovrdValues[i] = -901.;
				}
			}
		}
	else
		{
		if(_dataArray == null|| _dataArray.array == null ||
			_dataArray.array.length < (irow-1))
			{
			return;
			}
		int imax = _dataArray.array.length;
		//Stop at endrow when it is in range
		if(endrow >= 0 && endrow < imax) imax = endrow;
		for(int i=irow; i<imax; i++)
			{
			// Rows that are not overrides are set to zero, not marked as missing.
			_dataArray.array[i] = 0.;
			}
		}
	}

/**
 *	Returns double array containing the current overrides
 *	<P>
 */
public double[] getOvrdValues()
	{
	return _ovrdValues;
	}

/**
 *	Indicates whether "value" is larger (numerically) than all else
 *	currently in "this" data table.
 */
public boolean isLargest(double val)
	{
	int imax = 0;
	// Type 3 compares override values, other types compare the data array.
	if(_tsType == 3)
		{
		if(_ovrdValues == null) return false;
		imax = _ovrdValues.length;
		}
	else
		{
		if(_dataArray == null) return false;
		imax = _dataArray.array.length;
		}

	// Without a tab config or its OpSupport config, SIGNIFICANT_DIGITS is used as the precision.
	int precision = SIGNIFICANT_DIGITS;
	if(_tabConfig != null)
		{
		OpSupportConfig osiConfig = _tabConfig.getOsConfig();
		if(osiConfig != null)
			{
			precision  = osiConfig.getDecimalPrecision();
			}
		}
	//Use decimal place precision when comparing doubles.
	val = RmaMath.roundToSignificantDigits(val, precision);
	// Only a strictly larger stored value fails the test, so a tie still counts as largest.
	// Invalid entries are skipped, and both values are rounded to the same precision first.
	for(int i=0; i<imax; i++)
		{
		if(RMAConst.isValidValue(getValue(i)) && val < RmaMath.roundToSignificantDigits(getValue(i), precision))
			{
			return false;
			}
		}
	return true;
	}

/**
 *	Indicates whether "value" is smallest (numerically) than all else
 *	currently in "this" data table.
 */
public boolean isSmallest(double val)
	{
	int imax = 0;
	if(_tsType == 3)
		{
		if(_ovrdValues == null) return false;
		imax = _ovrdValues.length;
		}
	else
		{
		if(_dataArray == null) return false;
		imax = _dataArray.array.length;
		}

	int precision = SIGNIFICANT_DIGITS;
	if(_tabConfig != null)
		{
		OpSupportConfig osiConfig = _tabConfig.getOsConfig();
		if(osiConfig != null)
			{
			precision  = osiConfig.getDecimalPrecision();
			}
		}
	//Use decimal place precision when comparing doubles.
	val = RmaMath.roundToSignificantDigits(val, precision);
	// Only a strictly smaller stored value fails the test, so a tie still counts as smallest.
	for(int i=0; i<imax; i++)
		{
		if(RMAConst.isValidValue(getValue(i))
			&& val > RmaMath.roundToSignificantDigits(getValue(i), precision))
			{
			return false;
			}
		}
	return true;
	}
/**
 *	Returns the RSSSystem to which this object belongs
 *	<P>
 */
public hec.rss.model.RssSystem getSystem()
	{
	// Null until a tab config has been stored by initCompute.
	if(_tabConfig == null)
		return null;
	return _tabConfig.getOsConfig().getRssSystem();
	}

public Vector getActiveTSProxies(Vector vec, int iotype, RssAlt alt)
	{
	// With no alternative or system, the vector is returned unchanged, even if it is null.
	if(alt == null) return vec;
	RssSystem system = alt.getSystem();
	if(system == null) return vec;
	if(vec == null)
		vec = new Vector();
	//External Time Series
	if(iotype == 1 && _typeID == 3 && _timeSeriesName != null)
		{
		// The proxy is built once and kept. A later setTimeSeriesName does not rename it. Only
		// iotype 1 with an external series adds anything.
		if(_extTSProxy == null)
			{
			_extTSProxy = RssModelVariableSet.newTSRecordProxy(system, this, 85);
			if(_extTSProxy != null)
				_extTSProxy.setName(_timeSeriesName);
			}
		if(_extTSProxy != null)
			{
			vec.addElement(_extTSProxy);
			}
		}
	return vec;
	}

/**
 * Get the TSDataSet in the Network
 * @param isInput a flag indicating whether to get the Input TSDataSet or Output TSDataSet
 * @return the Input TSDataSet when isInput is true, otherwise it returns the Output TSDataSet
 */
public TSDataSet getTSDataSet(boolean isInput)
	{
	RssSystem sys = getSystem();
	if(sys == null) return null;
	if(isInput)
		return sys.getInputTSDataSet();
	return sys.getOutputTSDataSet();
	}

/**
 * Get a TSRecordProxy from the contained data
 * @param varId   The Model Variable Id
 * @return TSRecordProxy it exist,otherwise it returns null.
 */
public TSRecordProxy getTSRecordProxy(int varId)
	{
	// Only id 85 is answered, using the kept proxy. That proxy is null until getActiveTSProxies
	// has built it.
	if(varId == 85)
		return _extTSProxy;
	return null;
	}

}
