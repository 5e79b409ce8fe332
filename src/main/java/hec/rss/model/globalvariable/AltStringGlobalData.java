/*
 * String global-variable data stored as DSS text. Values read back from DSS are trimmed.
 */
package hec.rss.model.globalvariable;

public class AltStringGlobalData extends BaseAltGlobalData {
  private static final long serialVersionUID = -3773287105103081845L;

  public AltStringGlobalData() {
    super();
  }

  public AltStringGlobalData(GlobalVariable global, String value) {
    super(global,value);
  }

  
  @Override
  public GlobalVariableType getType() {
    return GlobalVariableType.STRING;
  }
  @Override
  protected boolean finishWritingData(String basePath) {
    return writeDssTextValue(basePath, getValue());
  }
  @Override
  protected boolean finishReadingData() {
    String value = readDssTextValue();
    if (value != null) {
      setValue(value.trim());
    }
    return true;
  }


  @Override
  public boolean writeDssData(String DSSFilename) {
    return writeDssTextValue(DSSFilename, getValue());
  }

  @Override
  public boolean loadData() {
    // Assigns _value directly rather than through setValue. Returns false when nothing could be
    // read.
    _value = readDssTextValue();
    if (_value != null) {
      _value = _value.trim();
    }
    return (_value != null);
  }
 
}
