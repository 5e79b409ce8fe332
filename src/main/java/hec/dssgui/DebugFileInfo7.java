/*
 * Shows the words of a DSS file as a read-only table of labeled fields for one of four regions,
 * chosen by RecordSection, using the window inherited from DebugExamineFile7. The constructors
 * call initialize, which sets the region and start address, fetches a fixed number of words with
 * getDecodedInfo, and then builds the table, popup menu and window size. decodeArray overrides the
 * parent's decoding: it regroups the parent's one-row-per-word output into one row per named
 * field, using the name arrays below. For pathname bins it also records the next entry's address
 * in _nextString, which initialize and goTo put into the go-to field.
 */
package hec.dssgui;

import hec.heclib.dss.HecDataManager;
import hec.heclib.util.HecTime;

import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/**
 *	 DebugFileInfo7 allows a user to view all the managed parts of a DSS File
 */
public class DebugFileInfo7 extends DebugExamineFile7
{
	/**
	 * Selects both the name array used for labels and the branch of decodeArray that formats the
	 * words.
	 */
	public enum RecordSection
	{
		PERM_SECTION, INFO_SECTION, INTERNAL_HEADER, PATHNAME_BIN
	}

	/**
	 * Set by initialize before any words are fetched, because decodeArray and goTo branch on it.
	 */
	protected RecordSection _recordSection = RecordSection.PERM_SECTION;
	/**
	 * Address text of the word that follows the last decoded pathname bin's pathname; empty until
	 * a bin has been decoded.
	 */
	protected String _nextString = "";
	
	/**
	 * Pads milliseconds to three digits, so 7 is shown as ".007".
	 */
	protected static DecimalFormat dfmt3 = new DecimalFormat("000");

	protected String[] _colNames = {"Ordinate", "Description", "Address", "Value"};
	/**
	 * Must have one width per entry of _colNames; initialize sums them for the window width:
	 * 60+400+120+400 = 980.
	 */
	protected int[] _colWidths = {60,  400, 120, 400};
	/**
	 * decodeArray labels the permanent section in this order, one row per word, with special
	 * formats by index: 0 and 2 as text, 3 to 11 as grouped numbers, 12 and 13 as times, and 28
	 * (password) as text over two words.
	 */
	protected String[] _cellNames = {"ZDSS, DSS identifier", "File header size", "DSS Version",  
		"Number of records",  "Number Aliases",  "File size, words", "Dead space, words",  
		"Number Expansions",  "Number Collections",  "Number Renamed",  "Number Deleted",  
		"Number Aliases Deleted", "File creation date", "Last written date", "Address of Lock word",  "Maximum table hash code",
		 "Number of table hash codes used",  "Maximum number of pathnames for one table hash code",  
		"Hash code for the maximum number",  "Address of hash table",  
		"Number of pathname hash collisions",  "Number of pathname bins per block",  
		"Number of bins remaining in current block",  "Size of pathname bin, words",  
		"Address of first pathname bin",  "Address of next empty pathname bin",  
		"Number of pathname bins used",  "Number of full bins",  "File password", "Error Occurred", "Error Code", 
		"Catalog sort order sequence number", "Catalog sort order status", "New writes since last sort", 
		"Deletes since last sort", "Size of Sort Order Array", "Number in Sort Order Array", 
		"Address of Sort Order Array", 
		"Minimum space that can be reclaimed", "Maximum reclaimable space in one segment", "Total reclaimable space", 
		"Address of reclaim table", "Address of next reclaim segment", 
		"Number of next reclaim segment", "Maximum number of reclaim segments", "Number reclaim segments used", 
		"Number in reclaim table", "Size of reclaim table", "Number paths from bin reclaimed", "Number of records reclaimed", 
		"Maximum pathname size", "Maximum A part size", "Maximum B part size", "Maximum C part size", 
		"Maximum D part size", "Maximum E part size", "Maximum F part size", 
		"Maximum internal header size (ints)", "Maximum header 2 size (ints)", "Maximum header 3 size (ints)", 
		"Maximum user header size (ints)", "Maximum data 1 size (ints)", "Maximum data 2 size (ints)", 
		"Number records using internal header", "Number records using header 2", 
		"Number records using header 3", "Number records using user header", 
		"Number records using data 1 area", "Number records using data 2 area", 
		"Maximum record size (longs)", "Maximum RTS record size", "Maximum RTD record size", "Maximum ITS record size", 
		"Maximum ITD record size", "Maximum PD record size", "Maximum PDD record size", "Maximum other record size",
		"Maximum Expected Number of Pathnames", "Number memory errors", "Number address errors", 
		"Number write errors", "Number read errors", "Total errors (prior to squeeze)", 
		"LR Bounding", "LL Bounding", "UR Bounding", "UL Bounding", "Elev Bounding", 
		"De-tune testing", "Lock array sizes", "Address of Write Lock array (not viewable)", 
		"Address of Read Lock array (not viewable)", "Address of the process ID array", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved",
		"End of Perm Flag (-97531)" };

	/**
	 * The loop in decodeArray consumes all but the last name, and some words fill two names; the
	 * final "Pathname" row is built separately from the pathname length.
	 */
	protected String[] _infoNames = {"Info Flag", "Status", "Pathname Length",  "Pathname Hash", 
		 "Data Type",  "Version Number",  "Number Expansions", "Expansion Flag",  
		"Last Written Date/Time", "Program", "Date first Value", "Date Last Value",
		"Record password", "Address Internal Header",  "Size Internal Header", 
		"Address Header 2", "Size Header 2", "Address User Header", "Size User Header",
		"Address of first data area",  "Size (ints) first data area",
		"Address of second data area",  "Size (ints) second data area",
		"Address of third data area",  "Size (ints) third data area",
		"Allocated size data (ints)", "Number of data values", "Logical number of data (users sees)",
		"Address Alias Pathname", "Reserved", "Pathname"};

	/**
	 * The last two names, pathname and next hash, are filled after the main loop in decodeArray.
	 */
	protected String[] _binNames = {"Pathname hash", "Status", "Pathname length", "Pathname size (int 8)",
		"Info address", "Data type", "Catalog sort sequence", "Last write time", "Date first value", "Date Last value",
		"Pathname", "Next pathname hash" };

	/**
	 * Used when the header's first int is 1 or 60; names are taken two per word, from columns 3
	 * and 4.
	 */
	protected String[] _headerNamesRTS = {
		"Time Granularity Flag",
		"Precision",
		"Time offset, in seconds",
		"Number Profile Depths",
		"Block positioin of first valid value",
		"Block position of last valid value",
		"Values Array length",
		"Length of each value, ints",
		"Length of each value element",
		"Values Compession Flag",
		"Quality Array length",
		"Length of each quality, ints",
		"Quality Flags Compession Method",
		"Notes Array length",
		"Length of each note, ints",
		"Note Compession Method",
		"Length Notes String",
		"Units",
		"Type",
		"Time zone" 
		};

	/**
	 * Used for any other first int: the first four names come two per word, and the fifth comes
	 * from column 3 of the third word.
	 */
	protected String[] _headerNamesPD = {
		"Number of Ordinates",
		"Number of Curves",
		"X Axis is Independent (bool)",
		"Lables Length",
		"Precision" 
		};

	/**
	 * Opens the permanent section, reading from address 0.
	 */
	public DebugFileInfo7(HecDataManager dm)
	{
		super();
		_dataManager = dm;
		initialize(0, RecordSection.PERM_SECTION);

	}
	/**
	 * Opens the given region at start; for INTERNAL_HEADER, start is the address of a record's
	 * info block.
	 */
	public DebugFileInfo7(HecDataManager dm, long start, RecordSection recordSection)
	{
		super();
		_dataManager = dm;
		initialize(start, recordSection);
	}

	/**
	 * The section's word count is chosen so the named fields plus trailing pathname words fit in
	 * one fetch.
	 */
	protected void initialize(long start, RecordSection recordSection)
	{
		Vector vector;
		_recordSection = recordSection;
		_start = start;
		if (recordSection == RecordSection.PERM_SECTION)
		{
			_numberWords = _cellNames.length+2;
			// The permanent section is always fetched as 100 words.
			_numberWords = 100;
			vector = getDecodedInfo(_dataManager, _start, _numberWords);
			initialize(_colNames, vector);
		}
		else if (_recordSection == RecordSection.INFO_SECTION)
		{
			// 31 names plus 50 gives 81 words, leaving room for the pathname words that follow the
			// fixed fields.
			_numberWords = _infoNames.length + 50;
			vector = getDecodedInfo(_dataManager, _start, _numberWords);
			initialize(_colNames, vector);
		}
		else if (_recordSection == RecordSection.INTERNAL_HEADER)
		{
			// The word 13 past the info block holds, per _infoNames, the internal header's
			// address; the header itself is read from there, while _start keeps the info address.
			start += 13;
			long []lword = _dataManager.debugLook7(start, 1);
			// 20 names plus 30 gives 50 words.
			_numberWords = _headerNamesRTS.length + 30;
			vector = getDecodedInfo(_dataManager, lword[0], _numberWords);
			initialize(_colNames, vector);

		}
		else if (_recordSection == RecordSection.PATHNAME_BIN)
		{
			// 12 names plus 54 gives 66 words.
			_numberWords = _binNames.length + 54;
			vector = getDecodedInfo(_dataManager, _start, _numberWords);
			initialize(_colNames, vector);
			// _nextString was set while decoding this bin, so the go-to field is left pointing at
			// the next entry.
			_goTo.setText(_nextString);
		}
		_table.setEditable(false);
		
		// Only the "Go To" item is placed in the popup menu.
		_popup = new JPopupMenu();
		_gotoMenuItem = new JMenuItem("Go To");
		_gotoMenuItem.addActionListener(this::onGoToClick);
		_popup.add(_gotoMenuItem);
		_modifyMenuItem = new JMenuItem("Modify Word");
		_modifyMenuItem.setEnabled(false);
		_modifyMenuItem.addActionListener(this::onModifyClick);
		_table.setPopupMenu(_popup);

		int totalWidth = 0;
		int nColumns = _colWidths.length;
		for (int i=0; i<nColumns; i++)
		{
			totalWidth += _colWidths[i];
			_table.getColumnModel().getColumn(i).setPreferredWidth(_colWidths[i]);
		}

		// Region views other than bins hide the lower and command panels and size the window to
		// the column widths, 800 pixels tall.
		if (_recordSection != RecordSection.PATHNAME_BIN)
		{
			_lowerPanel.setVisible(false);
			_cmdPanel.setVisible(false);
			this.setSize(totalWidth, 800);
			this.setLocation(100, 100);
		}
		else
		{
			// The bin view keeps the go-to field but hides the previous/next buttons, which may
			// not exist.
			if (_previousButton != null) _previousButton.setVisible(false);
			if (_nextButton != null) _nextButton.setVisible(false);
			this.setSize(600, 500);
			this.setLocation(100, 100);
		}
		// A title of at least two characters is kept; otherwise the DSS file name is used.
		String name = getTitle();
		if (name == null || name.length() < 2)
		{
			name = _dataManager.DSSFileName();
			setTitle(name);
		}
	}

	/**
	 * Takes the parent's rows, one per word with column 1 as address, 2 as a value, 3 and 4 as two
	 * further values and 8 as text, and returns rows of {index, name, address, value}. offset
	 * walks words, i walks names, and i can advance twice per word.
	 */
	protected Vector decodeArray(int[] iArray, long lAddress)
	{
		String[] oneLine;
		// number of rows processed so far (a row may fill two names)
		int count;
		int words;
		Vector vector = super.decodeArray(iArray, lAddress);
		Vector v = new Vector();
		// will have sections for each type of column
		if (_recordSection == RecordSection.INFO_SECTION)
		{
			// hsize2 keeps the pathname length so the pathname words can be counted after the
			// loop.
			int offset = 0;
			int i = 0;
			int hsize2 = 0;
			count = 0;
			for (i=0; i<_infoNames.length-1; i++)
			{
				oneLine = new String[4];
				String [] x = (String[])vector.elementAt(offset);
				boolean hex = true;
				boolean filetime = false;
				boolean julian = false;
				boolean versionAddress = false;
				// write the index, name, and hex address
				oneLine[0] = Integer.toString(i);
				oneLine[1] = _infoNames[i];
				oneLine[2] = x[1];
				// do we format with a time?
				if (count == 2)
				{
					hsize2 = Integer.valueOf(x[2]).intValue();
				}
				else if (count == 4) versionAddress = true;
				else if (count == 5) versionAddress = true;
				else if (count == 6) filetime = true;
				else if (count == 7) hex = false;
				else if (count == 8) julian = true;
				else if (count == 9) julian = true;
				else if (count == 10) hex = false;

				// The value is taken as milliseconds: 1234567 gives 1234 seconds and 567 ms, shown
				// as "(1234567)   <time>.567".
				if (filetime)
				{
					long longns = Long.valueOf(x[2]).longValue();
					long longsec = longns / 1000;
					int millis = (int)(longns - longsec * 1000);
					HecTime t = new HecTime(0x0);
					t.setSeconds((int)longsec);
					oneLine[3] = "(" +x[2] + ")   " + t.toString(1) + "." + dfmt3.format(millis);
				}
				else if (julian)
				{
					// Column 3 is a Julian day and column 4 is minutes in the day; 125 minutes
					// gives hour 2, minute 5.
					int jul = Integer.valueOf(x[3]).intValue();
					int min = Integer.valueOf(x[4]).intValue();
					int hour = min / 60;
					min = min - (hour*60);
					HecTime t = new HecTime(0x0);
					t.setJulian(jul, hour, min);
					oneLine[3] = "(" + x[3] + ", " + x[4] + ")   " + t.toString(1);
				}
				else if (versionAddress)
				{
					// One word gives two rows; i is advanced here so the loop's own i++ moves past
					// both names.
					oneLine[3] = x[3];
					v.add(oneLine);
					oneLine = new String[4];
					i++;
					oneLine[0] = Integer.toString(i);
					oneLine[1] = _infoNames[i];
					oneLine[2] = x[1];
					oneLine[3] = x[4];
				}
				else if (hex)
					oneLine[3] = x[2];
				else
				{
					// Text fields read column 8; Program (count 7) and password (count 10) span
					// two words, and '~' is shown as a space.
					oneLine[3] = x[8];
					if (count == 7 || count == 10)
					{
						++offset;
						x = (String[])vector.elementAt(offset);
						oneLine[3] += x[8];
					}
					oneLine[3] = oneLine[3].replace('~', ' ');
				}
				v.add(oneLine);
				++offset;
				++count;
			}
			// After the loop, i equals the index of the last name, "Pathname".
			oneLine = new String[4];
			String [] x = (String[])vector.elementAt(offset);
			oneLine[0] = Integer.toString(i);
			oneLine[1] = _infoNames[i];
			oneLine[2] = x[1];
			// Rounds the length up to whole 8-byte words: length 20 gives 3 words, and length 0
			// still gives 1.
			words = (hsize2 - 1) / 8 + 1;
			StringBuffer pathname = new StringBuffer();
			for (i = 0; i < words; i++)
			{
				x = (String[])vector.elementAt(offset);
				pathname.append(x[8]);
				offset = offset +1;
			}
			oneLine[3] = pathname.toString().replace('~', ' ');
			v.add(oneLine);
			// The window title becomes the record's pathname.
			setTitle(oneLine[3].trim());
		}
		else if (_recordSection == RecordSection.PERM_SECTION)
		{
			// Each name uses one word, except the password at index 28, which takes two.
			int offset = 0;
			for (int i=0; i<_cellNames.length; i++)
			{
				oneLine = new String[4];
				String [] x = (String[])vector.elementAt(offset);
				boolean hex = true;
				boolean filetime = false;
				boolean splitline = false;
				boolean number = false;
				// write the index, name, and hex address
				oneLine[0] = Integer.toString(i);
				oneLine[1] = _cellNames[i];
				oneLine[2] = x[1];
				// do we format with a time?
				if (i == 0) hex = false;
				if (i == 2) hex = false;
				if (i == 12) filetime = true;
				if (i == 13) filetime = true;
				if (i == 28) { splitline = true; hex = false;}
				if (i >=3 && i <= 11) number = true;

				if (filetime)
				{
					long longns = Long.valueOf(x[2]).longValue();
					long longsec = longns / 1000;
					int millis = (int)(longns - longsec * 1000);
					HecTime t = new HecTime(0x0);
					t.setSeconds((int)longsec);
					oneLine[3] = "(" +x[2] + ")   " + t.toString(1) + "." + dfmt3.format(millis);
				}
				else if (hex)
				{
					// Numbers are grouped using the default locale, so 1234567 shows as
					// "1,234,567" in a US locale.
					if (number)
					{
						long l = Long.parseLong(x[2]);
						oneLine[3] = NumberFormat.getNumberInstance().format(l);
					}
					else
					{
						oneLine[3] = x[2];
					}
				}
				else if (splitline)
				{
					oneLine[3] = x[8];
					++offset;
					x = (String[])vector.elementAt(offset);
					oneLine[3] += x[8];
				}
				else
				{
					oneLine[3] = x[8];
				}
				v.add(oneLine);
				++offset;
			}
		}
		else if (_recordSection == RecordSection.INTERNAL_HEADER)
		{
			// The first int of the fetched header selects the layout: 1 or 60 uses the RTS names,
			// and anything else uses the PD names.
			int offset = 0;
			int i = 0;
			count = 0;
			if ( (iArray[0] == 1) || (iArray[0] == 60))
			{
				for (i=0; i<_headerNamesRTS.length-1; i++)
				{
					oneLine = new String[4];
					String [] x = (String[])vector.elementAt(offset);
					boolean hex = true;
					boolean filetime = false;
					// Every word here yields two rows, so the loop runs for i = 0, 2, ..., 18 and
					// 10 words fill the 20 names.
					boolean versionAddress = true;
					// write the index, name, and hex address
					oneLine[0] = Integer.toString(i);
					oneLine[1] = _headerNamesRTS[i];
					oneLine[2] = x[1];
					// do we format with a time?
					if (filetime)
					{
						long longns = Long.valueOf(x[2]).longValue();
						long longsec = longns / 1000;
						int millis = (int)(longns - longsec * 1000);
						HecTime t = new HecTime(0x0);
						t.setSeconds((int)longsec);
						oneLine[3] = "(" +x[2] + ")   " + t.toString(1) + "." + dfmt3.format(millis);
					}
					if (versionAddress)
					{
						oneLine[3] = x[3];
						v.add(oneLine);
						oneLine = new String[4];
						i++;
						oneLine[0] = Integer.toString(i);
						oneLine[1] = _headerNamesRTS[i];
						oneLine[2] = x[1];
						oneLine[3] = x[4];
					}
					else if (hex)
						oneLine[3] = x[2];
					else
					{
						oneLine[3] = x[8];
						if (count == 12 || count == 14)
						{
							++offset;
							x = (String[])vector.elementAt(offset);
							oneLine[3] += x[8];
							++offset;
							x = (String[])vector.elementAt(offset);
							oneLine[3] += x[8];
						}
					}
					v.add(oneLine);
					++offset;
					++count;
				}
			}
			else
			{
				// Words one and two give pairs (0,1) and (2,3), and the third word gives
				// "Precision" from column 3, so 3 words fill 5 rows.
				for (i=0; i<_headerNamesPD.length; i++)
				{
					oneLine = new String[4];
					String [] x = (String[])vector.elementAt(offset);
					boolean hex = false;
					boolean versionAddress = true;
					boolean other = false;
					// write the index, name, and hex address
					oneLine[0] = Integer.toString(i);
					oneLine[1] = _headerNamesPD[i];
					oneLine[2] = x[1];
					if (i > 3) versionAddress = false;
					if (i == 4) other = true;
					if (versionAddress)
					{
						oneLine[3] = x[3];
						v.add(oneLine);
						oneLine = new String[4];
						i++;
						oneLine[0] = Integer.toString(i);
						oneLine[1] = _headerNamesPD[i];
						oneLine[2] = x[1];
						oneLine[3] = x[4];
					}
					else if (other)
					{
						oneLine[3] = x[3];
					}
					else if (hex)
						oneLine[3] = x[2];
					else
					{
						oneLine[3] = x[8];
						if (count == 12 || count == 14)
						{
							++offset;
							x = (String[])vector.elementAt(offset);
							oneLine[3] += x[8];
							++offset;
							x = (String[])vector.elementAt(offset);
							oneLine[3] += x[8];
						}
					}
					v.add(oneLine);
					++offset;
					++count;
				}
			}
		}
		// Six words fill names 0 to 9: length and size share a word, data type and sort sequence
		// share one, and both dates share one.
		if (_recordSection == RecordSection.PATHNAME_BIN)
		{
			int offset = 0;
			int i = 0;
			int hsize2 = 0;
			count = 0;
			for (i=0; i<_binNames.length-2; i++)
			{
				oneLine = new String[4];
				String [] x = (String[])vector.elementAt(offset);
				boolean hex = true;
				boolean julian = false;
				boolean versionAddress = false;
				boolean filetime = false;
				// write the index, name, and hex address
				oneLine[0] = Integer.toString(i);
				oneLine[1] = _binNames[i];
				oneLine[2] = x[1];
				// do we format with a time?
				if (count == 2)
				{
					versionAddress = true;
				}
				else if (count == 4)
				{
					versionAddress = true;
				}
				else if (count == 5) filetime = true;
				else if (count == 6) julian = true;
				else if (count == 7) hex = false;
				// Only the date part is shown; both Julian days use hour 1, minute 0.
				if (julian)
				{
					int jul = Integer.valueOf(x[3]).intValue();
					HecTime t = new HecTime();
					t.setJulian(jul, 1, 0);
					oneLine[3] = "(" + x[3] + ")   " + t.date(1);
					v.add(oneLine);
					oneLine = new String[4];
					i++;
					oneLine[0] = Integer.toString(i);
					oneLine[1] = _binNames[i];
					oneLine[2] = x[1];
					oneLine[3] = x[4];
					t.setJulian(Integer.valueOf(oneLine[3]).intValue(), 1, 0);
					oneLine[3] = "(" + oneLine[3] + ")   " + t.date(1);
				}
				else if (filetime)
				{
					long longns = Long.valueOf(x[2]).longValue();
					long longsec = longns / 1000;
					int millis = (int)(longns - longsec * 1000);
					HecTime t = new HecTime(0x0);
					t.setSeconds((int)longsec);
					oneLine[3] = "(" +x[2] + ")   " + t.toString(1) + "." + dfmt3.format(millis);
				}
				else if (versionAddress)
				{
					oneLine[3] = x[3];
					v.add(oneLine);
					// Only the pair at i == 2 carries the pathname length used after the loop.
					if (i == 2) hsize2 = Integer.valueOf(x[3]).intValue();
					oneLine = new String[4];
					i++;
					oneLine[0] = Integer.toString(i);
					oneLine[1] = _binNames[i];
					oneLine[2] = x[1];
					oneLine[3] = x[4];
				}
				else if (hex)
					oneLine[3] = x[2];
				else
				{
					oneLine[3] = x[8];
					if (count == 6 || count == 9)
					{
						++offset;
						x = (String[])vector.elementAt(offset);
						oneLine[3] += x[8];
					}
					oneLine[3] = oneLine[3].replace('~', ' ');
				}
				v.add(oneLine);
				++offset;
				++count;
			}
			oneLine = new String[4];
			String [] x = (String[])vector.elementAt(offset);
			oneLine[0] = Integer.toString(i);
			oneLine[1] = _binNames[i];
			oneLine[2] = x[1];
			words = hsize2;
			StringBuffer pathname = new StringBuffer();
			// A length outside 1 to 399 leaves the pathname blank and consumes no words, so the
			// next row comes straight after the fixed fields.
			if (words < 400 && words > 0)
			{
				words = (hsize2 - 1) / 8 + 1;
				for (int j = 0; j < words; j++)
				{
					x = (String[])vector.elementAt(offset);
					pathname.append(x[8]);
					offset = offset +1;
				}
			}
			oneLine[3] = pathname.toString().replace('~', ' ');
			v.add(oneLine);
			setTitle(oneLine[3].trim());
			++i;
			oneLine = new String[4];
			x = (String[])vector.elementAt(offset);
			oneLine[0] = Integer.toString(i);
			oneLine[1] = _binNames[i];
			oneLine[2] = x[1];
			oneLine[3] = x[2];
			v.add(oneLine);
			// The address of the word after the pathname is where the next bin entry starts; goTo
			// and initialize place it in the go-to field.
			_nextString = oneLine[2];
		}

		return v;
	}

	/**
	 * In bin mode, puts _nextString back in the field after the jump, so repeated Go To steps from
	 * entry to entry.
	 */
	protected void goTo()
	{
		String name = _goTo.getText();
		go(name);
		if (_recordSection == RecordSection.PATHNAME_BIN)
		{
			_goTo.setText(_nextString);
		}
	}

	/**
	 * Steps back one page: from start 150 with 100 words it goes to 50, and from start 60 it
	 * clamps to 1 (0 without a data manager); at start 0 it does nothing.
	 */
	protected void previous()
	{
		Vector vector;
		if (_start == 0) return;
		_start = _start - _numberWords;
		if (_dataManager != null)
		{
			if (_start < 1) _start = 1;
		}
		else
		{
			if (_start < 1) _start = 0;
		}
		vector = getDecodedInfo(_dataManager, _start, _numberWords);
		this.setRows(vector);
	}
	/**
	 * Parses the selected cell as a decimal address and opens a new examine window there, passing
	 * 30; text that does not parse shows a message and nothing opens.
	 */
	protected void goToPopup()
	{
		String data = _table.getSelectedCellData().toString();
        
		_table.clearSelection();
		long address = 0;
		try {
		address = Long.parseLong(data);
		}
		catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Invalid number provided");
            return;
        }
		DebugExamineFile7 dbf = new DebugExamineFile7(_dataManager, address, 30);
		dbf.setVisible(true);
	}
	/**
	 * Handler for the "Modify Word" item; delegates to the inherited modify().
	 */
	private void onModifyClick(ActionEvent event)
	{
		modify();
	}
	/**
	 * Handler for the popup's "Go To" item.
	 */
	private void onGoToClick(ActionEvent event)
	{
		goToPopup();
	}
}
