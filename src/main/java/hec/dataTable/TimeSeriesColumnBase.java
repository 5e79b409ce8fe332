package hec.dataTable;

import hec.heclib.util.HecTime;
import hec.heclib.util.HecTimeArray;
import hec.io.TimeSeriesContainer;

import java.util.TimeZone;

/**
 * Holds data for one time series.
 *
 * When displaying several series together in a table,  we have a
 * list of these objects for each series.  This class exposes methods for
 * basic operations.
 */


public abstract class TimeSeriesColumnBase {

  /**
   * This is the fallback header used by getName() when the container gives no usable name.
   */
  public String columnName = "  \nValue";

  /**
   *  The series time series container.
   */
  public TimeSeriesContainer _timeSeriesContainer;

  /**
   * Array of times.
   */
  protected HecTimeArray _times;

  /**
   * Flag if data has been changed.
   */
  protected boolean _dataChanged;
  
  /**
   * Records the start time of the data that was loaded
   * in this column.  Once the user has edited data,
   * this value will not be updated.
   */
  private final Integer initialStartTime;
  /**
   * Records the end time of the data that was loaded
   * in this column.  Once the user has edited data,
   * this value will not be updated.
   */
  private final Integer initialEndTime;

  /**
   * Constructor.
   * @param tsc - the time series container.
   */
  public TimeSeriesColumnBase(TimeSeriesContainer tsc) {

    _timeSeriesContainer = tsc;
    _times = new HecTimeArray();
    if (_timeSeriesContainer.times != null) {

      // Times are loaded differently depending on timeGranularitySeconds; the granularity is
      // passed on only when it exceeds 60.
      if (tsc.timeGranularitySeconds <= 60) {
        _times.set( _timeSeriesContainer.times, tsc.julianBaseDate);
      }

      else {
        _times.set( tsc.times, tsc.timeGranularitySeconds, tsc.julianBaseDate );
      }
    }
    // The bounds are taken once from the loaded container times, and both are null when there are
    // none. Being final, they never follow later edits.
    if (_timeSeriesContainer.times != null
       && _timeSeriesContainer.times.length > 0) {
      initialStartTime = _timeSeriesContainer.times[0];
      initialEndTime = _timeSeriesContainer.times[_timeSeriesContainer.times.length - 1];
    } else {
      initialStartTime = null;
      initialEndTime = null;
    }
    _dataChanged = false;

    return;
  }

  /**
   * Returns the column name.
   */
  public String getName() {
    if (_timeSeriesContainer != null) {
      // A profile label is used only when it is longer than one character.
      if (_timeSeriesContainer.profileLabel != null && _timeSeriesContainer.profileLabel.length() > 1) {
        return _timeSeriesContainer.profileLabel;
      } else {
        StringBuffer buf = new StringBuffer();
        if (_timeSeriesContainer.location.length() > 0) {
          buf.append(_timeSeriesContainer.location);
          if (_timeSeriesContainer.subLocation.length() > 0) {
            buf.append("-");
            buf.append(_timeSeriesContainer.subLocation);
          }
        }
        // The three parts are always separated by newlines. With every part empty the result is
        // "\n\n", of length 2, which is why the test below needs more than 2. For example,
        // location "A" alone gives "A\n\n", of length 3, and that is used.
        buf.append("\n");
        if (_timeSeriesContainer.parameter.length() > 0) {
          buf.append(_timeSeriesContainer.parameter);
          if (_timeSeriesContainer.subParameter.length() > 0) {
            buf.append("-");
            buf.append(_timeSeriesContainer.subParameter);
          }
        }
        buf.append("\n");

        if (_timeSeriesContainer.version.length() > 0) {
          buf.append(_timeSeriesContainer.version);
          if (_timeSeriesContainer.subVersion.length() > 0) {
            buf.append("-");
            buf.append(_timeSeriesContainer.subVersion);
          }
        }

        String tmp = buf.toString();
        if (tmp.length() > 2) {
          return tmp;
        }
        else {
          return columnName;
        }
      }
    }
    return columnName;
  }

  /**
   * Returns the time series container for this object.
   */
  public TimeSeriesContainer getDataContainer() {
    return _timeSeriesContainer;
  }

  public abstract String getValue(int index, boolean format);
  protected abstract Object getObject(int index);

  /**
   * Appends rows to the time series.
   * @param totalRows - the number of rows to append.
   */
  public void appendRows(int totalRows) {

    int lastRow = _times.numberElements();
    // New rows are added after the last element and spaced by the container interval.
    _times.resizeWithInterval( lastRow, totalRows, _timeSeriesContainer.interval );
    return;
  }

  /**
   * Inserts rows before the row at index index.
   * This updates the times array, but does not update the data array.
   * @param index - the index to insert before.
   * @param totalRows - the number or rows to insert.
   */
  public void insertRowsBefore(int index, int totalRows) {
    _times.resizeWithInterval( index, totalRows, _timeSeriesContainer.interval );
  }

  /**
   * Inserts rows before the row at index.
   * This updates the times array, but does not update the data array.
   * @param index - the index to insert before.
   * @param totalRows - the number or rows to insert.
   * @param altTimes - the set of times for regular time intervals.
   */
  public void insertRowsBefore(int index, int totalRows, HecTimeArray altTimes) {

    // The array grows by totalRows at index. Only the defined times from altTimes are copied in,
    // so undefined entries leave those slots as resize left them.
    _times.resize( _times.numberElements() + totalRows, index );
    if (altTimes != null) {
      for (int i = 0; i < totalRows; i++) {
        HecTime t = altTimes.element(i);
        if (t.isDefined()) {
          _times.set( (index + i), t );
        }
      }
    }
    return;
  }

  /**
   * Deletes rows starting at index. This does NOT change the
   * underlying data value array.
   * @param index - the row index to start at.
   * @param totalRows - the number of rows to delete.
   */
  public void deleteRows(int index, int totalRows) {

    // The new size is the count minus totalRows, removed from index. For example, 10 times with 3
    // deleted at index 2 leaves 7.
    int lastIndex = _times.numberElements() - totalRows;
    _times.resize( lastIndex, index );
    
    _dataChanged = true;
  }

  /**
   * Initializes the entry start time.
   */
  public void initializeEntryStartTime() {
    // Nothing happens unless the container has a nonzero start time.
    if (_timeSeriesContainer.startTime != 0) {
      if (_timeSeriesContainer.interval > 0) {
        int n = _times.numberElements();
        if (n == 0) {
          extendDataSet( new HecTime( _timeSeriesContainer.getStartTime() ) );
        }
        else {
          HecTime t = new HecTime(_times.element(0));
          if (!t.isDefined()) {
            t.set( _timeSeriesContainer.getStartTime() );
          }
          // For regular data, every time is rebuilt from the first time (or from the start time if
          // that one is undefined). Element i becomes that time advanced by i intervals.
          for (int i = 0; i < n; i++) {
            _times.set(i, t);
            _times.elementAt(i).increment(i, _timeSeriesContainer.interval);
          }
        }
      }
      else {
        // For irregular data, only an undefined first time is filled in.
        HecTime t = _times.element(0);
        if (!t.isDefined()) {
          t = new HecTime();
          t.set( _timeSeriesContainer.getStartTime() );
          _times.set( 0, t );
        }
      }
    }
  }

  /**
   * Updates the container from this column. The base implementation
   * changes nothing.
   *
   * @param lctimes - the array of times containing the data.
   * @return - the number of rows changed.
   */
  public int updateContainer(int valueIndex, int[] lctimes, boolean checkVersionField) {
    return 0;
  }

  /**
   * Returns if the series is editable.
   */
  public boolean isEditable() {
    return true;
  }

  /**
   * Returns the total number of values.
   */
  public int getNumberValues() {
    return _timeSeriesContainer.numberValues;
  }

  /**
   * Returns the time at index n.
   * @param index the index of the time.
   */
  public HecTime getTimeAt(int index) {
    // Validity is checked against the container's numberValues, not the length of the times array.
    if (!isValidElement(index)) return new HecTime();
    return _times.element(index);
  }

  /**
   * Sets the time at the index.
   * @param t - the time to set.
   * @param index - the index.
   */
  public void setTimeAt(HecTime t, int index) {
    if (isValidElement(index)) _times.set(index, t);
    _dataChanged = true;
  }

  /**
   * Tests if the time is valid.
   *
   *  @param time - the time to check
   */
  public boolean isValidTime(HecTime time) {

    // For irregular data, any defined time is accepted. For regular data, the time must have the
    // same offset within the interval as the reference time, which is the first time or else the
    // container start time.
    if (_timeSeriesContainer.interval == 0) {
      // irregular interval
      if (time.isDefined()) {
        return true;
      }
      else {
        return false;
      }
    }
    else {
      if (_timeSeriesContainer.startTime == 0) return false;
      int offset = time.getIntervalOffset(_timeSeriesContainer.interval);
      HecTime tmp;
      if (_times.numberElements() > 0) {
        if (_times.element(0).isDefined()) {
          tmp = _times.element(0);
        }
        else {
          tmp = new HecTime(_timeSeriesContainer.startTime, 1);
        }
      }
      else {
        tmp = new HecTime(_timeSeriesContainer.startTime, 1);
      }
      int test = tmp.getIntervalOffset(_timeSeriesContainer.interval);
      if (offset == test) {
        return true;
      }
      else {
        return false;
      }
    }
  }

  /**
   * Extends the data set when user enter data that is out of range.
   *
   * @param t - the time to extend till.
   */
  protected boolean extendDataSet(HecTime t) {

    int n = _times.numberElements() - 1;

    // If we are expanding from nothing...
    if (n < 0) {
      // Growing from an empty array needs a start time. The array becomes one element at that
      // start time, and an empty container gets one value and one time to match.
      if (_timeSeriesContainer.startTime == 0) return false;

      // Creates a time series of length 1
      _times.setSize( 1 );
      _times.setElementAt(new HecTime(_timeSeriesContainer.startTime, 1), 0);
      n = 0;
      if (_timeSeriesContainer.numberValues == 0) {
        _timeSeriesContainer.numberValues = 1;
        _timeSeriesContainer.values = new double[1];
        _timeSeriesContainer.times = new int[1];
        _timeSeriesContainer.times[0] = _timeSeriesContainer.startTime;
      }
    }

    // Adjusts the size of the data arrays
    if (_timeSeriesContainer.interval > 0) {
      // For regular data, a time before the first row inserts enough rows to reach it, and a time
      // after the last row appends them. A time inside the range returns false.
      if (t.lessThan(_times.element(0))) {
        int nLinesToAdd = t.computeNumberIntervals(_times.element(0),
          _timeSeriesContainer.interval);
        insertRowsBefore(0, nLinesToAdd);
      }
      else if (t.greaterThan(_times.element(n))) {
        int nLinesToAdd = _times.element(n).computeNumberIntervals(t, _timeSeriesContainer.interval);
        appendRows(nLinesToAdd);
      }
      else {
        return false;
      }
    }
    else {
      // For irregular data, one row is added per call. A time after the last defined time is
      // appended and stored in the new slot.
      if (t.lessThan(_times.element(0))) {
        insertRowsBefore(0, 1);
      }
      else {
        int lastDefined = _times.lastDefined();
        if (lastDefined < 0) return false;
        if (t.greaterThan(_times.element(lastDefined))) {
          appendRows(1);
          lastDefined++;
          _times.setElementAt((HecTime)t.clone(), lastDefined);
        } else {
          return false;
        }
      }
    }

    // True means rows were added.
    return true;
  }

  /**
   * Returns the HecTime Array containing the times.
   */
  public HecTimeArray getTimeArray() {
    return _times;
  }

  /**
   * Returns the unit string.
   */
  public String getUnits() {
    return "";
  }

  /**
   * Returns the type string.
   */
  public String getType() {
    return "";
  }

  /**
   * Sets the value at the particular index.
   *
   * @param index the index of the value.
   * @param obj - object containing the data to set.
   * @return 0 if the index is valid or -1 if it is not.
   */
  public int setValue(int index, Object obj, StringBuffer errorMessage ) {
    // The base class only checks the index and returns 0 or -1. Storing the value is left to
    // subclasses.
    if (isValidElement(index)) {
      return 0;
    }
    else {
      return -1;
    }
  }

  /**
   * Updates the units interface.
   */
  public void setUnits(String units){}

  /**
   * Updates the type interface.
   */
  public void setType(String type){}

  /**
   * Updates the timezone.
   */
  protected void setTimeZone(TimeZone tz) {
    _times.setTimeZone(tz);
  }

  /**
   * Sets the series description.
   */
  public void setDescription(int i, String description){
    // The indices are 0 for watershed, 1 for location, 2 for parameter and 4 for version; index 3
    // sets nothing. getDescription still appends the sub-part, so reading back index 1, 2 or 4 can
    // differ from what was set.
    if (i == 0) {
      _timeSeriesContainer.watershed = description;
    }
    else if(i == 1) {
      _timeSeriesContainer.location = description;
    }
    else if(i == 2) {
      _timeSeriesContainer.parameter = description;
    }
    else if(i == 3) {
    }
    else if(i == 4) {
      _timeSeriesContainer.version = description;
    }
  }

  /**
   * Returns the description at the row ii.
   * @param ii
   */
  public String getDescription(int ii) {
    if( ii == 0 ) {
      return _timeSeriesContainer.watershed;
    }
    else if(ii == 1) {
      String tmp = _timeSeriesContainer.location;
      if (_timeSeriesContainer.subLocation.length() > 0) {
        tmp += "-" + _timeSeriesContainer.subLocation;
      }
      return tmp;
    }
    else if (ii == 2) {
      String tmp = _timeSeriesContainer.parameter;
      if (_timeSeriesContainer.subParameter.length() > 0) {
        tmp += "-" + _timeSeriesContainer.subParameter;
      }
      return tmp;
    }
    else if (ii == 3) {

    }
    else if (ii == 4) {
      String tmp = _timeSeriesContainer.version;
      if (_timeSeriesContainer.subVersion.length() > 0) {
        tmp += "-" + _timeSeriesContainer.subVersion;
      }
      return tmp;
    }
    // Index 3 and any unknown index return an empty string.
    return "";
  }

  /**
   * Tests if value index is valid.
   * @param index
   */
  protected  boolean isValidElement(int index) {
    if (index < 0) {
      return false;
    }

    if (index >= getNumberValues()) {
      return false;
    }
    return true;
  }

  /**
   * Returns if the data has been changed by the user.
   */
  public boolean hasDataChanged() {
    return _dataChanged;
  }

  /**
   * Returns if the time series has a quality column.
   */
  public boolean hasQuality() {
    if (_timeSeriesContainer == null) return false;
    // Either quality array is enough for a quality column to be reported.
    if(_timeSeriesContainer.quality != null
      || _timeSeriesContainer.quality7 != null ){
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Returns the containers full name.
   */
  public String getFullName() {
    if (_timeSeriesContainer != null) {
      return _timeSeriesContainer.fullName;
    }
    else {
      return "";
    }
  }

  /**
   * Sets if the data has changed in the table.
   */
  public void setDataChanged(boolean changed) {
    _dataChanged = changed;
  }

    public Integer getInitialStartTime() {
        return initialStartTime;
    }

    public Integer getInitialEndTime() {
        return initialEndTime;
    }
}
