package hec.dataTable;

import hec.data.tx.QualityTx;
import hec.heclib.util.HecTime;
import hec.heclib.util.HecTimeArray;
import hec.io.TimeSeriesContainer;

import java.util.TimeZone;

/**
 * Per-row quality column. Each row holds sizeEachQuality ints: 1 for plain quality,
 * sizeEachQuality7 for quality7. Display mode 2 shows and edits hex; other modes show symbolic
 * text.
 */
public class TimeSeriesQualityColumn extends TimeSeriesColumnBase{
	protected int[][] _quality = null;
	protected int sizeEachQuality = 0; // quality7 size, 1 for plain quality
	String hexPadding = "00000000";  // 8 zeros
	int displayMode;

	public TimeSeriesQualityColumn(TimeSeriesContainer toCopy, int displayMode)
	{
		super(toCopy);
		// Plain quality takes precedence over quality7. Source arrays must hold at least
		// numberValues rows.
		if (toCopy.quality != null) {
			sizeEachQuality = 1;
			_quality = new int[toCopy.numberValues][sizeEachQuality];
			for (int ii=0; ii < toCopy.numberValues; ++ii) {
				_quality[ii][0] = toCopy.quality[ii];
			}
		} else if (toCopy.quality7 != null && toCopy.sizeEachQuality7 > 0) {
			sizeEachQuality = toCopy.sizeEachQuality7;
			_quality = new int[toCopy.numberValues][sizeEachQuality];
			for (int ii=0; ii < toCopy.numberValues; ++ii) {
				for (int jj=0; jj < sizeEachQuality; ++jj) {
					_quality[ii][jj] = toCopy.quality7[ii][jj];
				}
			}
		}

		if (toCopy.times != null) _times.set(toCopy.times);
		if (toCopy.timeZoneID != null && toCopy.timeZoneID.length() > 0) {
			TimeZone tz = TimeZone.getTimeZone(toCopy.timeZoneID);
			if (tz != null) _times.setTimeZone(tz);
		}
		this.displayMode = displayMode;
	}

	/**
	 * Gets the name of the column, followed by a "Quality" line.
	 *
	 * @return The name of the column.
	 */
	@Override
	public String getName() {
		if (_timeSeriesContainer != null) {
			return super.getName() + "\nQuality";
		}
		else {
			return "";
		}
	}

	@Override
	public boolean isEditable() {
		if(displayMode == 2){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Get the number of quality rows.
	 */
	@Override
	public int getNumberValues() {
		return _quality.length;
	}

	/**
	 * Returns the value string at the given ordinate.
	 *
	 * @return 
	 *		<HTML><UL>returns the hex quality strings in edit mode, otherwise
	 *			  the symbolic quality strings.</UL>
	 *		</HTML>
	 */
	@Override
	public String getValue(int ordinate, boolean isCSV) {
		if(!isValidElement(ordinate)){
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (int ii=0; ii < sizeEachQuality; ++ii) {
			int qual = _quality[ordinate][ii];
			
			if(displayMode == 2){
				// Eight hex digits split 4+4, e.g. 0x1a3 gives "0000 01a3"; entries are separated
				// by two spaces.
				StringBuffer qualitySB= new StringBuffer(Integer.toHexString(qual));
				int length = qualitySB.length();
				if (length < 8) {
					qualitySB.insert(0,hexPadding.substring(length));
				}
				qualitySB.insert(4," ");
				sb.append(qualitySB);
			}  else {
				StringBuffer outbuf = new StringBuffer();
				outbuf.append(QualityTx.getSymbolicString(qual));
				outbuf.append("  ");
				outbuf.append(QualityTx.getSymbolicTestsString(qual));
				sb.append(outbuf);
			}
			
			
			// add space between qualities
			if (ii != (sizeEachQuality - 1))
				sb.append("  ");
		}

		return sb.toString();
	}


	@Override
	protected Object getObject(int ordinate) {
		return getValue(ordinate,false);
	}

	/**
	 * Returns the quality string as HTML, with line breaks as &lt;BR&gt;.
	 */
	public String getQuailtyToolTip(int ordinate) {
		if(!isValidElement(ordinate)){
			return "";
		}
		String value = getValue(ordinate, false);
		StringBuffer sb = new StringBuffer();
		sb.append("<html>");
		for (int ii=0; ii < value.length(); ++ii) {
			char ch = value.charAt(ii);
			if (ch == '\n') {
				sb.append("<BR>");
			} else {
				sb.append(ch);
			}
		}
		sb.append("</html>");
		return sb.toString();
	}

	/***
	 * Clears the quality of all quality values at the given index
	 */
	public void clearQuality(int ordinate){
		if(isValidElement(ordinate)){
			for(int ii=0; ii<_quality[ordinate].length; ii++){
				_quality[ordinate][ii] = QualityTx.clearQuality_int(_quality[ordinate][ii]);
			}
			
			_dataChanged = true;
		}
	}

	/**
	 * Acts only in mode 2. Spaces are ignored, and each entry needs 8 hex digits. An entry's
	 * leading '8' sets bit 31 on that entry so parseInt does not overflow. E.g. "8000 0001" becomes
	 * 0x80000001.
	 */
	public int setValue(int ordinate, Object val) {
		int hi = 0;
		String quality = val.toString();
		if(displayMode != 2){
			return 0;
		}
		// remove spaces
		StringBuffer quality7sb = new StringBuffer(8);
		for (int ii=0; ii < quality.length(); ++ii) {
			char ch = quality.charAt(ii);
			if (ch != ' ') {
				quality7sb.append(ch); 
			}
		}
		quality = quality7sb.toString();
		for (int ii = 0; ii < sizeEachQuality; ++ii ) {
			int kk = 0;
			try {
				String q8 = quality.substring(ii*8,(ii*8) + 8);
				// an entry's leading '8' stands for its high bit
				hi = q8.charAt(0) == '8' ? 1 : 0;
				kk = Integer.parseInt(hi == 1 ? "0" + q8.substring(1) : q8, 16);
			}
			catch (Exception ee) {
				javax.swing.JOptionPane.showMessageDialog(null,
						"Invalid Hexadecimal Quality: " + quality,
						"",
						javax.swing.JOptionPane.WARNING_MESSAGE
				);
				// Entries parsed before the bad one are already stored.
				return -1;
			}
			if (hi == 1) kk |= ( 1 << 31 );
			if (isValidElement(ordinate)) {
				_quality[ordinate][ii] = kk;
				_dataChanged = true;
			}
		}
		return 0;
	}

	@Override
	public void appendRows( int numRows ) {
		int oldlen = _quality.length;
		super.appendRows(numRows);
		resize(oldlen,numRows);
	}

	@Override
	public void insertRowsBefore(int ordinate,int numRows) {
		super.insertRowsBefore(ordinate, numRows);
		resize(ordinate,numRows);
	}

	@Override
	public void insertRowsBefore(int ordinate,int numRows,HecTimeArray newTimes) {
		super.insertRowsBefore(ordinate, numRows,newTimes);
		resize(ordinate,numRows);
	}

	@Override
	public void deleteRows(int ordinate,int numRows) {
		super.deleteRows(ordinate, numRows);
		resize(ordinate,-numRows);
	}

	/**
	 * A positive numRows inserts zeroed rows starting at ordinate; appendRows passes the old
	 * length, so they go at the end. Otherwise rows from ordinate on shift up by -numRows. E.g. 5
	 * rows, ordinate 1, numRows -2 keeps old rows 0, 3, 4.
	 */
	protected void resize(int ordinate, int numRows ) {
		int currentLength = _quality.length;
		int newLength = _quality.length + numRows;
		int[][] tmpArr = new int[newLength][sizeEachQuality];
		if (numRows > 0) {
			int targetOrd = ordinate + numRows - 1;
			for (int xx = 0, jj = 0; xx < newLength; ++xx) {
				if ((xx >= ordinate && xx <= targetOrd) || (jj >= currentLength)) {//insert
					for (int ii=0; ii < sizeEachQuality; ++ii) {
						tmpArr[xx][ii] = 0;
					}
				} else {
					for (int ii=0; ii < sizeEachQuality; ++ii) {
						tmpArr[xx][ii] = _quality[jj][ii];
					}
					++jj;
				}
			}			
		} else { //delete
			int jj = 0;
			int numToAdd = newLength - currentLength;
			for (int xx = 0; xx < newLength; ++xx) {
				int ii = xx >= ordinate ? xx-numToAdd : xx;
				if (ii < currentLength) {
					for (int yy = 0; yy < sizeEachQuality; ++yy) {
						tmpArr[xx][yy] = _quality[ii][yy];
					} 
				}
			}                         
		}
		_quality = tmpArr;
	}

	/**
	 * Updates the internal hec.io.TimeSeriesContainer.
	 *
	 * @return 
	 *		- If no error, returns 0.
	 */
	@Override
	public int updateContainer(int ordinate, int[] rows, boolean forExport) {
		updateContainer(ordinate);
		return 0;
	}

	/**
	 * Updates the internal hec.io.TimeSeriesContainer.
	 * Copies the quality directly if the times match, otherwise by matching times.
	 */

	public void updateContainer(int ordinate) {
		// Figure out which Quality array to use and if it is new
		// or the original data
		// use the original data's quality if everything is the same size
		// and matches the original times (its not a very good check but try)
		if (_dataChanged) {
			// Runs only after an edit. When the container, the column and the times have the same
			// row count and identical times, rows copy one to one. Otherwise rows default to 0 and
			// are matched by time, and unmatched column rows are dropped.
			boolean use7x = true;
			if (_timeSeriesContainer.numberValues == _quality.length &&
					_quality.length > 0 && _quality.length == _times.numberElements()) {
				for (int ii = 0; ii < _timeSeriesContainer.numberValues; ++ii) {
					if (_timeSeriesContainer.times[ii] != _times.element(ii).value()) {
						use7x = false;
						break;
					}
				}

				if (use7x) {
					// Times match so use this data
					if (sizeEachQuality == 1) {
						// Writes quality when each row holds one int, otherwise quality7.
						_timeSeriesContainer.quality = new int[_timeSeriesContainer.numberValues];
						for (int ii=0; ii < _timeSeriesContainer.numberValues; ++ii) {
							_timeSeriesContainer.quality[ii] = _quality[ii][0];
						}
					} else {
						_timeSeriesContainer.quality7 = new int[_timeSeriesContainer.numberValues][sizeEachQuality];
						for (int ii=0; ii < _timeSeriesContainer.numberValues; ++ii) {
							for (int jj = 0; jj < sizeEachQuality; ++jj) {
								_timeSeriesContainer.quality7[ii][jj] = _quality[ii][jj];
							}
						}
					}
					return;
				}
			}

			// Can't use this data (times don't match or number of rows don't match)
			if (sizeEachQuality == 1) {
				_timeSeriesContainer.quality = new int[_timeSeriesContainer.numberValues];

				// Set default value;
				for (int ii=0; ii < _timeSeriesContainer.numberValues; ++ii) {
					_timeSeriesContainer.quality[ii] = 0;
				}

				HecTimeArray times = new HecTimeArray();
				times.set(_timeSeriesContainer.times);
				HecTime targetTime = new HecTime();

				int index;
				for (int ii=0; ii < _times.numberElements(); ++ii) {
					targetTime.set(_times.element(ii));
					index = times.index(targetTime, true, _timeSeriesContainer.interval);
					if (index > -1) {
						_timeSeriesContainer.quality[index] = _quality[ii][0]; 
					}
				}
			} else {
				_timeSeriesContainer.quality7 = new int[_timeSeriesContainer.numberValues][sizeEachQuality];

				// Set default value
				for (int ii=0; ii < _timeSeriesContainer.numberValues; ++ii) {
					for (int jj = 0; jj <sizeEachQuality; ++jj) {
						_timeSeriesContainer.quality7[ii][jj] = 0;
					}
				}

				HecTimeArray times = new HecTimeArray();
				times.set(_timeSeriesContainer.times);
				HecTime targetTime = new HecTime();

				int index;
				for (int ii = 0; ii < _times.numberElements(); ++ii) {
					targetTime.set(_times.element(ii));
					index = times.index(targetTime, true, _timeSeriesContainer.interval);
					if (index > -1) {
						for (int jj = 0; jj < sizeEachQuality; ++jj) {
							_timeSeriesContainer.quality7[index][jj] = _quality[ii][jj];
						}
					}
				}
			}
		}
	}

}// End of class definition.
