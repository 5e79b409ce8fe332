/*
 * Supplies one side of a conditional comparison: a value for each run time step, read from the
 * series an independent variable points at and evaluated through that variable's own function.
 * getTimeSeriesValue resolves the series on first use according to the variable's type. The source
 * is a system record proxy, an external series held in this wrapper's own proxy list, a state
 * variable, or a global time series variable. The resolved series stays cached until
 * updateTSProxyList clears it. The compare methods build on that value, while the proxy,
 * dependency and reflection methods let the surrounding model register the series and store the
 * wrapper's fields.
 */
package hec.rss.model;

import hec.heclib.util.doubleArrayContainer;
import hec.io.AsciiSerializable;
import hec.io.TimeSeriesContainer;
import hec.model.RunTimeStep;
import hec.model.TSDataSet;
import hec.model.TSLocation;
import hec.model.TSRecordProxy;
import hec.model.TimeSeriesConditionalComparable;
import hec.rss.model.globalvariable.GlobalVariable;
import hec.rss.model.globalvariable.TimeSeriesGlobalVariable;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;

public class TimeSeriesComparisonWrapper implements TimeSeriesConditionalComparable, 
AsciiSerializable, RssModelVariableConstants, TSLocation

{
  static final long serialVersionUID = 7409643428614135292L;
  /**
   * Its type code selects the branch taken in getTimeSeriesValue, toString, updateTSProxyList and
   * the dependency methods.
   */
  IndependentVariable m_indepVariable = null;
  ReservoirOp m_reservoirOp = null;
  /**
   * Holds proxies made by addTSRecordProxy; updateTSProxyList adds one only for a type 3 variable.
   */
  List m_tsProxyList = new Vector();
  /**
   * Transient, so it is null after deserialization and gets rebuilt on the next value request.
   */
  transient private doubleArrayContainer cachedSeries; 
  
  
public TimeSeriesComparisonWrapper() 
  {
  }
  
public TimeSeriesComparisonWrapper(IndependentVariable indepVar, ReservoirOp reservoirOp) 
  {
    m_indepVariable = indepVar;
    m_reservoirOp = reservoirOp;
  }

  /**
   * Only a type 4 variable contributes, and its state variable is added at most once.
   */
  public void getReferencedStateVariables(List list)
  {
    if(m_indepVariable == null || m_reservoirOp == null)
      return;

    //find out if independent variable is a state variable, if so add
    //it to the list
    if(m_indepVariable.getType() == 4)
    {
      ReservoirElement element = m_reservoirOp.getReservoirElement();
      RssSystem system = null;
      if(element == null || (system = element.getSystem()) == null)
        return;

      StateVariable stateVar = 
           system.getStateVariable(m_indepVariable.getStateVariableId());

      if(stateVar != null && !list.contains(stateVar))
        list.add(stateVar);
    }  
  }

  public IndependentVariable getIndependentVariable()
  {
    return m_indepVariable;
  }
  
  public void setReservoirOp(ReservoirOp reservoirOp)
  {
    m_reservoirOp = reservoirOp;
  }

  /**
   * Chooses the system's input data set when input is true and the output set otherwise; returns
   * null when the reservoir element has no system.
   */
  public TSDataSet getTSDataSet(boolean input) 
  {
    RssSystem sys = 
      m_reservoirOp.getReservoirElement().getSystem();
    if(sys == null)
      return null;

    if(input)
      return sys.getInputTSDataSet();

    //else return output TSDataSet
    return sys.getOutputTSDataSet();    
  }

  /**
   * A proxy matches only when both the series id and the name agree; a null list is replaced by an
   * empty one and reported as no match.
   */
  public TSRecordProxy getTSRecordProxy(String name, int seriesParamsId)
  {
    if(name == null)
      return null;
 
    if(m_tsProxyList == null)
    {
      m_tsProxyList = new Vector();
      return null;  //does not exist
    }
   
    TSRecordProxy proxy = null;
    int i, size = m_tsProxyList.size();
 
    for(i=0; i<size; ++i)
    {
      proxy = (TSRecordProxy)m_tsProxyList.get(i);
      if(proxy != null && proxy.getVariableId() == seriesParamsId)
        if(proxy.getName().equals(name))
          return proxy;
    }
   
    return null;  
  }

  public void updateTSProxyList()
  {
    //Only an independent variable that is an external time series
    //needs its proxy stored here.
    cachedSeries = null; //we will regenerate the cached series when needed again
    if(m_indepVariable == null || m_indepVariable.getType() != 3)
      return;

    String proxyName = m_indepVariable.getTimeSeriesName();
    // Series id 85 is the same id that getActiveTSRecordProxies and getTimeSeriesValue use to find
    // this proxy.
    if(getTSRecordProxy(proxyName, 85) == null)
    {
      addTSRecordProxy(proxyName, 85);
    }
  }

  /**
   * Needs a reservoir element whose system can build the proxy; the new proxy is named and kept
   * only when creation succeeds, and null is returned otherwise.
   */
  public TSRecordProxy addTSRecordProxy(String name, int seriesParamsId)
  {
    ReservoirElement element = m_reservoirOp.getReservoirElement();
    RssSystem system = element.getSystem();

    if(m_tsProxyList == null)
      m_tsProxyList = new Vector();

    TSRecordProxy proxy = 
      RssModelVariableSet.newTSRecordProxy(system, this, seriesParamsId);
   
    if(proxy != null)
    {
      proxy.setName(name);
      m_tsProxyList.add(proxy);
    }
   
    return proxy;
  }

  /**
   * Mode 0, a missing variable or any type other than 3 returns the list unchanged, after
   * replacing a null list with a new Vector.
   */
  public List getActiveTSRecordProxies(List recordList, int mode)
  {
    if(recordList == null)
      recordList = new Vector();

    if(mode == 0 || m_indepVariable == null ||
      m_indepVariable.getType() != 3)
      return recordList;

    //only add external independent variable ts data (other ts are internal)
    TSRecordProxy tsRecordProxy = getTSRecordProxy(m_indepVariable.getTimeSeriesName(), 
                                                   85);
    if(tsRecordProxy != null)
      recordList.add(tsRecordProxy);

    return recordList;
  }

  /**
   * For a type 2 variable, adds the top parent of the referenced element, unless that is the
   * element itself or already listed.
   */
  public void getElementDependencies(RssSystem system, Element element, 
                                     List<Element> elementList)
  {
    if( !(m_reservoirOp == null || elementList == null) )
    {
      IndependentVariable indVar = m_indepVariable;
      if ( indVar != null && indVar.getType() == 2 )
      {
        Element e = system.getElement(indVar.getElementId());
        if ( e != null )
        {
          e = e.getTopParent();
          if(e != element && !elementList.contains(e))
            elementList.add(e);
        }
      }
    }
  }

  /**
   * Uses the same id and name match as getTSRecordProxy but returns the proxy's data container, or
   * null when nothing matches.
   */
  public doubleArrayContainer getTSContainer(String name, int seriesParamsId)
  {
    if(m_tsProxyList == null)
      m_tsProxyList = new Vector();
    
    TSRecordProxy proxy = null;
    int i, size = m_tsProxyList.size();

    for(i=0; i<size; ++i)
    {    
      proxy = (TSRecordProxy)m_tsProxyList.get(i);
      if(proxy != null && proxy.getVariableId() == seriesParamsId)
        if(proxy.getName().equals(name))
          return proxy.getTSContainer();
    }
    
    return null;
  }
  
  /**
   * Copies the fields shallowly, then deep-copies the independent variable; any exception,
   * including one from a null variable, makes the result null.
   */
  public Object clone()
  {
    TimeSeriesComparisonWrapper newWrapper = null;
    try
    {
      newWrapper = (TimeSeriesComparisonWrapper)super.clone();
      newWrapper.m_indepVariable = (IndependentVariable)m_indepVariable.clone();
    }
    catch(Exception e)
    {
      return null;
    }
    
    return newWrapper;      
  }
  
  /**
   * Type 3 shows the external series name and types 4 and 6 use the variable's own text; any other
   * type shows the system name for the proxy key, then a colon and the model variable.
   */
  public String toString()
  {
    if(m_indepVariable == null)
      return "";
      
      if(m_indepVariable.getType() == 3)
    {
      return m_indepVariable.getTimeSeriesName();
    }
    else if(m_indepVariable.getType() == 4
      || m_indepVariable.getType() == 6)
    {
    return m_indepVariable.toString();
    }
    else
    {
  
    RssSystem sys = m_reservoirOp.getReservoirElement().getSystem();
    
    return sys.getNameForKeyString(m_indepVariable.getTSProxyName()) + ":" 
      + m_indepVariable.getModelVariable().toString();
      
    }
    
  }
  
  /**
   * NaN never equals or exceeds anything, so a NaN on either side yields -1; for example, NaN
   * against 5 gives -1.
   */
  public int compare(RunTimeStep step, TimeSeriesComparisonWrapper otherWrapper)
  {
    double a = getTimeSeriesValue(step);
    double b = otherWrapper.getTimeSeriesValue(step);
    
    if(a == b)
      return 0;
    else if(a > b)
      return 1;
    else 
      return -1;
  }
  
  public int compare(RunTimeStep step, double value)
  {
    double a = getTimeSeriesValue(step);
    
    // A NaN value counts as equal to the given number.
    if(Double.isNaN(a))
      return 0;
    
    if(a == value)
      return 0;
    else if(a > value)
      return 1;
    else 
      return -1;
  }
  
  /**
   * Returns NaN when the variable, operation, step or reservoir element is missing. When the
   * series cannot be resolved it returns 0.0 and leaves the cache empty, so the lookup is retried
   * on the next call.
   */
  public double getTimeSeriesValue(RunTimeStep step)
  {
    RssSystem sys = null;
    TSRecordProxy recordProxy = null;
    
    if(m_indepVariable == null || m_reservoirOp == null || step == null)
      return Double.NaN;
      
    if(m_reservoirOp.getReservoirElement() == null)
      return Double.NaN;
      
    if(cachedSeries == null)
    {    
      sys =  m_reservoirOp.getReservoirElement().getSystem();
    
      switch(m_indepVariable.getType())
      {
        case 2:
          //get timeseries variable from proxy time series manager list
          recordProxy = sys.getTSRecordProxy(m_indepVariable.getTSProxyName(), 
                                             m_indepVariable.getModelVariableId());
          if(recordProxy == null)
          {
              String name = resolveDisplayName(sys, m_indepVariable.getTSProxyName());
		sys.printErrorMessage(
                                    "TimeSeriesComparisonWrapper.compare: failed to find TSRecordProxy for " + 
                                    name + ", for Reservoir:" + m_reservoirOp.getReservoirElement() + ", Operations Set:" + m_reservoirOp.getActiveOpSet() + ". Check If Blocks for the Time Series " + sys.getObjectForKeyString(m_indepVariable.getTSProxyName()) + " and readd it to the If block");
            return 0.0;
          }
        
          cachedSeries = recordProxy.getTSContainer();
        
          if(cachedSeries == null)
          {
              String name = resolveDisplayName(sys, m_indepVariable.getTSProxyName());
		sys.printErrorMessage(
                                    "TimeSeriesComparisonWrapper.compare: failed to find Independent Variable Time Series for " + 
                                    name + ", for Reservoir:" + m_reservoirOp.getReservoirElement() + ", Operations Set:" + m_reservoirOp.getActiveOpSet());
            return 0.0;
          }      
          break;
          
        case 3:
          //check if external time series, are already included in external data manager list
          String seriesName = m_indepVariable.getTimeSeriesName();
          if(seriesName == null)
          {
              String name = resolveDisplayName(sys, m_indepVariable.getTSProxyName());
		sys.printErrorMessage( 
                                    "TimeSeriesComparisonWrapper.compare: external time series name is null for " + 
                                    name + ", for Reservoir:" + m_reservoirOp.getReservoirElement() + ", Operations Set:" + m_reservoirOp.getActiveOpSet());
            return 0.0;        
          }
        
          // The external series is read from this wrapper's own proxy list, which
          // updateTSProxyList fills.
          cachedSeries = getTSContainer(seriesName, 85);
          if(cachedSeries == null)
          {
              String name = resolveDisplayName(sys, m_indepVariable.getTSProxyName());
		sys.printErrorMessage(
                                    "TimeSeriesComparisonWrapper.compare: failed to find Independent Variable Time Series for " + 
                                    name + ", for Reservoir:" + m_reservoirOp.getReservoirElement() + ", Operations Set:" + m_reservoirOp.getActiveOpSet());
            return 0.0;
          }    
          break;
          
        case 4:
        
          // Looks the state variable up by id first and falls back to its name; series 97 of that
          // state variable is used.
          StateVariable stateVar = sys.getStateVariable(
          m_indepVariable.getStateVariableId());
        
          if(stateVar == null)
            stateVar = sys.getStateVariable(
              m_indepVariable.getStateVariableName());
        
          cachedSeries = stateVar == null ? null : stateVar.getTSContainer(97);
          if(cachedSeries == null)
          {
            sys.printErrorMessage("TimeSeriesComparisonWrapper.compare: " +
                                  "failed to find State Variable Time Series for "
                                   + m_indepVariable.getStateVariableName());
            return 0.0;
          }          
        
          break;
          
       case 6:
         
          // Looks the global variable up by id first, then by name; a global variable that is not
          // a time series yields 0.0 without a message.
          GlobalVariable glVar = sys.getGlobalVariable(m_indepVariable.getGlobalVariableId());
          
          if(glVar == null)
            glVar = sys.getGlobalVariable(m_indepVariable.getGlobalVariableName());

          if(glVar instanceof TimeSeriesGlobalVariable)
          { 
            TimeSeriesContainer tsc = ((TimeSeriesGlobalVariable)glVar).getTimeSeriesContainer();  
          
            if(tsc == null)
            {
              sys.printErrorMessage("TimeSeriesComparisonWrapper.compare: " +
                                  "failed to find Global Variable Time Series for "
                                   + m_indepVariable.getGlobalVariableName());
              return 0.0;
            }             
            
          if(tsc != null)       
              cachedSeries = new doubleArrayContainer(tsc.values);                     
            
            // An empty series is not cached, so a later call looks it up again.
            if(cachedSeries.length == 0)
            {
              sys.printErrorMessage("TimeSeriesComparisonWrapper.compare: " +
                                  "failed to find Global Variable Time Series Data for " + m_indepVariable.getGlobalVariableName());
              cachedSeries = null;
              return 0.0;
            }

          }
          else
            return 0.0;
        
         
          break;
    
        default:
          return 0.0;  
      }
    }

    
    // The independent variable derives the step's value from the cached array.
    return m_indepVariable.evaluateTSFunction( step, cachedSeries.array );
  }
  
  /**
   * Names beginning with "~" are keys; they are shown as the object the system maps the key to,
   * followed by the key in parentheses.
   */
  private String resolveDisplayName(RssSystem system, String name)
  {
    String extName = name;
    if(extName.startsWith("~"))
    {
        extName = system.getObjectForKeyString(extName) + " (" + name + ")";
    }
    
    return extName;
  }
  
  /**
   * other must be a TimeSeriesComparisonWrapper, otherwise the cast throws ClassCastException.
   */
  public int compare(RunTimeStep step, TimeSeriesConditionalComparable other)
  {
   return compare(step, (TimeSeriesComparisonWrapper)other);
  }

  /**
   * Reads a field by reflection; an inaccessible field yields null.
   */
  public Object getFieldObject(Field field)
  {
    try
    {
      return field.get(this);
    }
    catch(IllegalAccessException e)
    {
      return null;
    }
  }

  /**
   * Writes a field by reflection and reports false when access is denied or the value has the
   * wrong type.
   */
  public boolean setFieldObject(Field field, Object object)
  {
    try
    {
      field.set(this, object);
    }
    catch(IllegalAccessException e)
    {
      return false;
    }
    catch(java.lang.IllegalArgumentException iae)
    {
      return false;
    }

    return true;
  }

}
