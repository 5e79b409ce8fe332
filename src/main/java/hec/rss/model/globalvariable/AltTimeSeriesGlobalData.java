/*
 * Time-series global-variable data built on TSRecordImpl. Its settings are saved as a block of
 * "GVRecord key=value" lines closed by "GVRecord End". readData and writeData handle the name,
 * index, DSS file and pathname, then pass other keys to the data location and to subclass hooks.
 * writeDssData writes the series itself through writeTSData. The scalar value accessors do
 * nothing, and current-value writes are refused for input variables. The data set must be set
 * before writeData, getRelativePath or getAltName, because each of them dereferences it.
 */
package hec.rss.model.globalvariable;

import hec.client.ClientApp;
import hec.model.Manager;
import hec.model.TSRecordImpl;
import hec.rss.model.GVDataSet;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import rma.util.RMAIO;

public class AltTimeSeriesGlobalData extends TSRecordImpl implements GlobalVariableData {
  private static final long serialVersionUID = 6895185680973487407L;
  /**
   * Transient fields are skipped by Java serialization.
   */
  private transient GlobalVariable _globalVariable;
  private transient GVDataSet _dataSet;
  private GlobalVariableDataLocation _gvDataLocation = new GlobalVariableDataLocation();
  private transient boolean _markedForDeletion = false;
  
  public AltTimeSeriesGlobalData() {
    super();
  }

  /**
   * The name and index are copied from the global variable at construction.
   */
  public AltTimeSeriesGlobalData(GlobalVariable global) {
    super();
    this._globalVariable = global;
    setName(this._globalVariable.getName());
    setIndex(global.getIndex());
  }
  @Override
  public GlobalVariableType getType() {
    return GlobalVariableType.TIME_SERIES;
  }

  /**
   * A time series has no single value, so this returns null and setValue ignores its argument.
   */
  @Override
  public String getValue() {
    return null;
  }
  @Override
  public void setValue(Object value) {
    return;
  }

  @Override
  public void setGVDataSet(GVDataSet dataSet) {
    this._dataSet = dataSet;  
  }
  @Override
  public GVDataSet getGVDataSet() {
    return this._dataSet;
  }
  public String getDSSFilePath() {
    return this._dssFilename;
  }
  
  @Override
  public boolean readData(BufferedReader fr) {
    String type, param, cLine;
    cLine = null;
    try {
      // Blank lines are skipped. Reading stops at the first line without "GVRecord" (that line is
      // consumed) or at "GVRecord End". Keys match regardless of case.
      while ((cLine = fr.readLine()) != null) {
        if (cLine.length() == 0) {
          continue;
        }
        if (cLine.indexOf("GVRecord") < 0) {
          break;
        }
        type = RMAIO.getType(cLine, "=");
        param = RMAIO.getParam(cLine, "=").trim();
        if ("GVRecord Name".equalsIgnoreCase(type)) {
          setName(param);
        }
        else if ("GVRecord ID".equalsIgnoreCase(type)) {
          setIndex(RMAIO.parseInt(param));
        }
        else if ("GVRecord DssFilename".equalsIgnoreCase(type)) {
          // The file name is stored relative in the record and made absolute through the workspace
          // on reading.
          String absolutePath = ClientApp.Workspace().makeAbsolutePath(param);
          setDSSFilename(absolutePath);
        }
        else if ("GVRecord DssPathname".equalsIgnoreCase(type)) {
          setDSSPathname(param);
        }
        else if ("GVRecord End".equalsIgnoreCase(type)) {
          break;
        }
        else if (!_gvDataLocation.parseVariable(type, param)) {
          parseGVRecord(type, param);
        }
      }
      // Success depends only on the finish hook, whether reading ended at End, at another line, or
      // at end of file.
      if (finishdReadingData()) {
        return true;
      }
    } catch (IOException err) {
      return false;
    }
    return false;
  }

  /**
   * Sub classes can handle special tags with this method.
   **/
  protected void parseGVRecord(String type, String param) {
  }

  @Override
  public boolean writeData(BufferedWriter fw, String DSSFilename) {
    
    try {
      fw.write("GVRecord Name=" + getName());
      fw.newLine();
      fw.write("GVRecord ID=" + getIndex());
      fw.newLine();
      // When no file name is given, the record's own DSS file name is written, as a path relative
      // to the data set.
      String dssfile = DSSFilename;
      if (dssfile == null) {
        dssfile = this.getDSSFilename();
      }
      fw.write("GVRecord DssFilename=" + getRelativePath(dssfile));
      fw.newLine();
      String dssPath = this.getDSSPathname();
      fw.write("GVRecord DssPathname=" + (dssPath != null ? dssPath : ""));
      fw.newLine();
      _gvDataLocation.writeData(fw);
      writeAdditionalInfo(fw);
      fw.write("GVRecord End");
      fw.newLine();
      // An IOException is printed and reported as false.
      if (!finishWritingData()) {
        return false;
      }
    } catch (IOException err) {
      System.out.println("Failed write global variable record " + this.getName() + " error:" + err);
      return false;
    }
    return true;
  }

  /**
   * Sub classes can write additional information
   */
  protected void writeAdditionalInfo(BufferedWriter fw) throws IOException {}

  protected boolean finishWritingData() {
    return true;
  }
  
  protected boolean finishdReadingData() {
    return true;
  }
  public String getRelativePath(String pathname) {
    return _dataSet.getRelativePath(pathname);
  }
  public Manager getDataSet() {
    return this._dataSet;
  }
  public String getAltName() {
    return this._dataSet.getAltName();
  }
  @Override
  public AltTimeSeriesGlobalData clone() {
    return (AltTimeSeriesGlobalData) super.clone();
  }
 
  @Override
  public boolean loadData() {
    return true;
  }
  @Override
  public boolean writeDssData(String dssFilename) {
    // Temporarily replaces _dssFilename so that writeTSData writes to the given file, then
    // restores it. A null argument writes to the record's own file.
    String saveFilename = null;
    if (dssFilename != null) {
      saveFilename = _dssFilename;
      _dssFilename = dssFilename;
    }
    boolean okay = writeTSData();
    if (dssFilename != null ) {
      _dssFilename = saveFilename;
    }
    return okay;
  }
  @Override
  public GlobalVariableDataLocation getGlobalVariableDataLocation() {
    return _gvDataLocation;
  }

  @Override
  public void setGlobalVariable(GlobalVariable global) {
    _globalVariable = global;
  }
  @Override
  public boolean readDssData(String dssFilename, String pathnameName) {
   return true;
  }
  @Override
  protected boolean isInputData() {
    // The global variable's input flag takes precedence; the base class decides only when no
    // global variable is set.
    if (_globalVariable != null) {
      return _globalVariable.isInput();
    }
    return super.isInputData();
  }
  @Override
  public boolean copyInto(GlobalVariableData globalVariableData) {
    // The classes must match exactly, so a subclass instance is rejected.
    if (globalVariableData == null || !globalVariableData.getClass().equals(getClass())) {
      return false;
    }
    
    //TSBase data
    this._dssFilename = globalVariableData.getDSSFilename();
    this._dssPathname = globalVariableData.getDSSPathname();
    // Only the DSS file, pathname and a clone of the data location are copied; the series values
    // are not.
    this._gvDataLocation = globalVariableData.getGlobalVariableDataLocation().clone();
    return true;
  }
  @Override
  public void markForDelete(boolean value) {
      this._markedForDeletion = value;
  }
  @Override
  public boolean isMarkedForDeletion() {
    return _markedForDeletion;
  }
  @Override
  public void setCurrentValue(int timeStepNum, double value) {
	 // Writes to an input variable are refused with a warning, and the series is left unchanged.
	 if (isInputData()) {
		 _dataSet.printWarningMessage("TimeSeries Global Variable "+getName()+" is an Input Global Variable, it can't have its value set");
		 return;  
	 }
	 super.setCurrentValue(timeStepNum, value);
  }

}
