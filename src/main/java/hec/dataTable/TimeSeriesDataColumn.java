/*
 * Holds one editable table column of time-series values, built from a TimeSeriesContainer whose
 * values, precision, times and time zone are copied into an HecDoubleArray and the inherited time
 * array. Cell reads go through getObject, which substitutes an undefined value carrying the column
 * precision, and cell writes parse text or take an HecDouble and mark the column changed. Row
 * inserts and deletes let the base class adjust the times first, then resize the values at the
 * same ordinate so the two arrays stay row-aligned. updateContainer writes the edited values and
 * times back into the container and moves existing quality and notes to the rows whose times match
 * their old times.
 */
package hec.dataTable;

import hec.heclib.util.HecDouble;
import hec.heclib.util.HecDoubleArray;
import hec.heclib.util.HecTime;
import hec.heclib.util.HecTimeArray;
import hec.io.TimeSeriesContainer;

import java.util.TimeZone;

public class TimeSeriesDataColumn extends TimeSeriesColumnBase {
	/**
	 * Row-parallel to the inherited _times; every row edit below resizes both.
	 */
	protected HecDoubleArray _values = new HecDoubleArray();
	/**
	 * Only stored and returned by the accessor pair at the end of the class.
	 */
	private String originalTimeZone;
	

	/********************* Constructors *************************/

	/**
	 * Creates a new TimeSeriesDataColumn.
	 * 
	 */
	public TimeSeriesDataColumn(TimeSeriesContainer tsc) {
		super(tsc);

		if (tsc.values != null) _values.set(tsc.values);
		// A container precision of -1 is left alone so that checkPrecision can estimate one.
		if (tsc.precision != -1) _values.setPrecision(tsc.precision);

		// The granularity and base date are passed so the container's int times are read on the
		// right scale.
		if (tsc.times != null) 
			_times.set(tsc.times, tsc.timeGranularitySeconds, tsc.julianBaseDate);

		// A null or empty ID leaves the time array's zone as the base class set it.
		if (tsc.timeZoneID != null && tsc.timeZoneID.length() > 0) {
			TimeZone timeZone = TimeZone.getTimeZone(tsc.timeZoneID);
			if (timeZone != null) 
				_times.setTimeZone(timeZone);
		}
		
		// Runs last because it reads the units and estimates from the values just copied.
		checkPrecision();
	}


	/********************* Methods *************************/

	/**
	 * Updates the internal hec.io.TimeSeriesContainer.
	 * 
	 * @return 
	 *		- If no error, returns 0.
	 */
	@Override
	public int updateContainer(int ordinate, int[] rows, boolean forExport) {
		int ftime = 0;
		int ltime;
		// For export, trailing rows with no defined value are dropped.
		if (forExport) {
			ltime = _values.lastDefined( );
		}
		else {
			// Otherwise the end is raised to the last defined value; if it lies past that and its
			// time is undefined, it falls back to the last defined time. E.g. 10 rows, ordinate 2,
			// last defined value at row 5: ltime starts at 7, and becomes _times.lastDefined() if
			// row 7 has no time.
			ltime = _values.numberElements( ) - ordinate - 1;
			if (ltime < _values.lastDefined( )) ltime = _values.lastDefined( );
			else if (ltime > _values.lastDefined( ) && !_times.element(ltime).isDefined( )) ltime = _times.lastDefined( );
		}
		// A negative end means nothing to write, so the container is left untouched.
		if (ltime < 0) return 0;

		// Just want to use the data in the table;
		int[] oldTchain = _timeSeriesContainer.times;
		// The old times, quality and notes are saved here because the set call below replaces the
		// container's arrays; they are remapped onto the new rows afterwards.
		int[] quality=null;
		int[][] quality7=null;
		int[][] i7notes = null;
		String[] cnotes = null;
		if (_timeSeriesContainer.quality != null) {
			quality = _timeSeriesContainer.quality;
		}
		if (_timeSeriesContainer.quality7 !=null) {
			quality7 = _timeSeriesContainer.quality7;
		}
		i7notes = _timeSeriesContainer.inotes;
		cnotes = _timeSeriesContainer.cnotes;

		// Resize just in case the dates fell off either end;
		int numValues = ltime - ftime + 1;
		// With ftime 0 the count is ltime + 1; the arrays are only ever shortened here, never
		// grown.
		_timeSeriesContainer.numberValues = numValues;
		if (numValues < _values.numberElements( )) _values.resize(numValues);
		if (numValues < _times.numberElements( )) _times.resize(numValues);

		// Reset before copying; recomputed from the times once they are in place.
		_timeSeriesContainer.julianBaseDate = 0;
		_timeSeriesContainer.timeGranularitySeconds = 60;

		// Time zone
		TimeZone origViewTimeZone = null;

		// When both a view zone and a container zone exist, the view is switched to the
		// container's zone so the copied times are in that zone, and it is restored right after
		// the copy.
		TimeZone tzid = _times.getViewTimeZone( );
		if (tzid != null && _timeSeriesContainer.timeZoneID != null) {
			origViewTimeZone = TimeZone.getTimeZone(_timeSeriesContainer.timeZoneID);
			_times.setViewTimeZone( origViewTimeZone );
		}

		// Fix up the output parameters
		HecTime cTime = _timeSeriesContainer.getStartTime( );
		// Start and end times are only widened, never narrowed.
		if (_times.element(ftime).lessThan(cTime)) _timeSeriesContainer.setStartTime(_times.element(ftime));
		cTime = _timeSeriesContainer.getEndTime( );
		if (_times.element(ltime).greaterThan(cTime)) _timeSeriesContainer.setEndTime(_times.element(ltime));

		// Copy the table values and times into the container
		int errorCode = 0;
		_timeSeriesContainer.set(_values.getDoubleArray( ),_times);

		// Move back to local time zone
		if ( origViewTimeZone != null) {
			_times.setViewTimeZone(tzid);
		}

		if ( errorCode > 0 ) return errorCode;

		// set precision
		if ( _timeSeriesContainer.precision == -1 ) {
			_timeSeriesContainer.precision = _values.precision();
		}
		// With the check above, the container ends with the larger of its own and the column's
		// precision.
		if ( _timeSeriesContainer.precision < _values.precision() ) {
			_timeSeriesContainer.precision = _values.precision();
		}

		// Now we have data and times. Check for existing quality/notes
		if (quality != null) {
			// Quality and note arrays are rebuilt at the new length with zero or empty entries, so
			// rows no old time maps to keep those defaults.
			_timeSeriesContainer.quality = new int[numValues];
			for (int ii = 0; ii < numValues; ++ii)
				_timeSeriesContainer.quality[ii] = 0;
		}

		if (quality7 != null) {
			_timeSeriesContainer.quality7 = new int[numValues][_timeSeriesContainer.sizeEachQuality7];
			for (int ii = 0; ii < numValues; ++ii) {
				for (int jj=0; jj < _timeSeriesContainer.sizeEachQuality7; ++jj) {
					_timeSeriesContainer.quality7[ii][jj] = 0;
				}
			}
		}

		if (i7notes != null) {
			_timeSeriesContainer.inotes = new int[numValues][_timeSeriesContainer.sizeEachNote];
			for (int ii = 0; ii < numValues; ++ii) {
				for (int jj = 0; jj < _timeSeriesContainer.sizeEachNote; ++jj) {
					_timeSeriesContainer.inotes[ii][jj] = 0;
				}
			}
		}

		if (cnotes != null) {
			_timeSeriesContainer.cnotes = new String[numValues];
			for (int ii = 0; ii < numValues; ++ii)
				_timeSeriesContainer.cnotes[ii] = "";
		}

		HecTimeArray arr = new HecTimeArray();
		arr.set(_times);
		HecTime ht = new HecTime();
		int index = 0;

		if (oldTchain != null) {
			for (int ii = 0; ii < oldTchain.length; ++ii) {
				ht.set(oldTchain[ii]);
				// Each old time is looked up among the new times using the container's interval; a
				// negative index means no match and the old entry is dropped. E.g. if old row 3
				// matches new row 1, quality[1] takes the old quality[3].
				index = arr.index(ht,true,_timeSeriesContainer.interval);
				if (quality != null) {
					if ((index > -1) &&
							(index < (_timeSeriesContainer.quality.length)) &&
							(ii < (quality.length))) {
						_timeSeriesContainer.quality[index] = quality[ii];
					}
				}

				if (quality7 != null) {
					if ((index > -1) &&
							(index < (_timeSeriesContainer.quality7.length)) &&
							(ii < (quality7.length))) {
						for (int jj = 0; jj < _timeSeriesContainer.sizeEachQuality7; ++jj) {
							_timeSeriesContainer.quality7[index][jj] = quality7[ii][jj];
						}
					}
				}

				if (i7notes != null) {
					if ((index > -1) &&
							(index < (_timeSeriesContainer.inotes.length)) &&
							(ii < (i7notes.length))) {
						for (int jj = 0; jj < _timeSeriesContainer.sizeEachNote; ++jj) {
							_timeSeriesContainer.inotes[index][jj] = i7notes[ii][jj];
						}
					}
				}

				if (cnotes != null) {
					if ((index > -1) &&
							(index < (_timeSeriesContainer.cnotes.length)) &&
							(ii < (cnotes.length))) {
						_timeSeriesContainer.cnotes[index] = cnotes[ii];
					}
				}

			}
		}


		// Set the julianBaseDate and timeGranularitySeconds fields from the times
		int[] jdtg = TimeSeriesContainer.getJulianDateAndTimeGranularity(_times,_timeSeriesContainer.values.length);
		// A null result keeps the 0 and 60 set before the copy.
		if (jdtg != null) {
			_timeSeriesContainer.julianBaseDate = jdtg[0];
			_timeSeriesContainer.timeGranularitySeconds = jdtg[1];
		}

		// update End Time
		if ( _timeSeriesContainer.endTime != _timeSeriesContainer.times[_timeSeriesContainer.times.length-1] )
			_timeSeriesContainer.endTime = _timeSeriesContainer.times[_timeSeriesContainer.times.length-1];

		// update time zone information
		if ( _times.hasTimeZone() ) {
			// The zone ID and raw offset come from the times; times without a zone clear the
			// container's ID.
			TimeZone tz = _times.getTimeZone();
			_timeSeriesContainer.timeZoneID = tz.getID();
			_timeSeriesContainer.timeZoneRawOffset = tz.getRawOffset();
		}
		else {
			_timeSeriesContainer.timeZoneID = null;
		}

		return 0;
	}

	@Override
	public int getNumberValues() {
		// The row count comes from the values, not the times.
		return _values.numberElements();
	}

	@Override
	public String getUnits() {
		return _timeSeriesContainer.units;
	}

	@Override
	public String getType() {
		return _timeSeriesContainer.type;
	}

	/**
	 * Returns the value string at the given ordinate.
	 */
	@Override
	public String getValue(int ordinate, boolean full) {
		return getObject(ordinate).toString();
	}

	@Override
	protected Object getObject(int ordinate) {
		// Undefined or out-of-range rows yield a fresh undefined HecDouble with the column
		// precision, so getValue always has an object to format.
		if (isValidElement(ordinate)) {
			if (_values.element(ordinate).isDefined()) {
				return _values.element(ordinate);
			}
		}
		int prec = _values.precision();
		HecDouble dval = new HecDouble();
		dval.setPrecision(prec);
		return dval;
	}


	@Override
	public int setValue(int ordinate, Object val, StringBuffer msg) {
		String valstr = val.toString();
		int retval = 0;
		if (isValidElement(ordinate)) {
			int ind = ordinate;
			HecDouble dval = _values.element(ordinate);
			// Null or empty text makes the cell undefined rather than an error.
			if (valstr == null) {
				dval.setUndefined();
			} else if (valstr.length() == 0) {
				dval.setUndefined();
			} else {
				if (val instanceof HecDouble) {
					dval.set((HecDouble)val);
				} else {
					retval = dval.set(valstr);
				}
				if (dval.value() == -901.0) dval.setUndefined();
			}
			// A failed parse of "M" or "-M-" is taken as a request for a missing value, not an
			// error.
			if (retval != 0 && (valstr.equals("M") || valstr.equals("-M-"))) {
				dval.setUndefined();
				retval = 0;
			}
			if (retval == 0) {
				_values.set(ind, dval);
				_dataChanged = true;
			} else {
				String message = "Invalid number: " + valstr + ";  ordinate = " + ordinate ;
				System.out.println(message);
				// Without a buffer the user gets a warning dialog and -1. With a buffer, the
				// message is appended only while it holds fewer than 10 characters, so once one
				// message is recorded later ones are not added.
				if (msg == null) {
					javax.swing.JOptionPane.showMessageDialog(null,
							message,
							"Table error",
							javax.swing.JOptionPane.WARNING_MESSAGE
					);
					return -1;
				} else {
					if (msg.length() < 10) msg.append(message);
					return retval;
				}
			}
		} else {
			// An invalid ordinate returns -1 with no message.
			return -1;
		}
		return retval;
	}

	@Override
	public void setUnits(String units) {
		_timeSeriesContainer.units = units;
		_dataChanged = true;
	}

	@Override
	public void setType(String type) {
		_timeSeriesContainer.type = type;
		_dataChanged = true;
	}

	public HecDoubleArray getDataArray() {
		return _values;
	}

	/** Sets the decimalPosition of the data values.  Pass in -1 to calculate
	 *  decimal position automatically.
	 * 
	 * @param decPos
	 */
	public void setDecimalPosition( int decPos ) {
		// Passing -1 clears the precision so that checkPrecision sees none and estimates one.
		if ( _values != null ) {
			_values.setPrecision(decPos);
			if ( decPos == -1 ) {
				checkPrecision();
			}
		}
	}
	
	/** Returns the decimal position.
	 * 
	 * @return decimal position.  -1 if uninitialized.
	 */
	public int getDecimalPosition() {
		if ( _values != null ) {
			return _values.precision();
		}
		else {
			return -1;
		}
	} 
	
	public void checkPrecision() {
		if ( _values == null ) return;
		// An existing precision is kept. Units beginning with INCH, in any case, get 2 decimals;
		// otherwise the precision is estimated from the values.
		if ( _values.precision() > -1 ) return;
		String units = _timeSeriesContainer.units;
		if ( units != null && units.toUpperCase().startsWith("INCH") ) {
			_values.setPrecision(2);
			return;
		}
		int prec = _values.estimatePrecision();
		_values.setPrecision(prec);
	}
	
	@Override
	public void appendRows( int numRows ) {
		// The base class adjusts the times first; the values are then resized to match.
		super.appendRows(numRows);
		_values.resize(_values.numberElements()+numRows);
	}
	
	@Override
	public void insertRowsBefore(int ordinate,int numRows) {
		super.insertRowsBefore(ordinate, numRows);
		// The ordinate tells resize where the new empty rows go.
		_values.resize(_values.numberElements()+numRows,ordinate);
	}
	
	@Override
	public void insertRowsBefore(int ordinate,int numRows,HecTimeArray newTimes) {
		super.insertRowsBefore(ordinate, numRows, newTimes);
		_values.resize(_values.numberElements()+numRows,ordinate);
	}

	@Override
	public void deleteRows(int ordinate,int numRows) {
		super.deleteRows(ordinate, numRows);
		// Shrinks at the ordinate, mirroring the rows the base class removed.
		_values.resize(_values.numberElements()-numRows,ordinate);
	}

	public String getOriginalTimeZoneId() {
		return originalTimeZone;
	}

	public void setOriginalTimeZoneId(String originalTimeZone) {
		this.originalTimeZone = originalTimeZone;
	}

}
