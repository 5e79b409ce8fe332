/*
 * Lists the kinds of global variable, each paired with a display name returned by toString and the
 * name of the class that implements it, and looks up a kind by class name.
 */
package hec.rss.model.globalvariable;

import hec.externalplugin.ExternalDataPluginManager;

public enum GlobalVariableType {
	TIME_SERIES("Time Series", TimeSeriesGlobalVariable.class.getName()), SCALAR("Scalar", ScalarGlobalVariable.class.getName()), STRING(
			"String",
			StringGlobalVariable.class.getName()), TABLE("Table", TableGlobalVariable.class.getName()), EXTERNAL("Plugin",
					ExternalGlobalVariable.class.getName());

	private final String _name;
	private final String _className;

	GlobalVariableType(String name, String className) {
		_name = name;
		_className = className;
	}

	@Override
	public String toString() {
		return _name;
	}

	/**
	 * @return the _className
	 */
	public String getClassName() {
		return _className;
	}

	/**
	 * Searches only the available types, so with no plugins the external variable's class name
	 * yields null, as do null and unknown names.
	 */
	public static GlobalVariableType getTypeByClass(String className) {
		GlobalVariableType result = null;

		if (className != null) {
			GlobalVariableType[] types = getAvailableTypes();
			for (int i = 0; i < types.length; i++) {
				if (className.equals(types[i].getClassName())) {
					result = types[i];
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Leaves out EXTERNAL whenever the plugin manager reports no plugin names.
	 */
	public static GlobalVariableType[] getAvailableTypes() {
		GlobalVariableType[] result = GlobalVariableType.values();

		if (ExternalDataPluginManager.getAvailablePluginNames().isEmpty()) {
			// remove external type.
			result = new GlobalVariableType[] { TIME_SERIES, SCALAR, STRING, TABLE };
		}

		return result;
	}

}
