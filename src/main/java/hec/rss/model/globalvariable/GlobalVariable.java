package hec.rss.model.globalvariable;

import hec.io.AsciiSerializable;
import hec.rss.model.RssSystem;

/**
 * Contract for a global variable. initializeGv binds data before a compute and finalizeCompute
 * releases it afterwards.
 */
public interface GlobalVariable extends AsciiSerializable {

	/**
	 *
	 * @return the Global Variable Name
	 */
	public String getName();

	/**
	 *
	 * @param name
	 *            the Global Variable Name
	 */
	public void setName(String name);

	/**
	 *
	 * @return the Global Variable Description
	 */
	public String getDescription();

	/**
	 *
	 * @param description
	 *            the Global Variable Description
	 */
	public void setDescription(String description);

	/**
	 *
	 * @return the Global Variable type
	 */
	public GlobalVariableType getType();

	/**
	 * This will tell whether this global variable is an input.
	 *
	 * @return true or false, if this global variable is input or not.
	 */
	public boolean isInput();

	/**
	 * This will set whether this global variable is an input.
	 *
	 * @param input
	 *            the global variables new input flag
	 */
	public void setInput(boolean input);

	/**
	 * Together with the type, the index selects this variable's data in a data set.
	 */
	void setIndex(int index);

	int getIndex();

	/**
	 * This will initialize the Global Variable before a compute. You will want
	 * to preform work like setting any pointers to the Global Variable data
	 * here.
	 *
	 * @return boolean true if the Global Variable compute successfully
	 */
	public boolean initializeGv();

	/**
	 * This method creates and returns a copy of this Global Variable.
	 *
	 * @return a copy of the Global Variable
	 */
	public GlobalVariable copyVariable();

	/**
	 * Gives the global variable this global variable's data.
	 *
	 * @param data
	 *            this global variable's data
	 */
	public void setGlobalVariableData(GlobalVariableData data);

	public void finalizeCompute();

	public String getDescriptiveText();

	public RssSystem getNetwork();

	/**
	 * The base implementation returns null and performs no check.
	 */
	public String hasValidValue();

	/**
	 * The data's location object takes this flag whenever its location is requested.
	 */
	public void setIsDataLocation(boolean isDataLoc);
	
	public boolean getIsDataLocation();
}
