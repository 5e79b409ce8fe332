/*
 * Adapts a time-series record proxy into a global variable. `initializeGv` fetches this variable's
 * data object from the network's input or output data set, keyed by index and type, and installs
 * it as the proxied record. Inputs load stored data into the proxy's data and time arrays. Outputs
 * set up a time window, possibly with a different time step, plus default units and a data type.
 * `finalizeCompute` drops the data object and unloads, so `initializeGv` has to run again before
 * data is read in the next compute.
 */
package hec.rss.model.globalvariable;

import hec.data.Parameter;
import hec.heclib.dss.DssDataType;
import hec.heclib.util.intArrayContainer;
import hec.io.TimeSeriesContainer;
import hec.lang.annotation.Scriptable;
import hec.model.RunTimeWindow;
import hec.model.TSRecord;
import hec.model.TSRecordProxy;
import hec.rss.model.GVDataSet;
import hec.rss.model.RssSystem;

import java.lang.reflect.Field;

public class TimeSeriesGlobalVariable extends TSRecordProxy implements GlobalVariable {

   private static final long serialVersionUID = 3347721166579502711L;
   private String _parameter, _parameterType;
   private TimeStepType _timeStepType;
   private boolean _inputRec;
   /**
    * Stays null when the no-argument constructor is used, in which case `initializeGv` returns
    * false.
    */
   private RssSystem _network;
   /**
    * Transient, so it is not serialized. It is null until `initializeGv` or
    * `setGlobalVariableData` runs, and again after `finalizeCompute`.
    */
   private transient AltTimeSeriesGlobalData altData;
   private boolean _isDataLocation;

   public TimeSeriesGlobalVariable() {
      _inputRec = true;
      _parameter = "";
      _timeStepType = TimeStepType.ALTERNATIVE;
      _parameterType = "";
   }

   public TimeSeriesGlobalVariable(RssSystem network) {
      _inputRec = true;
      _parameter = "";
      _timeStepType = TimeStepType.ALTERNATIVE;
      _parameterType = "";
      _network = network;
   }

   @Override
   public TimeSeriesGlobalVariable clone() {
      TimeSeriesGlobalVariable tsrecord = (TimeSeriesGlobalVariable)super.clone();
      return tsrecord;
   }

   public GlobalVariableType getType() {
      return GlobalVariableType.TIME_SERIES;
   }

   public String getParameter() {
      return _parameter;
   }

   public void setParameter(String parameter) {
      _parameter = parameter;
   }

   public TimeStepType getTimeStepType() {
      return _timeStepType;
   }

   public void setTimeStepType(TimeStepType timeStepType) {
      _timeStepType = timeStepType;
   }

   public String getParameterType() {
      return _parameterType;
   }

   public void setParameterType(String parameterType) {
      _parameterType = parameterType;
   }

   /**
    * The index is the key used with the type to find this variable's data in the network's data
    * set.
    */
   public void setIndex(int index) {
      _index = index;
   }

   public int getIndex() {
      return _index;
   }

   @Scriptable
   public boolean isInput() {
      return _inputRec;
   }

   public void setInput(boolean input) {
      _inputRec = input;
   }

   @Scriptable
   public String getUsageType() {
      if (isInput()) {
         return "Input";
      }
      return "Output";
   }

   public boolean initializeGv() {
      if (_network == null) {
         return false;
      }
      GlobalVariableData gvd = null;
      GVDataSet set;
      if (isInput()) {
         set = _network.getInputGvDataSet();
      }
      else {
         set = _network.getOutputGVDataSet();
      }
      // A missing entry or one of another data class fails the `instanceof` test below, and setup
      // returns false.
      gvd = set.getGlobalVariableData(_index, getType());
      if (!(gvd instanceof AltTimeSeriesGlobalData)) {
         return false;
      }
      altData = (AltTimeSeriesGlobalData)gvd;
      // Every variable is first initialized with the run's window; outputs are initialized a
      // second time below with their own window.
      altData.initialize(_network.getRssRun().getRunTimeWindow());
      _tsRecord = altData;
      if (isInput()) {
         // On a failed load it returns false, but `_tsRecord` already points at the data object.
         if (altData.loadTSData()) {
            _dataArray = altData.getTSContainer();
            _timeArray = new intArrayContainer(altData.getTimeArray());
            return true;
         }
         else {
            return false;
         }
      }
      else {
         RunTimeWindow runTimeWindow = _network.getRssRun().getRunTimeWindow();
         // ALTERNATIVE keeps the run's time step; other types work on a clone of the window so the
         // run's shared window is not changed.
         if (_timeStepType != TimeStepType.ALTERNATIVE) {
            runTimeWindow = runTimeWindow.clone();
            runTimeWindow.setTimeStep(_timeStepType.getTimeStep(), _timeStepType.getTimeStepIncrement());
         }
         // Output setup failures only print warnings, and the method still returns true.
         if (altData.initialize(runTimeWindow)) {
            _dataArray = altData.getTSContainer();
            if (_dataArray == null) {
               _network.printWarningMessage("Failed to get data array for TimeSeries Global Variable " + getName());
            }
         }
         else {
            _network.printWarningMessage("Failed to initialize TimeSeries Global Variable " + getName());
         }
         _network.getAlternative();
         // set default units for the TS data
         String units = Parameter.getUnitsStringForSystem(_parameterType, _network.getUnitSystem());
         altData.setUnits(units);
         String unitsType = DssDataType.INST_VAL.toString();
         // The choice between instantaneous and period-average follows the run's window, not the
         // cloned window with the variable's own step.
         if (_network.getRssRun().getRunTimeWindow().isPerAvgTimeStep()) {
            unitsType = DssDataType.PER_AVER.toString();
         }
         altData.setUnitsType(unitsType);
         _tsRecord = altData;
         return true;
      }
   }

   public String getDescriptiveText() {
      // The time-step type is added only in the output branch, e.g. "Output " + step + "
      // TimeSeries " + name.
      return new StringBuilder().append(isInput()? "Input " : "Output " + _timeStepType).append(" TimeSeries ").append(getName()).toString();
   }

   public void setGlobalVariableData(GlobalVariableData gvd) {
      // Data of any other class is ignored; a match is also linked back to this variable.
      if (gvd instanceof AltTimeSeriesGlobalData) {
         altData = (AltTimeSeriesGlobalData)gvd;
         altData.setGlobalVariable(this);
      }
   }

   /**
    * Clears the data reference and unloads the proxy's data.
    */
   public void finalizeCompute() {
      altData = null;
      unload();
   }

   @Scriptable
   public RssSystem getNetwork() {
      return _network;
   }

   public TSRecord getTSRecord() {
      return altData;
   }

   @Scriptable
   public String getDSSFilename() {
      // The `instanceof` test also returns null when no data object is bound; the same holds for
      // the next three getters.
      if (altData instanceof AltTimeSeriesGlobalData) {
         return ((AltTimeSeriesGlobalData)altData).getDSSFilename();
      }
      return null;
   }

   @Scriptable
   public String getDSSPathname() {
      if (altData instanceof AltTimeSeriesGlobalData) {
         return ((AltTimeSeriesGlobalData)altData).getDSSPathname();
      }
      return null;
   }

   @Scriptable
   public TimeSeriesContainer getTimeSeriesContainer() {
      if (altData instanceof AltTimeSeriesGlobalData) {
         return ((AltTimeSeriesGlobalData)altData).getTimeSeriesContainer();
      }
      return null;
   }

   @Scriptable
   public TimeSeriesContainer getTimeSeriesContainerFor(int startIndex, int endIndex) {
      if (altData instanceof AltTimeSeriesGlobalData) {
         return ((AltTimeSeriesGlobalData)altData).getTimeSeriesContainerFor(startIndex, endIndex);
      }
      return null;
   }

   /**
    * Reads the reflected field from this object; on denied access it defers to the superclass.
    */
   public Object getFieldObject(Field field) {
      try {
         return field.get(this);
      } catch (IllegalAccessException e) {
      }
      return super.getFieldObject(field);
   }

   /**
    * Returns true on success; access or type-mismatch failures fall through to the superclass.
    */
   public boolean setFieldObject(Field field, Object value) {
      try {
         field.set(this, value);
         return true;
      } catch (IllegalAccessException e) {
      } catch (IllegalArgumentException e) {
      }
      return super.setFieldObject(field, value);
   }

   /**
    * Time-series variables report no validation problems.
    */
   public String hasValidValue() {
      return null;
   }

	@Override
	public void setIsDataLocation(boolean isDataLocation) {
		_isDataLocation = isDataLocation;		
	}

	@Override
	public boolean getIsDataLocation() {
		return _isDataLocation;
	}

	@Override
	public void setCurrentValue(int index, double value) {
		// Input series are read-only during compute; the write is refused with a warning instead
		// of an exception.
		if( isInput() ) {
			_network.printWarningMessage("TimeSeries Global Variable " + getName() + " is an Input Global Variable, it can't have its value set");
			return;
		}
		super.setCurrentValue(index, value);
	}	

	@Override
	public GlobalVariable copyVariable() {
		return clone();
	}
}
