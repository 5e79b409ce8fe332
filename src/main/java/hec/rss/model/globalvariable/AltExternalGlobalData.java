/*
 * Global-variable data whose content is a pointer to external data (plugin, source and location)
 * rather than values held here. writeAdditionalInfo emits three tagged GVRecord lines, and
 * parseGVRecord sets the matching part when a line is read back. copyInto copies the location's
 * parts into a new object. writeDssData writes nothing and returns false, and loadData reports
 * success without reading.
 */
package hec.rss.model.globalvariable;

import hec.externalplugin.ExternalDataLocation;

import java.io.BufferedWriter;
import java.io.IOException;

public class AltExternalGlobalData extends BaseAltGlobalData {
  private static final long serialVersionUID = -8324352234259324778L;
  private ExternalDataLocation _dataLocation = new ExternalDataLocation();
  private static final String PLUGIN = "ExternalDataPlugin";
  private static final String SOURCE = "ExternalDataSource";
  private static final String LOCATION = "ExternalDataLocation";
  
  public ExternalDataLocation getExternalDataLocation() {
    return _dataLocation;
  }
  
  public void setExternalDataLocation(ExternalDataLocation dataLocation) {
    this._dataLocation = dataLocation;
  }
  @Override
  protected void writeAdditionalInfo(BufferedWriter dos) throws IOException {
    // A null part is written as empty text after the equals sign.
    dos.write("GVRecord " + PLUGIN + "=" + (_dataLocation.getPlugin() != null ? _dataLocation.getPlugin() : ""));
    dos.newLine();
    dos.write("GVRecord " + SOURCE + "=" + (_dataLocation.getSource() != null ? _dataLocation.getSource() : ""));
    dos.newLine();
    dos.write("GVRecord " + LOCATION + "=" + (_dataLocation.getDataLocation() != null ? _dataLocation.getDataLocation() : ""));
    dos.newLine();
  } 

  @Override
  protected void parseGVRecord(String type, String param) {
    // Removing the "GVRecord " prefix leaves the bare tag to compare against the constants. Tags
    // that do not match are ignored.
    String tag = type.replace("GVRecord ", "");
    switch (tag) {
    case PLUGIN:
      this._dataLocation.setPlugin(param);
      break;
    case SOURCE:
      this._dataLocation.setSource(param);
      break;
    case LOCATION:
      this._dataLocation.setDataLocation(param);
      break;
    default:
      break;
    }
  }
  
  @Override
  public boolean writeDssData(String DSSFilename) {
    return false;
  }
  
  @Override
  public GlobalVariableType getType() {
    return GlobalVariableType.EXTERNAL;
  }
  @Override
  public boolean copyInto(GlobalVariableData globalVariableData) {
    if (super.copyInto(globalVariableData)) {
      // The cast throws ClassCastException if the argument is any other subtype.
      AltExternalGlobalData altExternalData = (AltExternalGlobalData) globalVariableData;
      ExternalDataLocation location = altExternalData._dataLocation;
      // A new location is built even when the source has none, so this object ends up with an
      // empty location instead of sharing the source's object.
      this._dataLocation = new ExternalDataLocation();
      if (location != null) {
        this._dataLocation = new ExternalDataLocation();
        this._dataLocation.setDataLocation(location.getDataLocation());
        this._dataLocation.setPlugin(location.getPlugin());
        this._dataLocation.setSource(location.getSource());
      }
      return true;
    }
    return false;
  }
  @Override
  public boolean loadData() {
    return true;
  }
}
