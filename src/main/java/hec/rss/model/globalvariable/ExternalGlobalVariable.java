/*
 * A global variable whose data comes from an external data plugin. It keeps the chosen plugin data
 * type and a parameter type, and it exposes the data location of its current AltExternalGlobalData
 * to scripts. The location getters read whatever data initializeGv or setGlobalVariableData
 * attached, so they return null before that, after finalizeCompute, or when the attached data is
 * of another class.
 */
package hec.rss.model.globalvariable;

import hec.externalplugin.ExternalDataLocation;
import hec.externalplugin.ExternalDataPluginManager;
import hec.externalplugin.ExternalDataType;
import hec.lang.annotation.Scriptable;
import hec.rss.model.RssSystem;

import java.lang.reflect.Field;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ExternalGlobalVariable extends BaseGlobalVariable {

	private static final long serialVersionUID = 3785865376581009737L;
	private ExternalDataType _dataDefinition;
	private String _parameterType;

	public ExternalGlobalVariable() {

	}

	/**
	 * Defaults the data type to the first supported type of the first plugin name the manager
	 * returns; when no plugins are available it stays null.
	 */
	public ExternalGlobalVariable(RssSystem network) {
		_network = network;
		// get the first available plugin data type
		if (!ExternalDataPluginManager.getAvailablePluginNames().isEmpty()) {
			String firstPlugName = (String) ExternalDataPluginManager.getAvailablePluginNames().iterator().next();
			_dataDefinition = (ExternalDataType) ExternalDataPluginManager.getExternalDataPlugin(firstPlugName).getSupportedDataTypes()
					.get(0);
		}
	}

	@Override
	public GlobalVariableType getType() {
		return GlobalVariableType.EXTERNAL;
	}

	/**
	 * Example: an input variable named Inflow reads "Input EXTERNAL Global Variable Inflow"; this
	 * uses the enum constant name, not its "Plugin" display text.
	 */
	@Override
	public String getDescriptiveText() {
		StringBuilder sb = new StringBuilder();

		sb.append(isInput() ? "Input " : "Output ");
		sb.append(GlobalVariableType.EXTERNAL.name()).append(" Global Variable ").append(getName());

		return sb.toString();
	}

	@Override
	@Scriptable
	public RssSystem getNetwork() {
		return _network;
	}

	@Scriptable
	public ExternalDataType getExternalDataDefinition() {
		return _dataDefinition;
	}
	
	public void setExternalDataDefinition(ExternalDataType dataDef) {
		_dataDefinition = dataDef;
	}
	
	@Scriptable
	public void setParameterType(String parameterType) {
		_parameterType = parameterType;
	}

	@Scriptable
	public String getParameterType() {
		return _parameterType;
	}
	
	// Values exposed for scripting
	@Scriptable
	public String getDataLocation()
	{
		String dataLocation = null;
		if( _altGvData instanceof AltExternalGlobalData)
		{
			ExternalDataLocation dataLoc = ((AltExternalGlobalData)_altGvData).getExternalDataLocation();
			if(dataLoc != null)
			{
				dataLocation = dataLoc.getDataLocation();
			}
		}
		return dataLocation;
	}
	
	@Scriptable
	public String getSource()
	{
		String dataSource = null;
		if( _altGvData instanceof AltExternalGlobalData)
		{
			ExternalDataLocation dataLoc = ((AltExternalGlobalData)_altGvData).getExternalDataLocation();
			if(dataLoc != null)
			{
				dataSource = dataLoc.getSource();
			}
		}
		return dataSource;
	}
	
	@Scriptable
	public ExternalDataLocation getExternalDataLocation()
	{
		// Return the full data location
		if( _altGvData instanceof AltExternalGlobalData)
		{
			return ((AltExternalGlobalData)_altGvData).getExternalDataLocation();
		}
		return null;
	}

	/**
	 * Same fallback as the base class, but the access failure is logged at FINE first; the message
	 * supplier only runs if that level is enabled.
	 */
	@Override
	public Object getFieldObject(Field field) {
		try {
            // Try to read the field reflectively
            return field.get(this);

		} catch (IllegalAccessException ex) {
			Logger.getLogger(ExternalGlobalVariable.class.getName()).log(Level.FINE, ex, () -> fieldAccessMessage(field));
		}

		return super.getFieldObject(field);
	}

    private static String fieldAccessMessage(Field field) {
        return "Illegal access to field: " + field.getName();
    }

    /**
     * IllegalArgumentException is caught as well, so a value of the wrong type also falls back to
     * the base handling after being logged.
     */
    @Override
	public boolean setFieldObject(Field field, Object value) {
		try {
            // Try to set the field reflectively
            field.set(this, value);
			return true;
		} catch (IllegalAccessException | IllegalArgumentException ex) {
			Logger.getLogger(ExternalGlobalVariable.class.getName()).log(Level.FINE, ex, () -> accessErrorMessage(field));
		}

		return super.setFieldObject(field, value);
	}

    private static String accessErrorMessage(Field field) {
        return "Illegal access to field: " + field.getName();
    }
}
