package hec.rss.model.globalvariable;

import hec.lang.NamedType;
import hec.lang.annotation.Scriptable;
import hec.rss.model.GVDataSet;
import hec.rss.model.RssSystem;

import java.lang.reflect.Field;

/**
 * Base variable that binds to its data only for the length of a compute.
 */
public abstract class BaseGlobalVariable extends NamedType implements
		GlobalVariable {
	private static final long serialVersionUID = 4589177411219542258L;
	private boolean _isInput = true;
	protected RssSystem _network;
	/**
	 * Transient. It is meant to hold data between initializeGv and finalizeCompute and is cleared
	 * afterwards.
	 */
	protected transient GlobalVariableData _altGvData;
	private boolean _isDataLocation;

	public BaseGlobalVariable() {

	}

	public BaseGlobalVariable(RssSystem network) {
		this();
		_network = network;
	}

	@Override
	public BaseGlobalVariable clone() {
		BaseGlobalVariable gv = null;
		try {
			// Shallow copy: the clone shares the network and any currently bound data.
			gv = (BaseGlobalVariable) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			gv = null;
		}

		return gv;
	}

	/**
	 * This will tell whether this global variable is an input.
	 * 
	 * @return true if this global variable is an input
	 */
	@Override
	@Scriptable
	public boolean isInput() {
		return _isInput;
	}

	/**
	 * This will set whether this global variable is an input.
	 * 
	 * @param input
	 *            the global variables new input flag
	 */
	@Override
	public void setInput(boolean input) {
		_isInput = input;
	}

	@Scriptable
	public String getUsageType() {
		if (isInput()) {
			return "Input";
		}
		return "Output";
	}

	/**
	 * This will initialize the Global Variable before compute. You will want to
	 * preform work like setting any pointers to the Global Variable data here.
	 * 
	 * @return boolean true if the Global Variable compute successfully
	 */
	@Override
	public boolean initializeGv() {
		if (_network == null) {
			return false;
		}

		GVDataSet gvSet = null;
		// Input variables look up the run's input data set; outputs use the network's output data
		// set.
		if (isInput()) {
			gvSet = _network.getRssRun().getInputGVData();
		} else {
			gvSet = _network.getOutputGVDataSet();
		}

		// Data is found by index and type. A mismatched type is ignored, and a previous binding is
		// kept when no match is found.
		GlobalVariableData gvData = gvSet.getGlobalVariableData(_index,
				getType());
		if (gvData != null && gvData.getType() == getType()) {
			_altGvData = gvData;
		}

		if (_altGvData == null) {
			_network.printLogMessage("Warning:No Global Variable Data for "
					+ getType() + " " + getName() + " found in GVDataSet " + gvSet.getName());
		}

		return _altGvData != null;
	}

	/**
	 * Gives the global variable this global variable's data and links the
	 * data back to this variable.
	 * 
	 * @param data
	 *            this global variable's data
	 */
	@Override
	public void setGlobalVariableData(GlobalVariableData data) {
		// Null is accepted and simply unbinds without a back-link.
		_altGvData = data;
		if (_altGvData != null) {
			_altGvData.setGlobalVariable(this);
		}
	}

	/***
	 * Adds the Global Variable type, name and value to the compute log
	 */
	@Scriptable
	public void printToComputeLog() {
		if (_network != null) {
			String msg = getComputeMsg();
			_network.printLogMessage(msg);
		}
	}

	protected String getComputeMsg() {
		StringBuilder sb = new StringBuilder();

		sb.append(this.getType() + " Global Variable:" + this.getName());
		// The value is shown only while data is bound.
		if (_altGvData != null) {
			sb.append(" Value:" + _altGvData.getValue());
		}

		return sb.toString();
	}

	/***
	 * Adds the Global Variable type, name and value to the compute
	 * messages
	 */
	@Scriptable
	public void printToComputeWindow() {
		if (_network != null) {
			String msg = getComputeMsg();
			_network.printMessage(msg);
		}
	}

	/**
	 * Clears the reference to the gvData after a compute.
	 */
	@Override
	public void finalizeCompute() {
		_altGvData = null;
	}

	@Override
	@Scriptable
	public RssSystem getNetwork() {
		return _network;
	}

	@Override
	public String hasValidValue() {
		// override this if the value need to be checked
		return null;
	}

	@Override
	public Object getFieldObject(Field field) {
		try {
			// Try to read the field reflectively
			return field.get(this);
		} catch (IllegalAccessException e) {
			return super.getFieldObject(field);
		}
	}

	@Override
	public boolean setFieldObject(Field field, Object value) {
		try {
			// Try to set the field reflectively
			field.set(this, value);
			return true;
		} catch (IllegalAccessException | IllegalArgumentException e) {
			// IllegalArgumentException is also caught, so a value of the wrong type falls back to
			// the superclass setter.
			return super.setFieldObject(field, value);
		}
	}

	@Override
	public void setIsDataLocation(boolean isDataLoc)
	{
		_isDataLocation = isDataLoc;
	}
	
	@Override
	public boolean getIsDataLocation()
	{
		return _isDataLocation;
	}

	@Override
	public GlobalVariable copyVariable() {
		return clone();
	}
	
}
