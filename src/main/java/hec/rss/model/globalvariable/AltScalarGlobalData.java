/*
 * Scalar global-variable data stored as DSS text. Its type comes from the associated
 * ScalarGlobalVariable, and values are converted or checked against that type before they are
 * accepted.
 */
package hec.rss.model.globalvariable;

public class AltScalarGlobalData extends BaseAltGlobalData {
  private static final long serialVersionUID = -2562531909444394876L;

  public AltScalarGlobalData() {
    super();
  }
  public AltScalarGlobalData(GlobalVariable global, String value) {
    super(global,value);
  }

  public ScalarDataType getDataType() {
    // Returns null when the global variable is unset or is not a ScalarGlobalVariable.
    ScalarDataType type = null;
    if (_globalVariable  instanceof ScalarGlobalVariable) {
      type  = ((ScalarGlobalVariable) _globalVariable).getDataType();
    }
    return type;
  }
  @Override
  protected boolean finishWritingData(String basePath) {
    return writeDssTextValue(basePath, getValue());
  }
  @Override
  protected boolean finishReadingData() {
    String value = readDssTextValue();
    // If nothing is read, the current value is kept and the method still reports success.
    if (value != null) {
      setValue(value);
    }
    return true;
  }

  @Override
  public GlobalVariableType getType() {
    return GlobalVariableType.SCALAR;
  }
  @Override
  public boolean writeDssData(String DSSFilename) {
    return writeDssTextValue(DSSFilename, getValue());
  }
 
  /**
   * value must not be null. A decimal keeps the text as given ("1000" stays "1000", as a selection
   * list holds it).
   */
  @Override
  protected Object getCoercedValue(Object value) {
    if (getDataType() == ScalarDataType.DOUBLE) {
      return value.toString().trim();
    }
    // Non-decimal types are converted to their typed form by GlobalVariableUtils.
    return GlobalVariableUtils.getScalarValueAsType(null, null, value.toString(), getDataType());
  }
  @Override
  protected boolean canCoerceValue(Object newValue) {
    if (newValue == null) {
      return false;
    }
    // A value is accepted only if conversion to the data type produces a non-null result.
    return (GlobalVariableUtils.getScalarValueAsType(null, null, newValue.toString(), getDataType()) != null);
  }
}
