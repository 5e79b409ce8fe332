/*
 * Edits, as a four-column table of location, variable, type and value, how each hindcast item of a
 * system is given for an alternative's lookback period. setSystem loads one row per system
 * hindcast entry, fillPanel overlays the alternative's stored choices by matching object key and
 * variable id, and savePanel turns each row back into a HindcastData whose numeric type code
 * follows the chosen type name. Table row i is taken to stand for index i of _systemHindcastVec,
 * and the methods that touch rows rely on that alignment. Choosing a type in a row's combo box
 * runs updateRowState, which toggles the value cell, couples paired rows and, for the lookback
 * elevation type, asks for confirmation before other outlets of the same reservoir are forced to
 * Constant 0.0. Two flags keep the table and listeners from re-entering that logic while it edits
 * cells itself.
 */
package hec.rss.client;

import hec.data.ParamDouble;
import hec.gui.AbstractEditorPanel;
import hec.lang.NamedType;
import hec.model.ModelVariable;
import hec.rss.model.AdjustableFlow;
import hec.rss.model.ControlStructure;
import hec.rss.model.Element;
import hec.rss.model.Function;
import hec.rss.model.HindcastData;
import hec.rss.model.ReservoirElement;
import hec.rss.model.RssAlt;
import hec.rss.model.RssModelVariableSet;
import hec.rss.model.RssSystem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import rma.swing.RmaInsets;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJTable;
import rma.swing.table.ComboBoxRenderer;
import rma.swing.table.RmaCellEditor;

/**
 * Alternative panel for editing the lookback (hindcast) data of an alternative.
 */
public class AltHindcastPanel extends AbstractEditorPanel implements AlternativePanel
{
	/**
	 * Background for cells that cannot be edited, taken from the look-and-feel's disabled text
	 * field color.
	 */
	static final Color DISABLED_COLOR = UIManager.getColor( "TextField.disabledBackground" );
	
	/**
	 * HTML tooltip that lookupTooltip returns for the lookback elevation type, both in the Type
	 * column and in the combo box list.
	 */
	protected static final String LOOKBACK_ELEV_TOOLTIP = 
		"<html>The <b>" + HindcastData.LOOKBACK_ELEV_TYPE + "</b> option may only be applied to one controlled outlet of a reservoir.  It will<br>" +
		"use the lookback reservoir elevation (or storage) along with the known inflows " +
		"to calculate the<br>total lookback release for each timestep " +
		"of the lookback period and apply these releases to <i>this</i><br>outlet only. " +
		" The lookback release for all other outlets will be set to " +
		"Constant with a " +
		"value of 0.0<br> and the fields will be disabled." +
		"<br>To reenable the lookback release options for the other outlets, " +
		"select a different lookback option<br>for this outlet.</html>";
	
	/**
	 * Tooltips for the three lookback release types, also picked by type name in lookupTooltip.
	 */
	protected static final String LOOKBACK_RELEASE_CONST_TOOLTIP = 
		"<html>Sets the first value of the of lookback reservoir elevation/storage<br>" +
		"with the constant, and calculates the rest of the time series based<br>" +
		"on the mass balance of net inflow and total release.</html>";
	
	protected static final String LOOK_BACK_RELEASE_GC_TOOLTIP = 
		"<html>Sets the first value of the of lookback reservoir elevation/storage<br>" +
		"with the value from the reservoir guide curve and calculates the rest of<br>" +
		"the timeseries based on the mass balance of net inflow and total release.</html>";
	
	protected static final String LOOK_BACK_RELEASE_TS_TOOLTIP = 
		"<html>Sets the first value of the of lookback reservoir elevation/storage<br>" +
		"with a value from an input time series and calculates the rest of the<br>" +
		"lookback based on the mass balance of net inflow and total release.</html>";
	
	/**
	 * Text filled by MessageFormat in confirmLookbackSelection: {0} is the reservoir name, {1} the
	 * outlet name and {2} an HTML list of the other outlets that will be set to Constant 0.0.
	 */
	protected static final String LOOKBACK_ELEV_MSG = 
		"<html>The <b>" + HindcastData.LOOKBACK_ELEV_TYPE + "</b> lookback option uses the mass balance equation, the Lookback Elevation,<br>" +
		"and Known Inflow to compute the total reservoir release for Reservoir: <b>{0}</b> for each<br>" +
		"timestep of the lookback period.  That total release will be applied to Outlet: <b>{1}</b>.  All<br>" +
		"other outlets will be set to Constant: 0.0.  These include:{2}</html>";

	
	/**
	 * Alternative being edited; set by fillPanel or savePanel(RssAlt), and while it is null
	 * savePanel writes nothing.
	 */
	RssAlt m_alternative ;
	/**
	 * System whose hindcast list defines the rows; also used to turn object keys into names and
	 * elements.
	 */
	RssSystem m_system;
	/**
	 * Column indexes; later code also addresses the type and value columns as the literals 2 and
	 * 3.
	 */
	private static final int LOCATION_COL = 0;
	private static final int VARIABLE_COL = 1;
	private static final int TYPE_COL = 2;
	private static final int VALUE_COL = 3;
	
	private String[] headers = {"Location","Variable","Type","Value"};
	/**
	 * Table whose overrides add the outlet check on type edits, a fixed viewport height and
	 * per-type tooltips.
	 */
	RmaJTable _hindcastTable = new RmaJTable(this, headers){
		@Override
		public void setCell(Object obj, int row, int col) {
			super.setCell(obj, row, col);
		}
		
		@Override
		public Dimension getPreferredScrollableViewportSize()
		{
			Dimension d = super.getPreferredScrollableViewportSize();
			// Fixes the preferred visible height at 100 pixels so the scroll pane does not grow to
			// fit every row; the width comes from the superclass.
			d.height = 100;
			return d;
		}

		@Override
		public boolean isCellEditable( int row, int col )
		{
			// Location and Variable columns are not editable
			if ( col == LOCATION_COL || col == VARIABLE_COL )
			{
				return false;
			}
			else
			{
				return super.isCellEditable( row, col );
			}
		}
		@Override
		public void setValueAt( Object aValue, int row, int col )
		{
			// A type change checks the other outlets of the same reservoir before the value is
			// stored, except while a lookback elevation confirmation is rewriting the row.
			if ( col == TYPE_COL && !_confirmingLookbackElev )
			{
				checkReservoirOutlets( aValue, row );
			}
			super.setValueAt( aValue, row, col );
		}
		
		@Override
		public String getToolTipText( MouseEvent e )
		{
			int rowIndex = rowAtPoint(e.getPoint());
			int colIndex = columnAtPoint(e.getPoint());
			if ( colIndex == TYPE_COL )
			{
				// Type cells hold type name strings; lookback types get their explanatory tooltip,
				// and every other cell falls back to the table's default.
				String typeName = (String)getValueAt( rowIndex, colIndex );
				String tooltip = lookupTooltip( typeName );
				if ( tooltip != null )
				{
					return tooltip;
				}
			}
			return super.getToolTipText( e );
		}
	};

	/**
	 * Read from the DEBUG system property; it only gates the error print in fillPanel.
	 */
	private boolean DEBUG = Boolean.getBoolean("DEBUG");
	/**
	 * Hindcast entries of the system in table row order; null until a system with a hindcast list
	 * is loaded.
	 */
	private List<HindcastData> _systemHindcastVec = null;
	private List<HindcastData> _altHindcastVec = null;
	/**
	 * Set while checkReservoirOutlets runs, because its own setValueAt calls on the Type column
	 * would otherwise call it again through the table override.
	 */
	private boolean _updatingOutlets;
	/**
	 * Set from confirmLookbackElev until the deferred dialog has been answered; while true, type
	 * edits skip the outlet check and the combo listener skips updateRowState.
	 */
	private boolean _confirmingLookbackElev;
	private static final String TAB_NAME = "Lookback";

	public AltHindcastPanel() {
		super();

		try
		{
			// A failure while building the layout is only printed, and the panel is still
			// constructed.
			buildLayout();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Sets the system and reloads the table rows from its hindcast data.
	 */
	@Override
	public void setSystem(RssSystem sys)
	{
		m_system = sys;
		loadTableRows();
	}
	/**
	 * Nothing on this panel is enabled or disabled.
	 */
	   public void setPanelEnabled(boolean enabled)
	   {
	   }
	@Override
	public String getTabname()
	{
		return TAB_NAME;
	}
	@Override
	public boolean savePanel(RssAlt alt)
	{
		m_alternative = alt;
		// Records the alternative so the shared savePanel() writes into it.
		return savePanel();

	}
	@Override
	public boolean savePanel(NamedType newAlt)
	{
		// check to see if alt was created and passed to this panel
		if (!(newAlt instanceof RssAlt))
		{
			return false;
		}
		return savePanel((RssAlt) newAlt);
	}

	@Override
	public boolean savePanel()
	{
		// No alternative to write into, or no rows loaded yet, both count as success.
		if (m_alternative == null)
		{
			return true;
		}
		if (_systemHindcastVec == null)
		{
			return true;
		}
		// Commits an open cell edit first so the loop reads the latest value the user typed.
		_hindcastTable.commitEdit(true);
		Vector<HindcastData> info = new Vector<HindcastData>();
		// Stops at the shorter of the table and the system list, so each saved entry is built from
		// the system entry of the same row.
		for(int i=0;i<_hindcastTable.getNumRows() && i< _systemHindcastVec.size();i++)
		{
			// Starts from the system entry, which supplies key and variable id, then sets type and
			// value from the row.
			HindcastData hd = (HindcastData)(_systemHindcastVec.get( i )).clone();
			String typeName = (String)_hindcastTable.getCell(i,TYPE_COL);
			if(typeName.equals( HindcastData.CONSTANT_TYPE))
			{
				// Codes written per name: Constant 1, time series 0, guide curve 3, lookback
				// elevation 4, lookback release constant 5, lookback release time series 6,
				// lookback release guide curve 7, and any other name, such as the computed type
				// set by updateRelatedRows, 2.
				hd.setType(1);
				Object data = _hindcastTable.getCell(i,VALUE_COL );
				// The value cell holds a ParamDouble when filled by setComboBoxEditorForRow;
				// otherwise, as with the text from loadTableRows, its string form is passed on.
				if(data instanceof ParamDouble )
				{
					hd.setValue(((ParamDouble)data).getValue());
				}
				else if (data != null)
				{
					String strValue = data.toString();
					hd.setValue( strValue);
				}
			}
			else if (HindcastData.TIME_SERIES_TYPE.equals( typeName ))
			{
				hd.setType( 0 );
			}
			else if ( HindcastData.GUIDE_CURVE_TYPE.equals( typeName ) )
			{
				hd.setType( 3 );
			}
			else if ( HindcastData.LOOKBACK_ELEV_TYPE.equals( typeName ) )
			{
				hd.setType( 4 );
			}
			else if (HindcastData.LOOKBACK_RELEASE_CONST_TYPE.equals( typeName ))
			{
				// Only the two constant types take a value from the row; the other types keep the
				// value the clone already has.
				hd.setType( 5 );
				Object data = _hindcastTable.getCell(i,VALUE_COL );
				if(data instanceof ParamDouble )
				{
					hd.setValue(((ParamDouble)data).getValue());
				}
				else if (data != null)
				{
					String strValue = data.toString();
					hd.setValue( strValue);
				}
			}
			else if ( HindcastData.LOOKBACK_RELEASE_TS_TYPE.equals( typeName ) )
			{
				hd.setType( 6 );
			}
			else if ( HindcastData.LOOKBACK_RELEASE_GC_TYPE.equals( typeName ) )
			{
				hd.setType( 7 );
			}
			else
			{
				hd.setType(2);
			}
			info.add(hd);
		}
		// The whole list is replaced, so every system row, changed or not, is stored on the
		// alternative.
		m_alternative.setHindcastData(info);

		setModified( false );
		return true;
	}

	@Override
	public void fillPanel(NamedType alt)
	{

		_hindcastTable.setHorizontalAlignment(SwingConstants.RIGHT,VALUE_COL);
		if (!(alt instanceof RssAlt))
		{
			if (DEBUG)
			{
				System.out.println("Error occurred in " + this.getClass().getName() +
								   ".fillPanel()! Recieved an object\n" +
								   "that is not of type hec.rss.model.RssAlt");
			}
			return;
		}
		m_alternative = (RssAlt) alt;
		_altHindcastVec = m_alternative.getHindcastData();
		// With nothing stored on the alternative, the table keeps the system defaults loaded by
		// loadTableRows.
		if (_altHindcastVec == null || _altHindcastVec.size() == 0)
		{
			setIgnoreModifiedEvents(false);

			return;
		}
		else
		{
			// First take care of those items that are found in the Alternative's HindcastData.
			// Then, take care of default values for those that aren't found in the alternative.
			Set<Integer> systemHindcastRows = new HashSet<Integer>();
			// Starts with every row index; rows matched below are removed, leaving those that need
			// system defaults.
			for ( int i = 0; i < _hindcastTable.getNumRows(); i++ )
			{
				systemHindcastRows.add( i );
			}
			for(int i=0;i<_altHindcastVec.size();i++)
			{
				HindcastData hd = (HindcastData)_altHindcastVec.get(i);
				for(int j=0;j<_hindcastTable.getNumRows();j++)
				{
					// Indexes the system list by table row, relying on the two being aligned.
					HindcastData hdSys = (HindcastData)_systemHindcastVec.get(j);
					// An alternative entry matches a row when both object key and variable id
					// agree; its type and value then fill that row.
					if(hd.getObjectKey().equals( hdSys.getObjectKey() ) &&
					   hd.getVariableId() == hdSys.getVariableId() )
					{
						setComboBoxEditorForRow( hd, hdSys, j );
						systemHindcastRows.remove( j );						
					}
				}
			}
			
			// Unmatched rows pass the system entry as both arguments, so they show the system's
			// own type and value.
			for ( int j : systemHindcastRows )
			{
				HindcastData hdSys = (HindcastData)_systemHindcastVec.get(j);
				HindcastData hd = hdSys;
				setComboBoxEditorForRow( hd, hdSys, j );
			}
			// Re-applies the lookback elevation rule for stored selections so the other outlets of
			// that reservoir show Constant 0.0 and are disabled.
			for ( int j = 0; j < _hindcastTable.getNumRows(); j++ )
			{
				Object obj = _hindcastTable.getValueAt( j, TYPE_COL );
				if ( HindcastData.LOOKBACK_ELEV_TYPE.equals( obj ) )
				{
					checkReservoirOutlets( obj, j );
				}
			}
			setModified(false);
			return;
		}
	}
	/**
	 * Writes hd's type and value into a row, while hdSys supplies the variable id that picks the
	 * model variable and the list of type choices. Variables 14 and 15 get guide curve and
	 * lookback release choices, 41 gets the lookback elevation choice, and other known variables
	 * keep the column editor from buildLayout with only Constant and time series. The value cell
	 * is editable only for codes 1 and 5, the two constant types.
	 */
	protected void setComboBoxEditorForRow( HindcastData hd, HindcastData hdSys, int row )
	{
		ModelVariable mvar = RssModelVariableSet.getModelVariable( hdSys.getVariableId() );
		_hindcastTable.setCell( hd.getTypeName(), row, TYPE_COL );
		if ( mvar == null )
		{
			// Without a model variable there is no parameter id or unit, so the value is shown as
			// text.
			_hindcastTable.setCell( hd.getValueString(), row, VALUE_COL );
		}
		else
		{
			Vector<String> typesVec = new Vector<String>();
			typesVec.add( HindcastData.CONSTANT_TYPE );
			typesVec.add( HindcastData.TIME_SERIES_TYPE );
			if ( hdSys.getVariableId() == 14
			   ||hdSys.getVariableId() == 15)
			{
				typesVec.add( HindcastData.GUIDE_CURVE_TYPE );
				typesVec.add( HindcastData.LOOKBACK_RELEASE_CONST_TYPE );
				typesVec.add( HindcastData.LOOKBACK_RELEASE_TS_TYPE );
				typesVec.add(HindcastData.LOOKBACK_RELEASE_GC_TYPE );
				RmaJComboBox<String> typeCombo = createTypeComboBox( typesVec );
				_hindcastTable.setComboBoxCellEditor( row, TYPE_COL, typeCombo );
			}
			else if (hdSys.getVariableId() == 41 )
			{
				typesVec.add( HindcastData.LOOKBACK_ELEV_TYPE );
				RmaJComboBox<String> typeCombo = createTypeComboBox( typesVec );
				_hindcastTable.setComboBoxCellEditor( row, TYPE_COL, typeCombo );
			}
			// Wraps the number with the variable's parameter id and the alternative's unit system,
			// so the cell carries both with the value.
			ParamDouble pd = new ParamDouble( hd.getValue(), mvar.getParamId(), m_alternative.getUnitSystem() );
			_hindcastTable.setCell( pd, row, VALUE_COL );
		}
		if(hd.getType() == 1 || hd.getType() == 5)
		{
			_hindcastTable.setCellEnabled(true,row, 3);
			_hindcastTable.setCellEnabled(true,row, 2);
			_hindcastTable.setCellBackground(row,3,Color.white);
		}
		else
		{
			// Disable Value Editing field and change background color for disabled field
			_hindcastTable.setCellEnabled(false,row, 3);
			_hindcastTable.setCellBackground(row,3,DISABLED_COLOR);
		}
	}

	/**
	 * If the flag is true, this commits any edit and deletes all table cells;
	 * otherwise it reloads the table rows from the system.
	 */
	public void clearPanel(boolean updatePanelbasedOnModelVariables)
	{

		if (updatePanelbasedOnModelVariables)
		{
			_hindcastTable.commitEdit(true);
			_hindcastTable.deleteCells();
			_hindcastTable.commitEdit(false);
		}
		else
		{
			loadTableRows();
		}

	}

	@Override
	public void clearPanel()
	{
	}


	/**
	 * Applies a newly chosen type to a row: the value cell is enabled only for the two constant
	 * types, then either the lookback elevation confirmation starts or the paired row is updated.
	 */
	private void updateRowState( String typeName, int row )
	{
		if (HindcastData.CONSTANT_TYPE.equals(typeName) || HindcastData.LOOKBACK_RELEASE_CONST_TYPE.equals(typeName))
		{
			_hindcastTable.setCellEnabled(true,row, 3);
			_hindcastTable.setCellBackground(row,3,Color.white);
		}
		else
		{
			// Disable Value Editing field and change background color for disabled field
			_hindcastTable.setCellEnabled(false,row, 3);
			_hindcastTable.setCellBackground(row,3,DISABLED_COLOR);
		}
		if ( HindcastData.LOOKBACK_ELEV_TYPE.equals( typeName ) )
		{
			confirmLookbackElev();
		}
		else
		{
			updateRelatedRows( typeName, row );
		}
	}
	/**
	 * When a row of variable 14 or 15 changes, sets the row of the other
	 * variable for the same object to computed and disables its value.
	 */
	private void updateRelatedRows( String typeName, int row )
	{
		if (_systemHindcastVec != null)
		{
			HindcastData hdSou = _systemHindcastVec.get(row);
			if (hdSou != null)
			{
				if(hdSou.getVariableId() == 14)
				{
					int nVar = _systemHindcastVec.size();
					for(int i=0;i<nVar;i++)
					{
						HindcastData hd = (HindcastData)_systemHindcastVec.get(i);
						if(hd.getObjectKey().equals(hdSou.getObjectKey()) && hd.getVariableId() == 15)
						{
							_hindcastTable.setCell(HindcastData.COMPUTED_TYPE, i,2);
							_hindcastTable.setCellEnabled(false,i, 3);
							_hindcastTable.setCellBackground(i,3,DISABLED_COLOR);
							_hindcastTable.repaint();
							return;
						}
					}
				}
				else if (hdSou.getVariableId() == 15)
				{
					// do it the other way round
					int nVar = _systemHindcastVec.size();
					for(int i=0;i<nVar;i++)
					{
						HindcastData hd = (HindcastData)_systemHindcastVec.get(i);
						if(hd.getObjectKey().equals(hdSou.getObjectKey()) && hd.getVariableId() == 14)
						{
							_hindcastTable.setCell(HindcastData.COMPUTED_TYPE, i,2);
							_hindcastTable.setCellEnabled(false,i, 3);
							_hindcastTable.setCellBackground(i,3,DISABLED_COLOR);
							break;
						}
					}
				}
			}
		}
		_hindcastTable.repaint();
	}

	/**
	 * Installs a column-wide Type editor offering only Constant and time series;
	 * setComboBoxEditorForRow later replaces it per row for variables 14, 15 and 41. One click
	 * opens the combo, and the Location and Variable columns are disabled and greyed.
	 */
	void buildLayout() throws Exception
	{
		this.setLayout(new GridBagLayout());
		Vector<String> typesVec = new Vector<String>();
		typesVec.add( HindcastData.CONSTANT_TYPE );
		typesVec.add( HindcastData.TIME_SERIES_TYPE );
		RmaJComboBox<String> typeCombo = createTypeComboBox( typesVec );
		RmaCellEditor celledit = new RmaCellEditor(typeCombo);
		celledit.setClickCountToStart(1);
		typeCombo.setBorder(null);

		_hindcastTable.getColumnModel().getColumn(TYPE_COL).setCellEditor(celledit);
		_hindcastTable.getColumnModel().getColumn(TYPE_COL).setCellRenderer( new ComboBoxRenderer() );
		_hindcastTable.setDoubleCellEditor(3, true);
		_hindcastTable.setPrecision(2);
		_hindcastTable.setPasteAddsRows(false);
		_hindcastTable.setColumnWidths(new int[]{192,150,210,85});
		_hindcastTable.setUnitsHeaderRenderer();
		typeCombo.setSelectedItem(HindcastData.CONSTANT_TYPE);
		_hindcastTable.setColumnEnabled(false, 0);
		_hindcastTable.setColumnEnabled(false, 1);
		_hindcastTable.setColumnBackground(0, DISABLED_COLOR);
		_hindcastTable.setColumnBackground(1, DISABLED_COLOR);
		add(_hindcastTable.getScrollPane(),
			new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
										   GridBagConstraints.NORTHWEST,
										   GridBagConstraints.BOTH,
										   RmaInsets.insets(5, 5, 5, 5), 0, 0));
		_hindcastTable.setRowHeight(_hindcastTable.getRowHeight()+5);
		_hindcastTable.removePopupMenuSumOptions();
		_hindcastTable.removePopupMenuRowEditingOptions();

	}

	/**
	 * Reads the selected row and its type now, then shows the dialog on a later event dispatch,
	 * after the current selection event finishes. The flag stays set until the finally in
	 * confirmLookbackSelection clears it, so edits made in between skip the outlet logic.
	 */
	public void confirmLookbackElev()
	{
		_confirmingLookbackElev = true;
		final int row = _hindcastTable.getSelectedRow();
		final String typeName = (String)_hindcastTable.getValueAt( row, TYPE_COL );
		EventQueue.invokeLater( () -> confirmLookbackSelection(row, typeName) );
	}	
	
	/**
	 * Shows the confirmation for choosing lookback elevation on one row. The row's key resolves to
	 * an adjustable flow or control structure whose element names the outlet, then parents are
	 * walked up to the reservoir, and other rows whose control structure lies under a reservoir of
	 * that name are listed. Continue, option index 0 which equals OK_OPTION, applies the choice;
	 * Cancel or closing the dialog writes back the captured type name and re-runs updateRowState.
	 */
	private void confirmLookbackSelection(int row, String typeName)
	{
		try
		{
			String key = _systemHindcastVec.get( row ).getObjectKey();
			NamedType element = m_system.getObjectForKeyString( key );
			String elementName = "unknown";
			String pathwayName = "unknown";
			if ( element instanceof AdjustableFlow )
			{
				element = ( ( AdjustableFlow ) element ).getElement();
				pathwayName = element.getName();
			}
			else if ( element instanceof ControlStructure )
			{
				element = ( ( Function ) element ).getElement();
				pathwayName = element.getName();
			}
			if ( element instanceof Element )
			{
				// walk up the parents until a reservoir is reached
				Element e = ( Element ) element;
				// Example: an outlet whose parent is a reservoir stops after one step with parent
				// set to that reservoir; an element without a parent ends with parent null,
				// leaving the name unknown.
				Element parent;
				do
				{
					parent = e.getParent();
					if ( parent != null )
					{
						e = parent;
					}
				}
				while ( parent != null && !( e instanceof ReservoirElement ) );
				if ( parent instanceof ReservoirElement )
				{
					elementName = ( ( ReservoirElement ) parent ).getName();
				}
			}
			int size = _systemHindcastVec.size();
			StringBuilder sb = new StringBuilder();
			sb.append( "<ul>" );
			for ( int i = 0; i < size; i++ )
			{
				if ( i != row )
				{
					ReservoirElement re = findReservoirForHindcastData( _systemHindcastVec.get( i ) );
					// Rows are listed when their reservoir has the same name as the one found
					// above.
					if ( re != null && re.getName().equals( elementName ) )
					{
						sb.append( "<li>" ).append( _hindcastTable.getValueAt( i, LOCATION_COL ) ).append( "</li>" );
					}
				}
			}
			sb.append( "</ul>" );
			String message = MessageFormat.format( LOOKBACK_ELEV_MSG, elementName, pathwayName, sb.toString() );
			int ans = JOptionPane.showOptionDialog( this, message, "Confirm Selection", 
												JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, null, 
												new Object[] { "Continue", "Cancel" }, "Continue" );
			if ( ans == JOptionPane.OK_OPTION )
			{
				updateRelatedRows( HindcastData.LOOKBACK_ELEV_TYPE, row );
				checkReservoirOutlets( HindcastData.LOOKBACK_ELEV_TYPE, row );
			}
			else
			{
				_hindcastTable.setValueAt( typeName, row, TYPE_COL );
				updateRowState( typeName, row );
			}
		}
		finally
		{
			_confirmingLookbackElev = false;
		}
	}

	/**
	 * Builds a combo box whose list entries and closed-state tooltip both come from lookupTooltip.
	 * A blank tooltip registers the box with Swing's tooltip manager so the overridden
	 * getToolTipText is asked; it renders the selected item into a throwaway JList only to read
	 * the tooltip that TypeComboListCellRenderer set. Each box gets its own TypeSelectionListener.
	 */
	private RmaJComboBox<String> createTypeComboBox(Vector<String> types) {
		RmaJComboBox<String> typeCombo = new RmaJComboBox<String>(types) 
		{
			@Override
			public String getToolTipText( MouseEvent e )
			{
				ListCellRenderer dlcr = getRenderer( );
				Object o = dlcr.getListCellRendererComponent(new JList(), 
						getSelectedItem(), 
						0,
						false, false);
				
				if ( o instanceof JComponent )
				{
					JComponent jc = (JComponent) o;
					return jc.getToolTipText();
				}
				return null;
			}
		};
		ListCellRenderer dlcr = typeCombo.getRenderer();
		typeCombo.setRenderer( new TypeComboListCellRenderer( dlcr ) );
		typeCombo.setToolTipText( " " );
		typeCombo.addItemListener( new TypeSelectionListener() );
		return typeCombo;
	}
	
	/**
	 * Applies a new selection in a Type combo box to the row being edited, unless a lookback
	 * elevation confirmation is underway.
	 */
	class TypeSelectionListener implements ItemListener
	{
		@Override
		public void itemStateChanged( ItemEvent e )
		{
			if ( e.getStateChange() == ItemEvent.SELECTED && !_confirmingLookbackElev )
			{
				int row = _hindcastTable.getEditingRow();
				// An editing row of -1 means no row is being edited, as while the editor is prepared.
				if ( row >= 0 )
				{
					updateRowState( (String)e.getItem(), row );
				}
			}
		}
	}
	/**
	 * Wraps the combo's existing renderer and only adds a tooltip per item; for types without one,
	 * lookupTooltip returns null and the tooltip is cleared.
	 */
	class TypeComboListCellRenderer extends DefaultListCellRenderer
	{
		private ListCellRenderer _defaultRenderer;

		public TypeComboListCellRenderer( ListCellRenderer dlcr )
		{
			_defaultRenderer = dlcr;
		}
		
		@Override
		public Component getListCellRendererComponent( JList<?> list, Object value, int index, boolean isSelected,
				boolean cellHasFocus )
		{
			Component rendererComp = _defaultRenderer.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );
			if ( value instanceof String )
			{
				String tooltipText = lookupTooltip(((String)value)  );
				((JComponent)rendererComp).setToolTipText( tooltipText );
			}
			return rendererComp;
		}
	}
	
	/**
	 * Resolves a hindcast entry to its reservoir, or null when the key is not a control structure
	 * or no ancestor, counting the element itself, is a reservoir. Example: an outlet directly
	 * under reservoir R returns R after one parent step, and an adjustable flow key returns null.
	 */
	public ReservoirElement findReservoirForHindcastData(HindcastData hindcastData)
	{
		String key = hindcastData.getObjectKey();
		NamedType type = m_system.getObjectForKeyString( key );
		if ( type instanceof ControlStructure )
		{
			Function funct = (Function)type;
			Element element = funct.getElement();
			// walk up the parents until a reservoir is found
			Element e = element;
			while ( e != null )
			{
				if ( e instanceof ReservoirElement )
				{
					return (ReservoirElement)e;
				}
				e = e.getParent();
			}
		}
		return null;
	}
	
	/**
	 * Rebuilds one row per system entry with location name, variable name, type name and value
	 * text, and enables the value cell only for type codes 1 and 5. Clearing the flag first drops
	 * any confirmation still pending. Without a system or a hindcast list the table is left empty.
	 */
	private void loadTableRows()
	{
		_confirmingLookbackElev = false;
		_hindcastTable.deleteCells();
		if(m_system == null) {
			return;
		}
		_systemHindcastVec = m_system.getHindcastDataList();
		if(_systemHindcastVec == null) {
		    _hindcastTable.setNumRows(0);
			return;
		}
		int nData = _systemHindcastVec.size();
		for(int i=0;i<nData;i++)
		{
			Vector<String> rowdata = new Vector<String>();
			HindcastData hd = (HindcastData)_systemHindcastVec.get(i);
			if(hd != null)
			{
				rowdata.addElement(this.m_system.getNameForKeyString(hd.getObjectKey()));
				rowdata.addElement(RssModelVariableSet.getVariableName(hd.getVariableId()));
				rowdata.addElement(hd.getTypeName());
				rowdata.addElement(hd.getValueString());
				_hindcastTable.appendRow(rowdata);
				if(hd.getType() == 1 || hd.getType() == 5)
				{
					_hindcastTable.setCellEnabled(true,i, 3);
					_hindcastTable.setCellBackground(i,3,Color.white);
				}
				else
				{
					// Disable Value Editing field and change background color for disabled field
					_hindcastTable.setCellEnabled(false,i, 3);
					_hindcastTable.setCellBackground(i,3,DISABLED_COLOR);
				}
			}
		}
	}

	/**
	 * Applies the rule that only one outlet of a reservoir may use lookback elevation. When value
	 * is that type, every other row whose control structure resolves to the same reservoir object
	 * is set to Constant 0.0 with its type and value cells disabled; any other value re-enables
	 * those cells and leaves their contents. Rows not under a reservoir are untouched.
	 */
	public void checkReservoirOutlets( Object value, int row )
	{
		// The guard stops recursion, since setValueAt on the Type column below calls back into
		// this method through the table override.
		if ( !_updatingOutlets )
		{
			_updatingOutlets = true;
			try
			{
				ReservoirElement reservoir = findReservoirForHindcastData( _systemHindcastVec.get( row ) );
				boolean valueChange =
					!HindcastData.LOOKBACK_ELEV_TYPE.equals( value );
				if ( reservoir != null )
				{
					int rowCount = _hindcastTable.getRowCount();
					for ( int i = 0; i < rowCount; i++ )
					{
						if ( i != row )
						{
							ReservoirElement r =
								findReservoirForHindcastData( _systemHindcastVec
									.get( i ) );
							if ( r == reservoir )
							{
								if ( !valueChange )
								{
									_hindcastTable.setValueAt(
										HindcastData.CONSTANT_TYPE, i,
										TYPE_COL );
									_hindcastTable.setValueAt( 0.0, i,
										VALUE_COL );
								}
								_hindcastTable.setCellEnabled( valueChange,
									i, TYPE_COL );
								_hindcastTable.setCellEnabled( valueChange,
									i, VALUE_COL );
							}
						}
					}
				}
			}
			finally
			{
				_updatingOutlets = false;
			}
		}
	}
	
	/**
	 * Only the lookback types have tooltips; Constant, time series, guide curve and computed
	 * return null, so the default tooltip is used.
	 */
	private static String lookupTooltip(String key)
	{

		if ( HindcastData.LOOKBACK_ELEV_TYPE.equals( key ) )
		{
			return LOOKBACK_ELEV_TOOLTIP;
		}
		else if ( HindcastData.LOOKBACK_RELEASE_CONST_TYPE.equals( key ) )
		{
			return LOOKBACK_RELEASE_CONST_TOOLTIP;
		}
		else if ( HindcastData.LOOKBACK_RELEASE_GC_TYPE.equals( key ) )
		{
			return LOOK_BACK_RELEASE_GC_TOOLTIP;
		}
		else if ( HindcastData.LOOKBACK_RELEASE_TS_TYPE.equals( key ) )
		{
			return LOOK_BACK_RELEASE_TS_TOOLTIP;
		}
		else
		{
			return null;
		}
	}
}
