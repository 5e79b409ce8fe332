/*
 * Supplies a tandem release rule that makes an upstream reservoir release toward a downstream
 * reservoir so the two stay in storage balance. initializeCompute must run first. It resolves both
 * reservoirs, their storage functions and the balance storage series. When the upstream reservoir
 * has more than two children, it also builds an equal split of the release among the outlets that
 * reach the downstream reservoir. evaluateRule runs in two passes: it first registers the rule
 * with the system's TandemOp, and on the final compute it turns the TandemOp's balance volume into
 * a release flow. setBalanceStor records a balance storage and its release, which getOpValue later
 * hands back.
 */
package hec.rss.model;

import hec.heclib.util.doubleArrayContainer;
import hec.model.RunTimeStep;
import hec.model.TSRecordProxy;
import hec.rss.model.reports.ReportWriter;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import rma.util.RMAConst;

public class TandemOpRule extends OpRule implements DemandRuleInf
{
  static final long serialVersionUID = -887897258871317634L;
  /**
   * Element index of the downstream reservoir; getTandemReservoir looks it up with getElement,
   * initializeCompute with findReservoir, and outputReport writes it as DownstreamReservoirID.
   */
  int _reservoirIndex;
  
  transient RunTimeStep runTimeStep;
  transient Storage upstreamStorage;
  transient Storage downstreamStorage;
  transient Vector reservoirs;
  transient boolean[] reservoirFlags;
  transient double[] releaseValues;
  transient Vector ruleList;
  transient private doubleArrayContainer balanceStorageSeries;
  transient WaterAccount waterAccount;
  /**
   * Maps an upstream child index (Integer) to its Float share of the release; null when the
   * upstream reservoir has two or fewer children, and passed along with every value getOpValue
   * returns.
   */
  private Hashtable _childFractionTable;
  
public TandemOpRule()
  {
  }
  
  public TandemOpRule(String name)
  {
    super(name);
  }
  
  public void getElementDependencies(List list)
  {
    ReservoirElement downstreamReservoir = getTandemReservoir();
    if(downstreamReservoir != null && !list.contains(downstreamReservoir))
      list.add(downstreamReservoir);
  }
  
  /**
   * Only in mode 0 is the balance storage proxy (series id 89) added on top of the superclass's
   * proxies.
   */
  public Vector getActiveTSRecordProxies(Vector list, int mode)
  {
    list = super.getActiveTSRecordProxies(list, mode);

    if(mode == 0)
    {
      TSRecordProxy proxy = getTSRecordProxy(getTSProxyName(), 89);
      if(proxy != null)
        list.addElement(proxy);
     }        
    return list;
  }

  public void updateTSProxyList()
  {
    //create the water balance storage ts record proxy if necessary
    super.updateTSProxyList();

    // Creates the balance storage proxy once, so that initializeCompute can later fetch its
    // container.
    TSRecordProxy proxy = getTSRecordProxy(getTSProxyName(), 89);
    if(proxy == null)
      addTSRecordProxy(getTSProxyName(), 89);

  }
  
  public void evaluateLimits(RunTimeStep runTimeStep, int mode)
  {   
   //not used tandem rule has no limits
  }

  
  /**
   * Stores the new storage in the balance series, converts the storage change into a release flow
   * and keeps that flow in releaseSeries, where getOpValue reads it.
   */
  public void setBalanceStor(RunTimeStep runTimeStep, double newStorage,
                             double deltaStorage)
  {
    
    if(balanceStorageSeries != null && balanceStorageSeries.array != null)
      balanceStorageSeries.array[runTimeStep.step] = newStorage;
    double releaseFlow = Double.NEGATIVE_INFINITY;

    if(!runTimeStep.isPerAvgTimeStep())
    {
      // At step 0 there is no earlier outflow, so the step's own outflow slot stands in for the
      // prior one.
      int priorStep = runTimeStep.step - 1;
      if(priorStep < 0)
        priorStep = 0;

      // convert the storage change to a flow, weighted against the prior step outflow
      double [] storageValues = upstreamStorage.getOutflowArray();
      double flowTimesTwo = deltaStorage / runTimeStep.getTimeStepSeconds()
                                  * Storage.DSDT_TO_Q * 2.0;

      // Solves 0.4 * prior + 0.6 * release = flow for the release. For example, a converted flow
      // of 100 with a prior outflow of 50 gives (200 - 40) / 1.2 = 133.33, and 0.4 * 50 + 0.6 *
      // 133.33 = 100.
      releaseFlow = ((flowTimesTwo - (0.8 * storageValues[priorStep])) / (1.2));
      
    }
    else
    {
      releaseFlow = deltaStorage / runTimeStep.getTimeStepSeconds() * Storage.DSDT_TO_Q;
    }
    if(releaseSeries != null)      
      releaseSeries.array[runTimeStep.step] = releaseFlow;

  }

  
  /**
   * Returns a type 1 value only when a valid release was recorded for this step; otherwise null.
   */
  public OpValue getOpValue(RunTimeStep runTimeStep)
  {
    if(releaseSeries != null && releaseSeries.array != null && 
      RMAConst.isValidValue(releaseSeries.array[runTimeStep.step]))
    { 
      OpValue opVal = new OpValue();
      opVal.type = 1;
      opVal.value = releaseSeries.array[runTimeStep.step];
      opVal.childFractionTable = _childFractionTable; 
      return opVal;
    }
    return null;
  }  
 
  public boolean isLocalRule(){ return false; }
  public boolean isDnstrmRule(){ return true; }
  public boolean isPerAvgRule(){ return false; }
  



  public void setReservoirIndex(int index)
  {
    _reservoirIndex = index;
  }

  public int getReservoirIndex()
  {
    return _reservoirIndex;
  }

  public ReservoirElement getTandemReservoir()
  {
    return (ReservoirElement)getSystem().getElement(_reservoirIndex);
  }


  public int getRuleLimitType()
  {
    return 1;
  }


  /**
   * A negative priority yields no value at all. On a non-final pass the rule only registers
   * itself, so the TandemOp can balance across every registered rule before any of them returns a
   * flow.
   */
  public OpValue evaluateRule(RunTimeStep runTimeStep, double controlLimitVolume, int rulePriority, boolean isFinalCompute)
  {
    if(rulePriority < 0)
      return null;

    TandemOp tandemOp = ((RssSystem)getSystem()).getTandemOp();

    if(!isFinalCompute)
    {
      // Add this rule to the TandemOp rule list
      tandemOp.addActiveRule(this);

      return null;  // don't do anything with results until we've visited all the TandemOp rules
    }

    // The TandemOp decides this rule's share of the balance volume for the step.
    double releaseVol = tandemOp.getBalanceReleaseVol(this, runTimeStep);
    double releaseFlow;

    if(!runTimeStep.isPerAvgTimeStep())
    {
      int priorStep = runTimeStep.step - 1;
      if(priorStep < 0)
        priorStep = 0;

      double [] outflowValues = upstreamStorage.getOutflowArray();
      // Uses the same conversion as setBalanceStor, including the 0.4/0.6 weighting against the
      // prior step outflow and the step 0 clamp.
      releaseFlow = (releaseVol / runTimeStep.getTimeStepSeconds() * Storage.DSDT_TO_Q * 2.0
                     - outflowValues[priorStep] * 0.8) / 1.2;
    }
    else
    {
      releaseFlow = releaseVol / runTimeStep.getTimeStepSeconds() * Storage.DSDT_TO_Q;
    }

    OpValue returnedOpValue = new OpValue();
    returnedOpValue.type = 1;
    returnedOpValue.value = releaseFlow;

    return returnedOpValue;
  }

  public boolean initializeCompute()
  {
    // Cleared before the superclass runs, so a failed initialization leaves no series from an
    // earlier run.
    balanceStorageSeries = null;
    if(!super.initializeCompute())
      return false;

    ReservoirElement upstreamElem = _controller.getReservoirOp().getReservoirElement();
    if(upstreamElem == null)
    {
      getSystem().printErrorMessage("Error: TandemOpRule.initializeCompute failed to find reservoir");
      return false;
    }

    upstreamStorage = upstreamElem.getStorageFunction();
    //find downstream reservoir
    ReservoirElement downstreamElem = getSystem().findReservoir(_reservoirIndex);
    if(downstreamElem == null)
    {
      getSystem().printErrorMessage("Error: TandemOpRule.initializeCompute failed to find downstream reservoir");
      return false;
    }
    // For example, with four children of which two outlets reach the downstream reservoir, each of
    // those two gets 0.5 and the other two get no entry.
    int nChildren = upstreamElem.getChildElementCount();
    if (nChildren > 2){
      // split the release evenly among the outlets that reach the downstream reservoir
      _childFractionTable = new Hashtable(nChildren);
      int nanalets=0;
      RssSystem sys = (RssSystem)_controller.getSystem();

      for (int i=0; i<nChildren; i++)
      {
        Element e = (Element)upstreamElem.getChildElementAt(i);
        if (e instanceof ReservoirOutletElement)
        {
          if (sys.getDownstreamElements(e).contains(downstreamElem))  
          {
            Integer ii = new Integer(i) ;
            _childFractionTable.put(ii, new Float(1.0F));
            nanalets++;
          }  
        }
      }    
      // A second pass is needed because the divisor is known only after all outlets have been
      // counted; if none qualify, the table stays empty.
      for (int i=0; i<nChildren; i++){
        Integer ii = new Integer(i);
        if (_childFractionTable.get(ii) != null)
        {
          _childFractionTable.put(new Integer(i), new Float(1.0F/nanalets));
        }
      }
    }
    else
      _childFractionTable = null;

    downstreamStorage = downstreamElem.getStorageFunction();
    runTimeStep = new RunTimeStep();
    ruleList = new Vector();
    reservoirs = new Vector();
    reservoirs.add(upstreamElem);  // we are currently computing for upstream res, so it is index 0
    reservoirs.add(downstreamElem);
    reservoirFlags = new boolean[2];
    reservoirFlags[0] = true;
    reservoirFlags[1] = true;
    releaseValues = new double[2];
    // May be null if no proxy exists; setBalanceStor checks for that before writing.
    balanceStorageSeries = getTSContainer(getTSProxyName(), 89); //get water balance storage reference series

    return true;
  }

  public void outputReport(ReportWriter writer, org.jdom.Element xmlTag)
  {
    super.outputReport(writer, xmlTag);
    xmlTag.setAttribute("Rule", "Tandem");
    xmlTag.setAttribute("DownstreamReservoirID" ,
        java.lang.Integer.toString(getReservoirIndex()));
  }

  public WaterAccount getWaterAccount()
  {
    return waterAccount;
  }

  public void setWaterAccount(WaterAccount account)
  {
      waterAccount = account;
  }
}
