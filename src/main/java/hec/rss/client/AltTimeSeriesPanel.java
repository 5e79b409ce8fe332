/*
 * Swing panel for editing which DSS records feed an alternative's input time series, using one
 * table row per required location and variable plus one row per input time-series global variable.
 * setSystem rebuilds the rows from the system's active proxies and appends the global variable
 * rows after them. fillPanel then loads the alternative's data sets for the current variant into
 * those rows. savePanel reads the rows back into TSDataSet records and global variable data,
 * creating a time-series data set if none exists. The proxy vector, the global variable row range
 * and the cached data sets are shared by these steps, so setSystem must run before fill or save.
 */
package hec.rss.client;

import rma.swing.RmaJTable;

import com.google.common.flogger.FluentLogger;

import hec.client.AbstractTimeSeriesPanel;
import hec.client.ClientApp;
import hec.heclib.dss.DSSPathname;
import hec.io.Identifier;
import hec.lang.NamedType;
import hec.model.TSDataSet;
import hec.model.TSRecord;
import hec.model.TSRecordProxy;
import hec.model.TsVariant;
import hec.rss.model.GVDataSet;
import hec.rss.model.RssAlt;
import hec.rss.model.RssModelVariableSet;
import hec.rss.model.RssSystem;
import hec.rss.model.globalvariable.AltTimeSeriesGlobalData;
import hec.rss.model.globalvariable.GlobalVariable;
import hec.rss.model.globalvariable.GlobalVariableData;
import hec.rss.model.globalvariable.GlobalVariableType;
import hec.rss.model.globalvariable.TimeSeriesGlobalVariable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Optional;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableModel;

import rma.swing.RmaImage;
import rma.swing.RmaInsets;
import rma.util.RMAIO;

public  class	AltTimeSeriesPanel extends AbstractTimeSeriesPanel implements ChangeListener, AlternativePanel
{
	/**
	 * Default variant. isDefaultVariant compares by identity, so only this instance or null counts
	 * as the default.
	 */
	public static TsVariant RESSIM_DEFAULT_VARIANT = new TsVariant("ResSim-Default", false);
	/**
	 * System property name read with Boolean.getBoolean; when it is "true", global variable data
	 * are matched by name as well as by index.
	 */
	public static String MATCH_BY_NAME_PROPERTY = "ResSim.TsGvMatchByName";
	/**
	 * Text in the variable column that marks a global variable row; it is compared
	 * case-insensitively, and the time-series fill and save loops skip such rows.
	 */
	private static String GLOBAL_VARIABLE_ID = "Global Variable";
    private static FluentLogger LOGGER = FluentLogger.forEnclosingClass();

    /**
     * Icons for the inflow multiplier button, showing whether the alternative uses inflow factors.
     */
    static Icon _unselectedIcon = RmaImage.getImageIcon("Images/Icons/checkBoxUnselected.gif");
    static Icon _selectedIcon = RmaImage.getImageIcon("Images/Icons/checkBoxSelected.gif");
	
	private JPanel _inflowPanel;
	RssAlt m_alternative;
	RssSystem m_system;
	private JButton _editInflowMultipliersBtn;
	private ActionListener _variantAL;
	private TsVariant _variant = RESSIM_DEFAULT_VARIANT;
	private AlternativeEditor _altEditor;
	private AltTimeSeriesContainerPanel _parentPanel;
	/**
	 * Data sets cached by fillPanel and reused by savePanel(); savePanel(RssAlt) drops them first.
	 */
	private TSDataSet _tsDataSet;
	private JTextField _additionalText;
	/**
	 * Set when a required pair has no record in the data set, or an input global variable has no
	 * stored data.
	 */
	private boolean _hasNewLocation;
	private GVDataSet _gvDataSet;
	/**
	 * Inclusive row range of the global variable rows, which follow the proxy rows; both are -1
	 * when there are none.
	 */
	private int _firstGvRowIndex = -1;
	private int _lastGvRowIndex = -1;
	/**
	 * Read and written only through the static accessors below; nothing else in this class
	 * consults it.
	 */
	private boolean _ignoreTableChange;
	
	public AltTimeSeriesPanel (AlternativeEditor editor, AltTimeSeriesContainerPanel parentPanel)
	{
		super();

		_altEditor = editor;
		_parentPanel = parentPanel;
		// The listener is attached to the model current at construction time.
		registerTableListener();
	}
	
	private void registerTableListener()
	{
		TableModel currentTblModel = timeSeriesTable.getModel();
		currentTblModel.addTableModelListener(new TimeSeriesPathListener(this));
	}

	@Override
	protected void buildControls()
	{
		super.buildControls();
		// Summing and row-editing popup options are removed so that rows stay tied to the required
		// proxies; disabling paste-added rows keeps the same rule.
		timeSeriesTable.removePopupMenuSumOptions();
		timeSeriesTable.removePopupMenuRowEditingOptions();
		
		_inflowPanel = new JPanel(new GridBagLayout());
		_editInflowMultipliersBtn = new JButton("Inflow Multipliers...");
		_editInflowMultipliersBtn.setIcon(_unselectedIcon);
		
		GridBagConstraints container = new GridBagConstraints();
		GridBagConstraints gbc = new GridBagConstraints();

		// Inflow Multipliers button
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS0000;
		// The button goes in column 2 of the inherited button panel, and the text field takes
		// column 3 with all extra width (weightx 1).
		_buttonPanel.add(_editInflowMultipliersBtn, gbc);

		// Borderless read-only field whose text is set through setTextInInflowPanel.
		_additionalText = new JTextField();
		_additionalText.setBorder(null);
		_additionalText.setEditable(false);
		gbc.gridx = 3;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0;
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.INSETS0000;
		_buttonPanel.add(_additionalText, gbc);
		
		_editInflowMultipliersBtn.addActionListener(new InflowMultiplierListener(this));
		
		super.timeSeriesTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		super.timeSeriesTable.setPasteAddsRows(false);
	}

	public JPanel getInflowPanel()
	{
		return _inflowPanel;
	}

	protected void editInflowMultipliersAction()
	{
		_parentPanel.editInflowMultipliersAction();
	}

	@Override
	public void stateChanged(ChangeEvent e)
	{
		// Reloads from the current alternative each time this panel becomes the selected tab;
		// fillPanel ignores a null alternative because the instanceof check fails.
		if (e.getSource() instanceof JTabbedPane)
			if (((JTabbedPane)e.getSource()).getSelectedComponent() == this)
			{
				fillPanel(m_alternative);
			}
	}

	@Override
	public void setSystem(RssSystem system)
	{
		// The table is emptied first so rows from an earlier system never remain.
		timeSeriesTable.clearSelection();
		timeSeriesTable.setNumRows(0);
		timeSeriesTable.deleteCells();

		m_system = system;

		if (m_system == null)
		{
			timeSeriesTable.setNumRows(0);
			return;
		}

		// The alternative is attached to the system before the proxy list is refreshed and
		// queried.
		if (m_alternative != null)
			m_system.setAlternative(m_alternative);

		m_system.updateTSProxyList();

		// Kept in the field because fill and save match rows back to these proxies.
		_reqTSProxyVec = m_system.getActiveTSProxies(null, 1);

		// A null vector returns before any global variable rows are appended.
		if (_reqTSProxyVec == null)
			return;
		
		
		// Rows are de-duplicated on display name plus "-" plus variable name, so two proxies that
		// give "Dam A" and "Flow" produce one row holding location, variable and DSS file.
		Vector keyCheck = new Vector();

		for (int ii = 0; ii < _reqTSProxyVec.size(); ii++)
		{
			TSRecordProxy proxy = (TSRecordProxy) _reqTSProxyVec.elementAt(ii);

			if (proxy == null)
				continue;

			Vector vec = new Vector();

			String full_name = m_system.getNameForKeyString(proxy.getName());
			String vName = RssModelVariableSet.getVariableName(proxy.getVariableId());
			
			String id = full_name+"-"+vName;
			if(!keyCheck.contains(id))
			{
				vec.addElement(full_name);
				vec.addElement(vName);
				keyCheck.addElement(id);
				vec.addElement(proxy.getDSSFilename());
				timeSeriesTable.appendRow(vec);
			}
		}

        List<GlobalVariable> inputGVs = m_system.getInputGlobalVariables(GlobalVariableType.TIME_SERIES);
        appendGlobalVariableRows(inputGVs);
    }


	@Override
	public boolean savePanel(RssAlt alt)
	{
		m_alternative = alt;
		// Dropping the cached data sets makes the save below look up the data sets of the given
		// alternative.
		_tsDataSet = null;
		_gvDataSet = null;
		return savePanel();
	}
	
	/**
	 * Any data set that is not an alternative is refused with false.
	 */
	public boolean savePanel(NamedType dataSet)
	{
		if (!(dataSet instanceof RssAlt))
			return false;
		
		return savePanel((RssAlt)dataSet);
	}
	
	public boolean savePanel()
	{
		return savePanel(true);
	}

	protected boolean savePanel(boolean save)
	{
		// These early returns report success without writing anything: no alternative, no system,
		// or an alternative that belongs to another system.
		if (m_alternative == null)
			return true;

		if (m_system == null)
			return true;

		if (m_alternative.getSystem() != m_system)
			return true;

		// Cached data sets come first; otherwise they are fetched from the alternative, using the
		// no-argument getters for the default variant.
		TSDataSet newDS = _tsDataSet; 
		GVDataSet newGVDataSet = _gvDataSet; 
		
		if (newDS == null)
		{
			if (isDefaultVariant(_variant))
			{
				newDS = m_alternative.getInputTSDataSet();
			}
			else
			{
				newDS = m_alternative.getInputTSDataSet(
						_variant.getName(), _variant.hasNonDefaultInput());
			}
		}

		if (newGVDataSet == null)
		{
			if (isDefaultVariant(_variant))
			{
				newGVDataSet = m_alternative.getInputGVDataSet();
			}
			else
			{
				newGVDataSet = m_alternative.getInputGVDataSet(_variant);
			}
		}
		
		
		// With no time-series data set, a new one named after the alternative is saved into the
		// workspace and its path is recorded on the alternative; if that save fails the method
		// prints an error and returns false.
		if (newDS == null)
		{
			Identifier iden = ClientApp.Workspace().getManagerIdentifier(
				ClientApp.app().getAppType(),
				TSDataSet.class.getName(),
				m_alternative.getName(), "fits");

			newDS = (TSDataSet)ClientApp.Workspace().newManager(
				ClientApp.app().getAppType(),
				TSDataSet.class.getName());
			newDS.setName(m_alternative.getName());
			newDS.setDescription( m_alternative.getDescription()	+ " (TS Data Set)");

			if (!ClientApp.Workspace().saveManagerAs("rss", newDS, iden))
			{
				System.out.println(
					"----------------------------------------------------------------------------------------");
				System.out.println(
					"ERROR <AltTimSeriesPanel.savePanel()> : "
						+ "Unable to create a new Time Series Data Set");
				System.out.println(
					"----------------------------------------------------------------------------------------");
				return false;
			}

			m_alternative.setDataSetPath(newDS.getIdentifier().getPath());
		}

		// The pending cell edit is committed first so the value being typed is included.
		timeSeriesTable.commitEdit(true);
		// The record list is rebuilt from the rows, so a required pair whose row is unmapped ends
		// up with no record.
		newDS.clearTSRecordList();
		String wsPath = ClientApp.Workspace().getWorkspacePath();
		for (int ii = 0; ii < timeSeriesTable.getNumRows(); ii++)
		{
			TSRecordProxy proxy = null;
			String locName = timeSeriesTable.getValueAt(ii, getLocationCol()).toString();
			String varName = (String) timeSeriesTable.getValueAt(ii, getVariableCol());
			
			// The first proxy whose raw or display name equals the location cell and whose
			// variable name matches supplies the record key.
			for (int jj = 0; jj < _reqTSProxyVec.size(); jj++)
			{
				TSRecordProxy tmpProxy = (TSRecordProxy) _reqTSProxyVec.elementAt(jj);
				String tmpVarName = RssModelVariableSet.getVariableName(tmpProxy.getVariableId());
				
				if ( (tmpProxy.getName().equals(locName) || m_system.getNameForKeyString(tmpProxy.getName()).equals(locName) ) && tmpVarName.equals(varName))
				{
					proxy = tmpProxy;
					break;
				}
			}

			if (proxy == null)
			{
				System.out.println("savePanel: failed to find TS Proxy for " + locName + " " + varName);
				continue;
			}

			String name = proxy.getName();
			int param = proxy.getVariableId();
			// Proxies with no name or with Integer.MIN_VALUE as variable id get no record.
			if (name == null || name.length() == 0 || param == Integer.MIN_VALUE)
				continue;

			// Global variable rows are written separately by saveGlobalVariables.
			if (GLOBAL_VARIABLE_ID.equalsIgnoreCase(varName))
				continue;

			// A row not mapped to a DSS record yet is left out.
			if (!isMapped(ii))
				continue;

			TSRecord rec = newDS.getTSRecord(name, param);
			if (rec == null)
			{
				rec = newDS.createTSRecord(name, param, RssModelVariableSet.getParamName(param));
			}

			// make path relative to workspace directory
			String dssName = timeSeriesTable.getValueAt(ii, getDssFileCol()).toString();
			// The DSS file is stored relative to the workspace directory.
			String relativeDssName = RMAIO.getRelativePath(wsPath, dssName);

			// When the input column is visible, it sets the input position. Otherwise the default
			// variant forces 0, and other variants keep the position the record already had.
			if (isInputColVisible())		
				rec.setInputDataPos(getInputPos(timeSeriesTable.getValueAt(ii, getInputCol()).toString()));
			else
			{
				if (isDefaultVariant(_variant))
				{
					rec.setInputDataPos(0);
				}
			}
				
			rec.setDSSFilename(relativeDssName);

			// The D part is left empty. For example, A "RIVER", B "DAM", C "FLOW", E "1HOUR" and F
			// "OBS" give "/RIVER/DAM/FLOW//1HOUR/OBS/".
			rec.setDSSPathname("/" + timeSeriesTable.getValueAt(ii, getAPartCol()).toString().trim()
				 + "/" + timeSeriesTable.getValueAt(ii, getBPartCol()).toString().trim()
				 + "/" + timeSeriesTable.getValueAt(ii, getCPartCol()).toString().trim() + "//"
				 + timeSeriesTable.getValueAt(ii, getEPartCol()).toString().trim()
				 + "/" + timeSeriesTable.getValueAt(ii, getFPartCol()).toString().trim() + "/");
		}

		newDS.setModified(true);
		
		// With save false, the data sets are only updated in memory and marked modified; the
		// result ANDs the time-series and global variable outcomes.
		boolean success = true;
		if (save)
			success = newDS.saveManager();

		if (newGVDataSet != null)
			success &= saveGlobalVariables(newGVDataSet, save);

		// The panel is marked unmodified even when a save reported failure.
		setModified(false);

		return success;
	}

	private boolean saveGlobalVariables(GVDataSet gvDataSet, boolean save)
	{
		// There are no global variable rows to write.
		if (_firstGvRowIndex < 0)
			return true;

		boolean matchByName = Boolean.getBoolean(MATCH_BY_NAME_PROPERTY);

		// Walks the inclusive global variable range, skipping rows that are not global variables
		// or have no DSS file.
		for (int ii=_firstGvRowIndex; ii<=_lastGvRowIndex; ii++)
		{
			String varName = (String) timeSeriesTable.getValueAt(ii, getVariableCol());
			if (!GLOBAL_VARIABLE_ID.equalsIgnoreCase(varName) || !isMapped(ii))
				continue;

			TimeSeriesGlobalVariable gv = (TimeSeriesGlobalVariable) timeSeriesTable.getValueAt(ii, getLocationCol());

			//
			// Find existing global variable data, or create a new one
			//
			Optional<GlobalVariableData> optData = findGlobalVariableData(gvDataSet, gv);
			GlobalVariableData data = null;
			if (optData.isPresent())
				data = optData.get();
			else
			{
				// create new record
				GlobalVariable newGv = matchByName ?
						m_system.getGlobalVariable(gv.getName()) : m_system.getGlobalVariable(gv.getIndex());
				if (newGv != null)
				{
					data = gvDataSet.createGVRecord(GlobalVariableType.TIME_SERIES, newGv.getIndex());
					data.setName(gv.getName());
				}
			}

			// update global variable with info from table
			if (data instanceof AltTimeSeriesGlobalData)
			{
				AltTimeSeriesGlobalData tsx = (AltTimeSeriesGlobalData) data;

				String dssFilename = timeSeriesTable.getValueAt(ii, getDssFileCol()).toString();
				// The path is made relative through the workspace, whereas time-series rows use
				// RMAIO.getRelativePath.
				dssFilename = ClientApp.Workspace().getRelativePath(dssFilename);

				if (isInputColVisible())
					tsx.setInputDataPos(getInputPos(timeSeriesTable.getValueAt(ii, getInputCol()).toString()));
				else
				{
					if (isDefaultVariant(_variant))
					{
						tsx.setInputDataPos(0);
					}
				}

				tsx.setDSSFilename(dssFilename);

				// The pathname is built from its parts with the D part left unset.
				DSSPathname pathname = new DSSPathname();
				pathname.setAPart(timeSeriesTable.getValueAt(ii, getAPartCol()).toString().trim());
				pathname.setBPart(timeSeriesTable.getValueAt(ii, getBPartCol()).toString().trim());
				pathname.setCPart(timeSeriesTable.getValueAt(ii, getCPartCol()).toString().trim());
				pathname.setEPart(timeSeriesTable.getValueAt(ii, getEPartCol()).toString().trim());
				pathname.setFPart(timeSeriesTable.getValueAt(ii, getFPartCol()).toString().trim());

				tsx.setDSSPathname(pathname.getPathname());
			}
		}

		// The set is marked modified even when no row changed.
		gvDataSet.setModified(true);

		boolean success = true;
		if (save)
		{
			success = gvDataSet.saveManager();
			if (!success)
				LOGGER.atWarning().log("Failed to save Global Variable Data Set" + gvDataSet.getName());
		}

		return success;
	}

	/** true when the row names a DSS file (its record is chosen) */
	private boolean isMapped(int row)
	{
		Object dssFile = timeSeriesTable.getValueAt(row, getDssFileCol());
		return dssFile != null && !dssFile.toString().trim().isEmpty();
	}

	private boolean isDefaultVariant(TsVariant variant)
	{
		// Identity check: only the shared default instance or null qualifies.
		return (RESSIM_DEFAULT_VARIANT == variant || variant == null);
	}

	@Override
	public void fillPanel(NamedType dataSet)
	{
		if (!(dataSet instanceof RssAlt))
			return;

		m_alternative = (RssAlt) dataSet;
		RssSystem sys = m_alternative.getSystem();
		
		if (sys == null)
			return;

		setSystem(sys);

		// A null variant falls back to the default before the data sets are chosen.
		if (_variant == null)
			_variant = RESSIM_DEFAULT_VARIANT;

		TSDataSet tsDataSet = null;
		GVDataSet gvDataSet = null;
		// The default variant uses the no-argument getters; any other variant is passed to them.
		if (_variant == RESSIM_DEFAULT_VARIANT)
		{
			tsDataSet = m_alternative.getInputTSDataSet();
			gvDataSet = m_alternative.getInputGVDataSet();
		}
		else
		{
			tsDataSet = m_alternative.getInputTSDataSet(_variant);
			gvDataSet = m_alternative.getInputGVDataSet(_variant);
		}
		// With no time-series data set, the rows keep only what setSystem put there, and the
		// cached data sets stay as they were.
		if (tsDataSet == null)
		{
			setIgnoreModifiedEvents(false);
			return;
		}

		// Time-series rows are filled first because that step resets _hasNewLocation, which the
		// global variable step may then set.
		fillTimeSeriesRows(tsDataSet);

		// fill global variable rows
		fillGlobalVariableRows(gvDataSet);
	}

	private void fillGlobalVariableRows(GVDataSet gvDataSet)
	{
		// Cached even when there are no global variable rows, so that a later save can use it.
		_gvDataSet = gvDataSet;
		if (_firstGvRowIndex < 0)
			return;

		for (int ii=_firstGvRowIndex; ii<=_lastGvRowIndex; ii++)
		{
			// Copied into a local so the lambda below can capture it.
			int row = ii;
			String varName = (String) timeSeriesTable.getValueAt(row, getVariableCol());
			if (!GLOBAL_VARIABLE_ID.equalsIgnoreCase(varName))
				continue;

			TimeSeriesGlobalVariable gv = (TimeSeriesGlobalVariable) timeSeriesTable.getValueAt(row, getLocationCol());
			Optional<GlobalVariableData> optData = findGlobalVariableData(gvDataSet, gv);
			optData.ifPresent(data -> fillGlobalVariableRow(row, data));

			// An input global variable with no stored data counts as a new location.
			if (!optData.isPresent())
				_hasNewLocation = true;
		}
	}

	private void fillTimeSeriesRows(TSDataSet tsDataSet)
	{
		TSRecordProxy proxy = null;
		int pos;
		_hasNewLocation = false;
		_tsDataSet = tsDataSet;

		for (int ii = 0; ii < timeSeriesTable.getNumRows(); ii++)
		{
			proxy = null;

			String locName = timeSeriesTable.getValueAt(ii, getLocationCol()).toString();
			String varName = (String) timeSeriesTable.getValueAt(ii, getVariableCol());
			for (int jj = 0; jj < _reqTSProxyVec.size(); jj++)
			{
				TSRecordProxy tmpProxy = (TSRecordProxy) _reqTSProxyVec.elementAt(jj);

				// Uses the same name and variable matching as savePanel.
				if ( (tmpProxy.getName().equals(locName) ||
					m_system.getNameForKeyString(tmpProxy.getName()).equals(locName) )
						&& varName.equals(RssModelVariableSet.getVariableName(tmpProxy.getVariableId())) )
				{
					proxy = tmpProxy;
					break;
				}
			}

			if (proxy == null)
				continue;

			String name = proxy.getName();
			int param = proxy.getVariableId();

			if (name == null || name.length() == 0 || param == Integer.MIN_VALUE)
				continue;

			if (GLOBAL_VARIABLE_ID.equalsIgnoreCase(varName))
				continue;

			// A missing record flags a new location and leaves the row's DSS cells blank, as
			// setSystem built them.
			TSRecord rec = tsDataSet.getTSRecord(name, param);
			if (rec == null)
			{
				System.out.println("NULL TSRecord for (NAME,PARAM) = ("
					+ name + "," + RssModelVariableSet.getVariableName(param)
					+ ")");
				_hasNewLocation = true;
				continue;
			}

			timeSeriesTable.setValueAt(rec.getDSSFilename(), ii, getDssFileCol());

			pos = rec.getInputDataPos();
			setInputPos(pos, ii);

			// Elements 0 to 5 are the A to F parts; element 3, the D part, is not shown.
			Vector parts = DSSPathname.parseDssPath(rec.getDSSPathname());
			if (parts != null)
			{
				timeSeriesTable.setValueAt(parts.elementAt(0), ii, getAPartCol());
				timeSeriesTable.setValueAt(parts.elementAt(1), ii, getBPartCol());
				timeSeriesTable.setValueAt(parts.elementAt(2), ii, getCPartCol());
				timeSeriesTable.setValueAt(parts.elementAt(4), ii, getEPartCol());
				timeSeriesTable.setValueAt(parts.elementAt(5), ii, getFPartCol());
			}
		}

		// The button icon shows whether the alternative uses inflow factors.
		if (m_alternative.isUsingInflowFactors())
			_editInflowMultipliersBtn.setIcon(_selectedIcon);
		else
			_editInflowMultipliersBtn.setIcon(_unselectedIcon);

		setModified(false);
	}

	private Optional<GlobalVariableData> findGlobalVariableData(GVDataSet gvDataSet, TimeSeriesGlobalVariable gv)
	{
		// Note: this will return the first match on either index or name,
		// regardless of which exists or both.
		Optional<GlobalVariableData> result = Optional.empty();

		if (gvDataSet == null)
			return result;

		// Only process gv's that are input records
        if (!gv.isInput())
            return result;

		// Because && binds tighter than ||, an index match always counts, and a name match counts
		// only when the property is true.
		boolean matchByName = Boolean.getBoolean(MATCH_BY_NAME_PROPERTY);
		Vector<GlobalVariableData> records = gvDataSet.getGVRecords(GlobalVariableType.TIME_SERIES);
		for (GlobalVariableData data : records)
		{
			if (!(data instanceof AltTimeSeriesGlobalData))
				continue;

            // Match input record on either index or name
            // Gets the first match on either name or index
            if (matchByName && data.getName().equalsIgnoreCase(gv.getName()) ||
				data.getIndex() == gv.getIndex())
            {
                result = Optional.of(data);
                break;
            }
		}

		return result;
	}

	private void appendGlobalVariableRows(List<GlobalVariable> gvs)
	{
		// add global variable rows to time series table
		// these will be filled later
		_firstGvRowIndex = -1;
		_lastGvRowIndex = -1;
		// The range starts at the current row count. For example, 5 proxy rows and 3 input global
		// variables give rows 5 to 7. If none are input, last ends at first minus 1 and the range
		// loops run zero times.
		if (!gvs.isEmpty())
			_firstGvRowIndex = timeSeriesTable.getRowCount();

		for (GlobalVariable gv : gvs)
		{
			if (!gv.isInput())
				continue;

			String gvName = gv.getName();
			String varName = GLOBAL_VARIABLE_ID;
			Vector vec = new Vector();
			// The location cell holds the global variable object itself; fill and save cast it
			// back to TimeSeriesGlobalVariable.
			vec.addElement(gv);
			vec.addElement(varName);

			timeSeriesTable.appendRow(vec);
		}

		if (!gvs.isEmpty())
			_lastGvRowIndex = timeSeriesTable.getRowCount()-1;
	}

	protected void setInputPos (int pos, int row)
	{
		// With the input column hidden, nothing is written.
		if (_inputColVisible == false)
			return;
		
		// -1 shows "OBS" and 0 shows the second entry of _inputVec. Other positions show the
		// number when the prefix property is set. Otherwise the entries from index 2 on are
		// searched for one whose RMAIO.getType value with " " equals the number as text, and
		// "Default" is shown when none matches.
		switch (pos)
		{
			case -1 :
			{
				timeSeriesTable.setValueAt("OBS", row, getInputCol());
				break;
			}

			case 0:
			{
				String name = (String) _inputVec.get(1);
				timeSeriesTable.setValueAt(name, row, getInputCol());
				break;
			}
			default :
			{
				if ((System.getProperty("InputTimeSeries.variantEditorPrefix") != null))
				{
					timeSeriesTable.setValueAt(String.valueOf(pos), row, getInputCol());
				}
				else
				{
					String str_pos = pos +"";
					
					boolean hasInput = _inputVec.size() >= 3;

					if (!hasInput)
					{
						timeSeriesTable.setValueAt("Default", row, getInputCol());
						break;
					}

					int count = _inputVec.size();
					
					//Start searching for variant names at 2
					for(int i=2; i<count; i++)
					{
						String inputName = (String)_inputVec.get(i);
						String ndx = RMAIO.getType(inputName, " ");
						
						if(str_pos.equals(ndx))
						{
							timeSeriesTable.setValueAt(_inputVec.get(i), row, getInputCol());
							return;
						}
					}
						
					timeSeriesTable.setValueAt("Default", row, getInputCol());
				}

				break;
			}
		}
	}

	@Override
	public void clearPanel()
	{
		// Rebuilds the rows from the current system; with a null system the table is left empty.
		setSystem(m_system);
		timeSeriesTable.clearSelection();
		timeSeriesTable.deleteCells();
	}


	protected boolean isTableCellEditable(int row, int col)
	{
		// When the input column is visible, columns after index 1 are editable only if the row's
		// input position, as read by getInputPos, is below 1; otherwise the model decides.
		if (isInputColVisible() && col > 1)									// Input is the third column
		{
			int pos = getInputPos(timeSeriesTable.getValueAt(row, getInputCol()).toString());
			return pos < 1;
		}
		
		return timeSeriesTable.getModel().isCellEditable(row, col);
	}
	
	public void setVariant(TsVariant var)
	{
		_variant = var;

		// Column 2 is shown at width 50 or hidden only when its visibility actually changes.
		if(var.hasNonDefaultInput() != _inputColVisible)
		{
			timeSeriesTable.setColumnVisible(2, var.hasNonDefaultInput(), 50);
			_inputColVisible = var.hasNonDefaultInput();
		}
	}
	
	@Override
	public String getTabname()
	{
		// With a variant set, its name becomes the tab title.
		if (_variant == null)
			return super.getTabname();
		else
			return _variant.getName();
	}

	public void setInflowMultipliersBtnIcon(Icon icon)
	{
		_editInflowMultipliersBtn.setIcon(icon);
	}

	public void setInflowMultipliersBtnVisible(boolean visible)
	{
		_editInflowMultipliersBtn.setVisible(visible);
	}
	
	public void setTextInInflowPanel(String text)  
	{
		// Null or empty text clears both the text and the tooltip. Otherwise the caret is put at 0
		// so a long message shows from its start.
		if (text == null || text.isEmpty())
		{
			_additionalText.setText("");
			_additionalText.setToolTipText(null);
		}
		else
		{
			_additionalText.setText(text);
			_additionalText.setToolTipText(text);
			_additionalText.setCaretPosition(0);
		}
	}
	
	/**
	 * Static accessors give package code access to the private flag and the inherited table.
	 */
	static boolean isIgnoreTableChange(AltTimeSeriesPanel panel)
	{
		return panel._ignoreTableChange;
	}

	static void setIgnoreTableChange(AltTimeSeriesPanel panel, boolean ignore)
	{
		panel._ignoreTableChange = ignore;
	}

	static RmaJTable getTimeSeriesTable(AltTimeSeriesPanel panel)
	{
		return panel.timeSeriesTable;
	}

	static RmaJTable getTimeSeriesTableOfPanel(AltTimeSeriesPanel panel)
	{
		return panel.timeSeriesTable;
	}

	public boolean hasNewLocation()
	{
		return _hasNewLocation;
	}

	private void fillGlobalVariableRow(int row, GlobalVariableData data)
	{
		// The stored file is shown relative to the workspace; the D part is not shown.
		DSSPathname pathname = new DSSPathname(data.getDSSPathname());
		String dssFilename = ClientApp.Workspace().getRelativePath(data.getDSSFilename());

		timeSeriesTable.setValueAt(dssFilename, row, getDssFileCol());
		timeSeriesTable.setValueAt(pathname.getAPart(), row, getAPartCol());
		timeSeriesTable.setValueAt(pathname.getBPart(), row, getBPartCol());
		timeSeriesTable.setValueAt(pathname.getCPart(), row, getCPartCol());
		timeSeriesTable.setValueAt(pathname.getEPart(), row, getEPartCol());
		timeSeriesTable.setValueAt(pathname.getFPart(), row, getFPartCol());
	}
}
