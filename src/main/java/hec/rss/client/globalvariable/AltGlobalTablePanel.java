/*
 * Edits one table global variable of an alternative: the user picks a variable, chooses DSS or
 * manual entry with the radio buttons, and for manual entry picks a named table whose paired data
 * is shown in a simple grid or in the two-variable panel. fillPanel(NamedType) has to run first,
 * because it stores the alternative, system and data set and fills the variable combo. Loading a
 * variable through fillPanel(TableGlobalVariable) sets _tgv, rebuilds the table-name list and
 * loads the data by selecting a table name, which fires the combo's action listener. Saving runs
 * from savePanel through saveTableVariable to either saveManualTable, which turns the grid into a
 * PairedDataContainer and saves through the data set, or the DSS sub-panel. The _ignoreSelection
 * flag mutes the variable combo's listener while code sets that combo's selection itself.
 */
package hec.rss.client.globalvariable;

import hec.client.ClientApp;
import hec.client.DSSListSelector;
import hec.data.DataSetIllegalArgumentException;
import hec.data.Parameter;
import hec.heclib.dss.DSSPathname;
import hec.io.DSSIdentifier;
import hec.io.PairedDataContainer;
import hec.lang.NamedType;
import hec.model.SeasonalRecord;
import hec.model.SeasonalRecordTableModel;
import hec.rss.client.AlternativeEditor;
import hec.rss.client.AlternativePanel;
import hec.rss.client.PairedValuesTablePanel;
import hec.rss.model.GVDataSet;
import hec.rss.model.NameValuePair;
import hec.rss.model.RssAlt;
import hec.rss.model.RssSystem;
import hec.rss.model.globalvariable.AltTableGlobalData;
import hec.rss.model.globalvariable.GlobalVariableData;
import hec.rss.model.globalvariable.GlobalVariableType;
import hec.rss.model.globalvariable.GlobalVariableUtils;
import hec.rss.model.globalvariable.TableGlobalVariable;
import hec.rss.model.globalvariable.TableType;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import rma.services.ServiceLookup;
import rma.swing.RmaInsets;
import rma.swing.RmaJButton;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJDescriptionField;
import rma.swing.RmaJDialog;
import rma.swing.RmaJPanel;
import rma.swing.RmaJRadioButton;
import rma.swing.RmaJTable;
import rma.swing.list.RmaListModel;
import rma.swing.table.ColumnGroup;
import rma.swing.table.GroupableTableHeader;
import rma.swing.table.RmaTableModel;
import rma.swing.table.UnitsHeaderRenderer;
import rma.util.RMAConst;
import rma.util.RMAIO;
import rma.util.RMAUtil;

/**
 * This panel provides the display and some functionality for table global
 * variables when using the object model.
 * 
 * The majority of the common-behavior for ALL Global Variable types is
 * implemented in <code>AbstractGlobalVariablePanel</code>, with
 * type-specific logic in each of the type panels.
 *
 */
public class AltGlobalTablePanel extends AbstractGlobalVariablePanel implements AlternativePanel 
{
	

    /**
     * Card names for _tableCardPanel: the plain grid for simple and report tables, or the
     * paired-values panel for two-variable lookups.
     */
    private static final String SIMPLE_TABLE_PANEL = "simpleTablePanel";
    private static final String COMPLEX_TABLE_PANEL = "complexTablePanel";

    /**
     * Used both as a radio button label and as the title of the card panel's border, which
     * updateCardPanel switches between this and DSS.
     */
    private static final String MANUAL_ENTRY = "Manual Entry";
    private static final String DSS = "DSS";
    private static final String TAB_NAME = "Table";
    /**
     * When column 0 of the grid carries this label, no x units are written to the container.
     */
    private static final String UNDEFINED = "<Undefined>";
    /**
     * Card names for _cardPanel: the manual table editor or the DSS file selector.
     */
    private static final String SHOW_TABLE_PANEL = "ShowTablePanel";
    private static final String SHOW_DSS_PANEL = "ShowDSSPanel";
    
    /**
     * Owner of the new-table dialog; clearModifiedState also casts it to RmaJDialog to clear the
     * dialog's modified flag.
     */
    private final EditTableGlobalVariableDlg _parent;
    private final AlternativeEditor _editor;
    
    private DSSFilePanel _dssFilePanel;
    private RmaJPanel _simpleTablePanel;
    private RmaJRadioButton _dssRadioButton;
    private RmaJRadioButton _manualRadioButton;
    private ButtonGroup _radioButtonGroup;
    private RssAlt _alternative;
	private RssSystem _system;
    private RmaJTable _manualEntryTable;
    /**
     * Column count from the last setupManualTableColumns call; clearPanel uses it to size its
     * blank header array, and it stays 0 until a table has been laid out.
     */
    private int _colCount;
    /**
     * Global-variable data set of the current alternative, set in fillPanel(NamedType); it holds
     * each variable's data record and performs the save.
     */
    private GVDataSet _dataset;
    /**
     * Variable currently shown; null until fillPanel(TableGlobalVariable) runs, and the load,
     * build and save helpers read it.
     */
    private TableGlobalVariable _tgv;
    private PairedValuesTablePanel _complexTablePanel;
    private RmaJPanel _tableCardPanel;
    private RmaJPanel _tablePanel;
    /**
     * Lists the system's input table variables; changing the selection loads another variable,
     * after asking first if the current one is modified.
     */
    private final RmaJComboBox<TableGlobalVariable> _selectedTableGvCombo = new RmaJComboBox<>();
    private RmaJDescriptionField _descriptionTextField;
    /**
     * While true, onSelectedTableGvChanged returns at once, so code that sets the combo's
     * selection neither reloads a variable nor prompts.
     */
    private boolean _ignoreSelection = false;
    private RmaJPanel _cardPanel;
    /**
     * Table references for the current variable; selecting one loads its paired data into the
     * grid.
     */
    private RmaJComboBox<TableReference> _tableNameComboBox;
    private RmaJButton _newTableButton;
    /**
     * The grids are enabled only while this is checked and a table name is selected; each load
     * unchecks it.
     */
    private JCheckBox _allowEditsCheckbox;

	/**
	 * Create an empty Table Global Variable Panel  
	 * 
	 * @param parent The dialog that contains this panel.
	 * @param alternativeEditor The alternative editor
	 */
    public AltGlobalTablePanel(EditTableGlobalVariableDlg parent, AlternativeEditor alternativeEditor) 
    {
        // initLayout creates every component that addListeners wires up, so it has to run first.
        super(new GridBagLayout());
        _parent = parent;
        _editor = alternativeEditor;
        initLayout();
        addListeners();
    }

    public void addListeners()
    {
        // Only SELECTED item events do anything in the handler, so the DESELECTED event for the
        // old item is ignored.
        _selectedTableGvCombo.addItemListener(this::onSelectedTableGvChanged);
        // The DSS button is wired to onManualRadioAction and the manual button to
        // onDssRadioAction; both handlers call updateCardPanel, so either button refreshes the
        // card and the mode flag.
        _dssRadioButton.addActionListener(this::onManualRadioAction);
        _manualRadioButton.addActionListener(this::onDssRadioAction);
        _tableNameComboBox.addActionListener(this::onTableNameAction);
        _newTableButton.addActionListener(this::onNewTableAction);
        // Toggling Allow Edits commits pending edits and then re-runs updateEnabledState, which
        // enables or disables the grids.
        _allowEditsCheckbox.addActionListener(this::onCommitAction);

    }

    /**
     * Pushes any cell being edited in both grids into their models before updateEnabledState can
     * replace or disable them.
     */
    private void commitEdits()
    {
        _manualEntryTable.commitEdit(true);
        _complexTablePanel.commitEdit(true);
        updateEnabledState();
    }

    private void showNewTableDialog()
    {
        // The ids of the current variable's existing tables go to the dialog, which calls
        // createTable with the accepted name.
        List<String> names = findTableEntries(_system, _dataset, _tgv).stream().map(TableReference::getTableId).collect(Collectors.toList());
        new NewTableNameDialog(_parent, true, names, this::createTable).setVisible(true);
    }

    /**
     * Adds a new, empty named table for the current variable, selects it and leaves it open for
     * editing.
     */
    private void createTable(String tableName)
    {
        // clear out old DSS table name
        GlobalVariableData gvData = _dataset.getGlobalVariableData(_tgv.getIndex(), _tgv.getType());
        // Drops the paired data of the previously loaded table, so the old values are not carried
        // into the new table.
        if(gvData instanceof AltTableGlobalData)
        {
            ((AltTableGlobalData)gvData).setPairedData(null);
        }

        // add in new name
        List<TableReference> refs = findTableEntries(_system, _dataset, _tgv);
        // The new reference goes to index 0 so that setSelectedIndex(0) below selects it; its
        // pathname comes from the manual pathname rule and its source is the system's tables file.
        refs.add(0, new TableReference(tableName, GlobalVariableUtils.getManualDssPathname(_tgv, tableName), _system.getGlobalVariableTablesFile()));
        
        RmaListModel<TableReference> model = new RmaListModel<>();
        model.addAll(refs);
        
        _tableNameComboBox.setModel(model);
        // Selecting fires onTableNameChanged, which unchecks Allow Edits, so the checkbox is set
        // afterwards and commitEdits then enables the grids.
        _tableNameComboBox.setSelectedIndex(0);
        _allowEditsCheckbox.setSelected(true);
        
        commitEdits();
    }

    private void onTableNameChanged()
    {
        // With nothing selected no data is loaded, and updateEnabledState below resets both grids
        // to blank.
        if(_tableNameComboBox.getSelectedItem()!=null)
        {
            _allowEditsCheckbox.setEnabled(true);
            GlobalVariableData gvData = _dataset.getGlobalVariableData(_tgv.getIndex(), _tgv.getType());
            // A missing record, or one of another type, skips the load and leaves the grid as it
            // was.
            if(gvData instanceof AltTableGlobalData)
            {
                loadTableData(_tgv, (AltTableGlobalData) gvData);
            }
        }
        // Every table change starts with edits disabled, so loaded data can't be changed until the
        // user checks Allow Edits.
        _allowEditsCheckbox.setSelected(false);
        
        updateEnabledState();
        _tableNameComboBox.setToolTipText(buildTableTooltip());
    }

    private String buildTableTooltip()
    {
        // Builds a two-line HTML tooltip: the source file made relative to the system, then the
        // table label.
        Object sel = _tableNameComboBox.getSelectedItem();
        
        if(sel instanceof TableReference)
        {
            String tableName = ((TableReference)sel).getTableLabel();
            String dssFile = ((TableReference)sel).getTableSource();
            
            dssFile = _system.getRelativePath(dssFile);
            
            return "<html>" + dssFile + "<br>" + tableName + "</html>";
        }
        else
        {
            // A null tooltip removes the tooltip from the combo when no table reference is
            // selected.
            return null;
        }
    }

    private void onSelectedTableGvChanged(ItemEvent e)
    {
        // The handler checks its guards in order: muted, not a selection event, not a table
        // variable, nothing loaded yet, or the same variable chosen again.
        Object selected = _selectedTableGvCombo.getSelectedItem();
        
        if(_ignoreSelection)
        {
            return;
        }
        
        if(e.getStateChange()!=ItemEvent.SELECTED)
        {
            return;
        }
        
        if(!(selected instanceof TableGlobalVariable))
        {
            return;
        }

        // While no variable has been loaded, choosing one here loads nothing.
        if(_tgv==null)
        {
            return;
        }
        
        if(_tgv==selected)
        {
            return;
        }
        
        /*
         * if modified, ask
         */
        // _tgv may now point to a different TGV if we get multiple events in rapid succession
        // so grab the reference we entered with
        TableGlobalVariable currentTgv = _tgv;
        // The prompt is deferred with invokeLater so that it runs after this item event has
        // finished; currentTgv lets the combo be set back if the user cancels.
        if(isModified())
        {
            SwingUtilities.invokeLater(() ->
            {
                confirmSaveChanges(selected, currentTgv);
            });
        }
        else
        {
            fillPanel((TableGlobalVariable) selected);
        }

    }
    
    /**
     * Setting the flag also marks the parent containers modified, but clearing it does not reach
     * them; clearModifiedState clears the owning dialog itself.
     */
    @Override
    public void setModified(boolean modified)
    {
        super.setModified(modified);
        
        if(modified)
        {
            RMAUtil.setParentModified(this);
        }
    }
    
    /**
     * Builds three levels of panels: topPanel holds the variable combo, description, mode buttons
     * and _cardPanel; _cardPanel switches between _tablePanel and the DSS panel; _tablePanel holds
     * the table-name row, New button, grid cards and Allow Edits. The suppression covers the
     * GridBagConstraints constants read through the gbc instance.
     */
    @SuppressWarnings("static-access")
    private void initLayout()
    {
        setLayout(new GridBagLayout());
        
        _dssFilePanel = new DSSFilePanel(_parent, this, GlobalVariableType.TABLE);
        
        GridBagConstraints gbc = new GridBagConstraints();

        RmaJPanel topPanel = new RmaJPanel(new GridBagLayout());
        
        _simpleTablePanel = new RmaJPanel(new GridBagLayout());
        _complexTablePanel = new PairedValuesTablePanel();
        // The add and remove row buttons are hidden on the two-variable panel.
        _complexTablePanel.setAddRemoveButtonsVisible(false);
        _tablePanel = new RmaJPanel(new GridBagLayout());
        
        
        
        _cardPanel = new RmaJPanel(new CardLayout());
        
        _cardPanel.setBorder(new TitledBorder(MANUAL_ENTRY));
        
        // This has to follow the creation of _simpleTablePanel, because it adds the grid's scroll
        // pane to that panel.
        initManualEntryTable();
        
        _tableCardPanel = new RmaJPanel(new CardLayout());
        
        RmaJPanel tableNamePanel = new RmaJPanel(new GridBagLayout());
        
        JLabel tableNameLabel = new JLabel("Table Name:");
        
        // RELATIVE placement puts each component after the one before it, and a REMAINDER width
        // ends the row.
        gbc.gridx = gbc.RELATIVE;
        gbc.gridy = gbc.RELATIVE;
        gbc.gridwidth = gbc.RELATIVE;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.anchor = gbc.WEST;
        gbc.fill = gbc.NONE;
        gbc.insets = RmaInsets.INSETS5005;
        
        tableNamePanel.add(tableNameLabel, gbc);
        
        _tableNameComboBox = new RmaJComboBox<>();
        
        _tableNameComboBox.setModel(new RmaListModel<>());
        
        gbc.gridx = gbc.RELATIVE;
        gbc.gridy = gbc.RELATIVE;
        gbc.gridwidth = gbc.RELATIVE;
        gbc.weightx = .001;
        gbc.weighty = 0.0;
        gbc.anchor = gbc.WEST;
        gbc.fill = gbc.HORIZONTAL;
        gbc.insets = RmaInsets.INSETS5505;
        
        tableNamePanel.add(_tableNameComboBox, gbc);
        
        gbc.gridx = gbc.RELATIVE;
        gbc.gridy = gbc.RELATIVE;
        gbc.gridwidth = gbc.RELATIVE;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.anchor = gbc.WEST;
        gbc.fill = gbc.HORIZONTAL;
        gbc.insets = RmaInsets.INSETS0505;
        
        // The label and combo sit in their own sub-panel, which shares the first row of
        // _tablePanel with the New button.
        _tablePanel.add(tableNamePanel, gbc);
        
        _newTableButton = new RmaJButton("New...");
        
        gbc.gridx = gbc.RELATIVE;
        gbc.gridy = gbc.RELATIVE;
        gbc.gridwidth = gbc.REMAINDER;
        gbc.weightx = .001;
        gbc.weighty = 0.0;
        gbc.anchor = gbc.WEST;
        gbc.fill = gbc.NONE;
        gbc.insets = RmaInsets.INSETS5005;
        
        _tablePanel.add(_newTableButton, gbc);
        
        gbc.gridx = gbc.RELATIVE;
        gbc.gridy = gbc.RELATIVE;
        gbc.gridwidth = gbc.REMAINDER;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = gbc.WEST;
        gbc.fill = gbc.BOTH;
        gbc.insets = RmaInsets.INSETS0000;
        
        // The grid card panel takes all of the spare height (weighty 1.0), so the tables grow with
        // the dialog.
        _tablePanel.add(_tableCardPanel, gbc);
        
        _allowEditsCheckbox = new JCheckBox("Allow Edits");
        
        gbc.gridx = gbc.RELATIVE;
        gbc.gridy = gbc.RELATIVE;
        gbc.gridwidth = gbc.REMAINDER;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.anchor = gbc.WEST;
        gbc.fill = gbc.NONE;
        gbc.insets = RmaInsets.insets(5, 2, 0, 5);
        
        _tablePanel.add(_allowEditsCheckbox, gbc);
        
        _tableCardPanel.add(_simpleTablePanel, SIMPLE_TABLE_PANEL);
        _tableCardPanel.add(_complexTablePanel, COMPLEX_TABLE_PANEL);
        
        JLabel tableVarLabel = new JLabel("Table Global Variable:");
        
        gbc.gridx = gbc.RELATIVE;
        gbc.gridy = gbc.RELATIVE;
        gbc.gridwidth = gbc.RELATIVE;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.anchor = gbc.WEST;
        gbc.fill = gbc.NONE;
        gbc.insets = RmaInsets.INSETS5505;
        
        topPanel.add(tableVarLabel, gbc);
        
        gbc.gridx = gbc.RELATIVE;
        gbc.gridy = gbc.RELATIVE;
        gbc.gridwidth = gbc.REMAINDER;
        gbc.weightx = 0.001;
        gbc.weighty = 0.0;
        gbc.anchor = gbc.WEST;
        gbc.fill = gbc.HORIZONTAL;
        gbc.insets = RmaInsets.INSETS5505;
        
        topPanel.add(_selectedTableGvCombo, gbc);
        
        JLabel descrLabel = new JLabel("Description:");
        gbc.gridx = gbc.RELATIVE;
        gbc.gridy = gbc.RELATIVE;
        gbc.gridwidth = gbc.RELATIVE;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.anchor = gbc.WEST;
        gbc.fill = gbc.NONE;
        gbc.insets = RmaInsets.INSETS5505;
        
        topPanel.add(descrLabel, gbc);
        
        // The override turns setModified into a no-op on this field, so changes to the description
        // text do not set the field's modified state.
        _descriptionTextField = new RmaJDescriptionField()
		{
			public void setModified(boolean modified)
			{
			}
		};
        
        gbc.gridx = gbc.RELATIVE;
        gbc.gridy = gbc.RELATIVE;
        gbc.gridwidth = gbc.REMAINDER;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.anchor = gbc.WEST;
        gbc.fill = gbc.HORIZONTAL;
        gbc.insets = RmaInsets.INSETS5505;
        
        topPanel.add(_descriptionTextField, gbc);
        
        // The radio buttons are added after the description and before the card panel, which
        // places them between the two rows.
        initRadioButtons(topPanel);
        
        // CardLayout shows the first card added, the manual table editor, until updateCardPanel
        // switches cards.
        _cardPanel.add(_tablePanel, SHOW_TABLE_PANEL);
        _cardPanel.add(_dssFilePanel, SHOW_DSS_PANEL);
        
        gbc.gridx = gbc.RELATIVE;
        gbc.gridy = gbc.RELATIVE;
        gbc.gridwidth = gbc.REMAINDER;
        gbc.weightx = 1.0;
        gbc.weighty = 0.001;
        gbc.anchor = gbc.WEST;
        gbc.fill = gbc.BOTH;
        gbc.insets = RmaInsets.INSETS5000;
        
        topPanel.add(_cardPanel, gbc);
        
        gbc.gridx = gbc.RELATIVE;
        gbc.gridy = gbc.RELATIVE;
        gbc.gridwidth = gbc.REMAINDER;
        gbc.weightx = .001;
        gbc.weighty = .001;
        gbc.anchor = gbc.WEST;
        gbc.fill = gbc.BOTH;
        gbc.insets = RmaInsets.INSETS5505;
        
        add(topPanel, gbc);
    }
    
    private void initManualEntryTable()
    {
        GridBagConstraints gbc = new GridBagConstraints();
		// When the grid is not editable, its cells paint with the card panel's background, which
		// shows the read-only state.
		_manualEntryTable = new RmaJTable()
		{
			@Override
			public Color getCellBackground(int row, int column)
			{
				Color color = super.getCellBackground(row, column);
				
				if(!isEditable())
				{
					color = getCardPanel(AltGlobalTablePanel.this).getBackground();
				}
				
				return color;
			}
		};
        // The groupable header is required: setupManualTableColumns casts the header to it to add
        // the Independent and Dependent column groups.
        _manualEntryTable.setTableHeader(new GroupableTableHeader(_manualEntryTable.getColumnModel()));
        
        gbc.gridx = gbc.RELATIVE;
        gbc.gridy = gbc.RELATIVE;
        gbc.gridwidth = gbc.REMAINDER;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0001;
        gbc.anchor = gbc.WEST;
        gbc.fill = gbc.BOTH;
        gbc.insets = RmaInsets.INSETS5505;

        _simpleTablePanel.add(_manualEntryTable.getScrollPane(), gbc);
    }
    
    private void initRadioButtons(JPanel parent)
    {
        GridBagConstraints gbc = new GridBagConstraints();

        _dssRadioButton = new RmaJRadioButton(DSS);
        _manualRadioButton = new RmaJRadioButton(MANUAL_ENTRY);
        
        _radioButtonGroup = new ButtonGroup();
        _radioButtonGroup.add(_dssRadioButton);
        _radioButtonGroup.add(_manualRadioButton);
        // DSS is the initial mode; the ButtonGroup keeps the two modes mutually exclusive.
        _radioButtonGroup.setSelected(_dssRadioButton.getModel(), true);
        
        gbc.gridx = gbc.RELATIVE;
        gbc.gridy = gbc.RELATIVE;
        gbc.gridwidth = 1;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.anchor = gbc.WEST;
        gbc.fill = gbc.NONE;
        gbc.insets = RmaInsets.INSETS5005;
        
        // Manual Entry is added first, so it sits to the left of DSS.
        parent.add(_manualRadioButton, gbc);
        
        gbc.gridx = gbc.RELATIVE;
        gbc.gridy = gbc.RELATIVE;
        gbc.gridwidth = gbc.REMAINDER;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.anchor = gbc.WEST;
        gbc.fill = gbc.NONE;
        gbc.insets = RmaInsets.INSETS5005;
        
        parent.add(_dssRadioButton, gbc);
    }
    
	@Override
	public boolean savePanel(RssAlt alternative)
	{
		// Saves the variable selected in the combo and returns false when there is no alternative,
		// nothing is saved, or the save fails.
		boolean result = false;
		
		RssAlt alt;
		
		// A null argument falls back to the alternative from the last fillPanel; the save itself
		// works on _dataset and _alternative.
		if(alternative==null)
		{
			alt = _alternative;
		}
		else
		{
			alt = alternative;
		}
		
	    // Commits a cell still being edited, so its value reaches the model before the grid is
	    // read.
	    _manualEntryTable.commitEdit(true);
		
		if(alt!=null)
		{
			Object obj = _selectedTableGvCombo.getSelectedItem();
			
			if(obj instanceof TableGlobalVariable)
			{
				try
                {
                    result = saveTableVariable((TableGlobalVariable) obj);
                }
                catch(NoTableSelectedException | IllegalArgumentException e)
                {
                    // Missing table names and empty tables are reported in an error dialog and
                    // leave the modified flag set.
                    JOptionPane.showMessageDialog(this, e.getMessage(), "Save Failed", JOptionPane.ERROR_MESSAGE);
                    result = false;
                }
            }

			// The modified flag is cleared whenever an alternative was available, unless the save
			// of a selected variable failed.
			if(!(obj instanceof TableGlobalVariable) || result)
			{
				setModified(false);
			}
		}

		return result;
	}
	
    /**
     * Fetches the variable's data record, creating it if missing, writes its DSS file and
     * pathname, stores the chosen mode on the variable, then saves through the manual path or
     * through the DSS panel.
     */
    boolean saveTableVariable(TableGlobalVariable gv) throws NoTableSelectedException, IllegalArgumentException
    {
        boolean result;
        
        AltTableGlobalData gd = (AltTableGlobalData) _dataset.getGlobalVariableData(gv.getIndex(), gv.getType());

		if(gd==null)
		{
			gd = (AltTableGlobalData) _dataset.createGVRecord(GlobalVariableType.TABLE, gv.getIndex());
		}
		
		setDssFilePath(gv, gd);
		
		// The variable's DSS flag follows the radio button, so the next load restores the same
		// mode.
		gv.setIsDSS(_dssRadioButton.isSelected());
  
		if(_manualRadioButton.isSelected())
        {
            result = saveManualTable(gv, gd);
        }
        else
        {
			result = _dssFilePanel.savePanel(_alternative);
		}

        return result;
	}
	
    /**
     * Writes the grid into the variable's record as paired data addressed in the tables file, then
     * saves the whole data set; a missing table name or zero data rows throws before anything is
     * written.
     */
    private boolean saveManualTable(TableGlobalVariable tgv, AltTableGlobalData gvData) throws NoTableSelectedException, IllegalArgumentException
    {
        boolean result;

        if(_tableNameComboBox.getSelectedItem() == null)
        {
            throw new NoTableSelectedException();
        }
        
        AltTableGlobalData gd = gvData;

        if(gd==null)
        {
            gd = (AltTableGlobalData) _dataset.createGVRecord(GlobalVariableType.TABLE, tgv.getIndex());
        }

        if(gd!=null)
        {
            // The table type decides which grid is read: the simple grid or the two-variable
            // panel.
            PairedDataContainer newPdc = buildPairedDataContainer();
            
            // if we only have the headers, the table is equivalent to empty (no rows of data entered)
            if(newPdc.numberOrdinates == 0)
            {
                throw new IllegalArgumentException("At least 1 row of data is required to save table");
            }
            
            gd.setPairedData(newPdc);
            // This rewrites the record's name and the variable-based pathname; the lines below
            // then replace its B part with the table id and its F part with the table type's
            // string form.
            setDssFilePath(tgv, gd);
            gd.setDescription(_descriptionTextField.getText().trim());

            String tableFilePath = _system.getGlobalVariableTablesFile();
            DSSPathname dssPath = new DSSPathname(gd.getDSSPathname());
            
            Object sel = _tableNameComboBox.getSelectedItem();
            
            if(sel instanceof TableReference)
            {
                dssPath.setBPart(((TableReference)sel).getTableId());
                dssPath.setFPart(tgv.getTableType().toString());
                // The record's value becomes the table id, and fillPanel later selects the
                // reference whose toString equals this value, ignoring case.
                gd.setValue(((TableReference)sel).getTableId());
            }
            // The container is addressed by the rewritten pathname inside the system's global
            // variable tables file.
            gd.getPairedData().fullName = dssPath.getPathname();
            gd.getPairedData().fileName = tableFilePath;
            gd.setIsDss(false);
        }
        
        // The result is whatever the data set manager's save returns.
        result = _dataset.saveManager();

        return result;
    }
    
    /**
     * Addresses the record in the system's tables file with a fresh pathname: B is the variable
     * name, C comes from GlobalVariableUtils, and F is the alternative and variant names joined by
     * a hyphen, so alternative Base with variant TS1 gives F = Base-TS1. Needs _alternative set by
     * fillPanel.
     */
    protected void setDssFilePath(TableGlobalVariable gv, AltTableGlobalData gd)
	{
		DSSPathname dssPath = new DSSPathname();
		
		gd.setDSSFilename(_system.getGlobalVariableTablesFile());
		dssPath.setBPart(gv.getName());
		dssPath.setCPart(GlobalVariableUtils.getTableCPart(gv));
		dssPath.setFPart(_alternative.getName() + '-' + getTSVariant().getName());
		
		gd.setName(gv.getName());
		gd.setDSSPathname(dssPath.getPathname());
	}
    
    @Override
	public void setSystem(RssSystem system)
	{
        _system = system;
        
        // The DSS panel gets the same system, so both modes resolve paths against it.
        _dssFilePanel.setSystem(system);
	}

	@Override
	public void clearPanel()
	{
        // Resets the grid to _colCount blank headers and no rows; the structure event has to fire
        // before the rows are cleared so the view rebuilds its columns first.
        RmaTableModel model = (RmaTableModel) _manualEntryTable.getModel();
        
        String[] headers = new String[_colCount];
        
        for(int i = 0; i < _colCount; ++i)
        {
            headers[i] = "";
        }
        
        model.setColumnNames(headers);
        model.fireTableStructureChanged();
        
        model.clearAll();
        model.fireTableDataChanged();
        
        // The DSS sub-panel is cleared as well, so neither mode shows stale data.
        _dssFilePanel.clearPanel();
	}

	@Override
	public void fillPanel(NamedType type)
	{
        // Anything other than an alternative is ignored, and an alternative with no system is
        // stored but loads nothing more.
        if(!(type instanceof RssAlt))
        {
            return;
        }
        
		_alternative = (RssAlt) type;
		
		RssSystem system = _alternative.getSystem();
		
		if(system==null)
		{
			return;
		}
		
		setSystem(system);

        // The data set is taken again for each alternative, so records always come from the
        // alternative being edited.
        _dataset = getGlobalVariableDataSet(_alternative);

		// Only input table variables of the system are offered; the cast assumes that every
		// TABLE-type input variable is a TableGlobalVariable.
		List<TableGlobalVariable> vars = system.getInputGlobalVariables(GlobalVariableType.TABLE).stream().map(TableGlobalVariable.class::cast).collect(Collectors.toList());
		
		RmaListModel<TableGlobalVariable> model = new RmaListModel<>();

		model.addAll(vars);
		
		_selectedTableGvCombo.setModel(model);
		
		// The DSS panel receives the alternative too, and the modified flag is then cleared
		// because loading is not an edit.
		_dssFilePanel.fillPanel(type);
		setModified(false);
	}
	
    /**
     * Copies the radio choice into the selected variable's DSS flag and shows the matching card
     * and border title; the DSS panel is enabled only in DSS mode.
     */
    private void updateCardPanel()
    {
        Object sel = _selectedTableGvCombo.getSelectedItem();

        if(sel instanceof TableGlobalVariable)
        {
            TableGlobalVariable tgv = (TableGlobalVariable) sel;

            tgv.setIsDSS(_dssRadioButton.isSelected());

            if(_dssRadioButton.isSelected())
            {
                ((TitledBorder) _cardPanel.getBorder()).setTitle(DSS);
                _dssFilePanel.setEnabled(true);
                ((CardLayout) _cardPanel.getLayout()).show(_cardPanel, SHOW_DSS_PANEL);
            }
            else
            {
                ((TitledBorder) _cardPanel.getBorder()).setTitle(MANUAL_ENTRY);
                _dssFilePanel.setEnabled(false);
                ((CardLayout) _cardPanel.getLayout()).show(_cardPanel, SHOW_TABLE_PANEL);
            }

            _cardPanel.repaint();
            _dssFilePanel.repaint();
            _dssFilePanel.revalidate();
        
        }
        // Runs even when no variable is selected, so the enable state and the committed grid edits
        // stay current.
        updateEnabledState();
        _manualEntryTable.commitEdit(true);
        _manualEntryTable.repaint();
    }
    
    /**
     * Dereferences _tgv first, so a variable has to be loaded before a save builds a container.
     */
    private PairedDataContainer buildPairedDataContainer()
    {
        
        // SIMPLELOOKUPTABLE and REPORT tables come from the simple grid and TWOVARIABLELOOKUP from
        // the complex panel. Any other type returns null.
        switch(_tgv.getTableType())
        {
            case SIMPLELOOKUPTABLE:
            case REPORT:
                return getManualTableContainer();
            case TWOVARIABLELOOKUP:
                return getComplexTableContainer();
            default:
                return null;
        }
    }
    
    private PairedDataContainer getComplexTableContainer()
    {
        return _complexTablePanel.savePanel();
    }
    
    /**
     * Converts the simple grid into paired data. Example: a 3-column grid with 4 leading filled
     * rows gives numberOrdinates 4, column 0 as the 4 x values and columns 1 and 2 as two curves
     * of 4 values.
     */
    private PairedDataContainer getManualTableContainer()
    {
    	_manualEntryTable.commitEdit(true);
    	
		// The seasonal path is taken only when loadTableData has installed a seasonal model for a
		// seasonal variable.
		if(_tgv.isSeasonalData() && _manualEntryTable.getModel() instanceof SeasonalRecordTableModel)
		{
			SeasonalRecord sr = new SeasonalRecord();
			
			// The record's units follow the workspace's unit system.
			sr.setUnitSystem(ClientApp.Workspace().getUnitSystem());

			((SeasonalRecordTableModel) _manualEntryTable.getModel()).storeData(sr);
			
			return buildSeasonalContainer(sr);
		}
		
        PairedDataContainer newPdc = new PairedDataContainer();

        // Only the leading run of filled rows counts; see countManualRows.
        newPdc.numberOrdinates = countManualRows();
        newPdc.numberCurves = _manualEntryTable.getColumnCount() - 1;
        double[] xValues = new double[newPdc.numberOrdinates];
        for(int row = 0; row < newPdc.numberOrdinates; ++row)
        {
            xValues[row] = RMAIO.parseDouble(_manualEntryTable.getValueAt(row, 0));
        }
        newPdc.xOrdinates = xValues;
        
        /*
         * Set the paired data container's xunits
         */
        String xunits = _manualEntryTable.getColumnLabel(0);
        if(!UNDEFINED.equals(xunits))
        {
            newPdc.xunits = xunits;           
        }
        
        double[][] curves = new double[_manualEntryTable.getColumnCount() - 1][newPdc.numberOrdinates];
        
        int curveNum = 0;
        for(int col = 1; col < _manualEntryTable.getColumnCount(); ++col)
        {
            double[] curve = new double[newPdc.numberOrdinates];
            for(int row = 0; row < curve.length; ++row)
            {
                curve[row] = RMAIO.parseDouble(_manualEntryTable.getValueAt(row, col));
            }
            // The curve index is kept within the array of column count minus one.
            if(curveNum < curves.length)
            {
                curves[curveNum] = curve;
            }
            ++curveNum;
        }
        newPdc.yOrdinates = curves;
        
        if(_tgv != null)
        {
            // Labels and units are filled last, and this also resets numberCurves from the model's
            // column count.
            fillContainerLabels(_tgv, newPdc);
        }
        
        return newPdc;
    }


	/**
	 * Gives the container one label slot per column after the first, and one unit per dependent
	 * with the first dependent's unit as yunits. Expects at least one dependent and no more
	 * dependents than label slots, which holds when the grid has a column for each independent and
	 * dependent and at least one independent.
	 */
	private void fillContainerLabels(TableGlobalVariable tgv, PairedDataContainer newPdc)
	{
		newPdc.labels = new String[_manualEntryTable.getModel().getColumnCount() - 1];
        newPdc.labelsUsed = true;
        newPdc.numberCurves = newPdc.labels.length;
        
        List<NameValuePair<String>> drivers = tgv.getDependentList();
        
        newPdc.units = new String[drivers.size()];
        newPdc.yunits = drivers.get(0).getValue();
        for(int i = 0; i < drivers.size(); ++i)
        {
            String name = drivers.get(i).getName();
            String value = drivers.get(i).getValue();
            /*
             * Some TGVs don't fill out one or more of the table headers,
             * so one or more of the dependent vars is null. 
             */
            newPdc.labels[i] = (name != null ? name : "");
            newPdc.units[i] = (value != null ? value : "");
        }
	}

	/**
	 * Builds a one-curve container from a seasonal record: the record's times become x values.
	 * Example: times [1, 120] with values [5.0, 7.0] give xOrdinates [1.0, 120.0], numberOrdinates
	 * 2 and yOrdinates [[5.0, 7.0]].
	 */
	private PairedDataContainer buildSeasonalContainer(SeasonalRecord sr)
	{
		PairedDataContainer newPdc = new PairedDataContainer();
	
		// Labels come first, so numberCurves follows the grid's column count as in the plain path.
		fillContainerLabels(_tgv, newPdc);
	   
        /*
         * Set the paired data container's xunits
         */
        String xunits = _manualEntryTable.getColumnLabel(0);
        if(!UNDEFINED.equals(xunits))
        {
            newPdc.xunits = xunits;           
        }
        
        int[] times = sr.getTimeArray();
        double[] values = sr.getDataArray();
        
        newPdc.xOrdinates = new double[times.length];
        newPdc.numberOrdinates = times.length;
        
        for(int i = 0; i < times.length; ++i)
        {
            newPdc.xOrdinates[i] = times[i];
        }
        
        newPdc.yOrdinates = new double[1][values.length];
        
        System.arraycopy(values, 0, newPdc.yOrdinates[0], 0, values.length);

        return newPdc;
	}
	
	/**
	 * Counts rows from the top until column 1 parses to an undefined value, so with rows 0 to 2
	 * filled, row 3 blank and row 4 filled the result is 3 and row 4 is not saved. Reads column 1,
	 * so the grid needs at least two columns.
	 */
	private int countManualRows()
    {
        int count = 0;
        
        for(int i = 0; i < _manualEntryTable.getNumRows(); ++i)
        {
            double value = RMAIO.parseDouble(_manualEntryTable.getValueAt(i, 1));
            if(RMAConst.isUndefinedValue(value))
            {
                break;
            }
            ++count;
        }
        
        return count;
    }

	public void fillPanel(TableGlobalVariable tgv)
	{
        if(tgv == null)
        {
            return;
        }
        
        // Modified events are muted while loading; the finally block unmutes them and defers the
        // clearing of the modified state until after events the load has already queued.
        setIgnoreModifiedEvents(true);
		try
		{
			GlobalVariableData gvd = _dataset.getGlobalVariableData(tgv.getIndex(), tgv.getType());
			// A variable without a record gets a new one marked as non-DSS, so it opens in manual
			// mode.
			if(gvd == null)
			{
			    gvd = _dataset.createGVRecord(GlobalVariableType.TABLE, tgv.getIndex());
			    ((AltTableGlobalData) gvd).setIsDss(false);
			}
					
			if(gvd instanceof AltTableGlobalData)
			{
				AltTableGlobalData tgd = (AltTableGlobalData) gvd;
	
				// Paired data is reread only when the record has both a value and a non-empty
				// pathname.
				if(gvd.getValue() != null && tgd.getDSSPathname() != null && !tgd.getDSSPathname().isEmpty())
				{
					tgd.readPairedDataRecord(gvd.getValue());
				}
				
				// This searches the table-name list that is still loaded, before it is rebuilt
				// below.
				if(!tgd.isDSS() && gvd.getValue() != null && !gvd.getValue().isEmpty())
				{
					((RmaListModel<TableReference>) _tableNameComboBox.getModel()).getVector().stream().filter(tr -> matchesTableNameAlt(tgd, tr)).findFirst().ifPresent(this::setSelectedTableName);
				}
				
				
				// From here on _tgv is the new variable, which the load and layout helpers read.
				tgv.setGlobalVariableData(gvd);
				_tgv = tgv;

				// The combo is set to the loaded variable without running its listener.
				_ignoreSelection = true;
				_selectedTableGvCombo.setSelectedItem(tgv);

				RmaListModel<TableReference> model = new RmaListModel<>();
				
				List<TableReference> newEntries = findTableEntries(_system, _dataset, tgv);
				
				model.addAll(newEntries);
				
				_tableNameComboBox.setModel(model);
				
				// Selecting the matching entry fires onTableNameChanged, which loads the table
				// data. Manual Entry is selected first for a manual variable so that the load reads
				// the stored table.
				if(!tgd.isDSS())
				{
					_manualRadioButton.setSelected(true);
				}
				// With no reference whose toString matches the record's value, no table is
				// selected and updateEnabledState leaves blank grids.
				newEntries.stream().filter(tr -> matchesTableName(tgd, tr)).findFirst().ifPresent(this::selectTableName);
				
				_ignoreSelection = false;
								
				_dssFilePanel.fillPanel(tgv);

				// The group is cleared so that the click newly selects the mode's button; its
				// action listener then runs updateCardPanel. doClick(0) clicks without a press
				// delay.
				_radioButtonGroup.clearSelection();
				
				if(tgd.isDSS())
				{
					_dssRadioButton.doClick(0);
				}
				else
				{
					_manualRadioButton.doClick(0);
					// In manual mode the DSS sub-panel is emptied.
					_dssFilePanel.clearPanel();
				}
				
				updateCardPanel();
				
				// Shows the grid or the two-variable panel according to the table type.
				updateTableLayout(tgv);
				
				// Each loaded variable starts with edits disabled.
				_allowEditsCheckbox.setSelected(false);
				commitEdits();
				updateEnabledState();
				
				_descriptionTextField.setText(tgv.getDescription());
				// The description comes from the variable and is shown read-only.
				_descriptionTextField.setEditable(false);

				this.repaint();
	        }
        }
        finally
        {
            SwingUtilities.invokeLater(this::clearModifiedState);
            setIgnoreModifiedEvents(false);
        }
    }
	
    void updateEnabledState()
    {
        // With no table selected, both grids are reset: the two-variable panel loses its headers
        // and data, and the simple grid gets a new model with two blank columns and 10 empty rows,
        // which also drops any seasonal model.
        boolean validSelection = _tableNameComboBox.getSelectedIndex()>=0;
        
        if(!validSelection)
        {
            _complexTablePanel.setDataTableDependentHeader("");
            _complexTablePanel.setDataTableIndependentHeader("");
            _complexTablePanel.setHeaderTableHeader("");
            _complexTablePanel.clear();
            
            _manualEntryTable.setModel(new RmaTableModel(new String[] {"",""}));
            _manualEntryTable.appendRows(10);
        }
        
        boolean editing = _allowEditsCheckbox.isSelected();
        
        // Each grid is enabled only with both a selected table and Allow Edits checked; the
        // checkbox itself needs a selected table.
        _complexTablePanel.setEnabled(validSelection && editing);
        _simpleTablePanel.setEnabled(validSelection && editing);
        _allowEditsCheckbox.setEnabled(validSelection);
    }

    /**
     * Loads the selected reference's data into the view for the variable's table type:
     * two-variable lookups go to the paired-values panel, seasonal variables to a seasonal model,
     * and the rest to the plain grid.
     */
    private void loadTableData(TableGlobalVariable tgv, AltTableGlobalData alternativeTGD)
    {
        Object selectedItem = _tableNameComboBox.getSelectedItem();
        
        if(selectedItem instanceof TableReference)
        {
            if(tgv.getTableType()==TableType.TWOVARIABLELOOKUP)
            {
                fillComplexTable(getPairedDataContainer((TableReference) selectedItem), tgv);
                setComplexTableHeaders(tgv);
            }
            else
            {
                PairedDataContainer pdc = getPairedDataContainer((TableReference) selectedItem);
                
                if(tgv.isSeasonalData() && pdc != null)
                {
                    SeasonalRecord sr = new SeasonalRecord();
                    
                    sr.setUnitSystem(ServiceLookup.getUnitsDisplayService().getDisplayUnitsSystem());
                    
                    // Seasonal x values are truncated to int, so 45.9 becomes 45, and only the
                    // first curve is used.
                    double[] x = pdc.getXOridnates();
                    int[] pss = new int[x.length];
                    for(int i = 0; i < pss.length; ++i)
                    {
                        pss[i] = (int) x[i];
                    }
                    sr.setArrays(pss, pdc.getYOridnates()[0]);
                    
                    TableModel model = _manualEntryTable.getModel();
                    // The grid keeps its model when it is already seasonal; otherwise a seasonal
                    // model replaces the plain one.
                    if(!(model instanceof SeasonalRecordTableModel))
                    {
                        model = new SeasonalRecordTableModel();
                        _manualEntryTable.setModel(model);
                    }
            
                    ((SeasonalRecordTableModel)model).setSeasonalRecord(sr, "");
                    setupManualTableColumns(tgv);
                    return;
                }
                
                // Reached also when the seasonal read returned null, and fillManualTable then
                // leaves the grid empty.
                fillManualTable(getPairedDataContainer((TableReference) selectedItem));
                setupManualTableColumns(tgv);
            }
        }
    }
    
    public PairedDataContainer getPairedDataContainer(TableReference ref)
	{
        PairedDataContainer pdc = null;
		try
		{
			// Reads only in manual mode with a loaded variable and a reference; in every other
			// case the result is null.
			if(_manualRadioButton.isSelected() && ref!=null && _tgv != null)
			{
                String tableName = ref.getTableLabel();
                String dssFileName = ref.getTableSource();
                
                // A missing source file or an empty label returns null without reading.
                if(dssFileName == null || tableName.isEmpty())
                {
                    return null;
                }
                
                DSSIdentifier id = new DSSIdentifier(dssFileName, tableName);
		
				pdc = _dataset.getDSSFileManager().readPairedDataContainer(id);
				
				// A container with no curves counts as no data.
				if(pdc != null && pdc.numberCurves == 0)
				{
				    pdc = null;
				}
			}
		}
		catch(RemoteException e)
		{
			// A remote failure is printed and treated as no data.
			e.printStackTrace();
			return null;
		}
		
		return pdc;
	}
	
	private void updateTableLayout(TableGlobalVariable tgv)
    {
        CardLayout cl = (CardLayout) _tableCardPanel.getLayout();
        
        // Shows the two-variable panel only for TWOVARIABLELOOKUP; every other type uses the
        // simple grid.
        if(tgv.getTableType() == TableType.TWOVARIABLELOOKUP)
        {
            cl.show(_tableCardPanel, COMPLEX_TABLE_PANEL);
        }
        else
        {
            cl.show(_tableCardPanel, SIMPLE_TABLE_PANEL);
        }
        ((RmaTableModel) _manualEntryTable.getModel()).fireTableDataChanged();

    }

    /**
     * Lays out the grid with one column per independent and then per dependent, each mapped to its
     * parameter id (-2 when unknown), at least 10 rows, a viewport 10 rows high, Independent and
     * Dependent header groups, and date or double editors.
     */
    private void setupManualTableColumns(TableGlobalVariable tgv)
    {
    	int[] paramIds;
        List<NameValuePair<String>> independents = tgv.getIndependentList();
        List<NameValuePair<String>> dependents = tgv.getDependentList();
        
        List<String> columnNames = new ArrayList<>();
        columnNames.addAll(buildColumnHeaders(independents));
        columnNames.addAll(buildColumnHeaders(dependents));
        _colCount = columnNames.size();

        List<String> paramNames = independents.stream().map(NameValuePair::getValue).collect(Collectors.toList());
        paramNames.addAll(dependents.stream().map(NameValuePair::getValue).collect(Collectors.toList()));
       
    	// Each column gets the parameter id of its value, in the same order as the headers.
    	List<Integer> lookupParameterIds = paramNames.stream().map(AltGlobalTablePanel::lookupParameterId).collect(Collectors.toList());
    	paramIds = lookupParameterIds.stream().mapToInt(i -> (int)i).toArray();
    	
		_manualEntryTable.setNumColumns(columnNames.size());
        // Rows are topped up to 10 but never removed, so a longer loaded table keeps all of its
        // rows.
        if(_manualEntryTable.getRowCount() < 10)
		{
        	_manualEntryTable.setNumRows(10);
		}
        
        _manualEntryTable.getPreferredScrollableViewportSize().setSize(_manualEntryTable.getPreferredScrollableViewportSize().width - 5,(10 * _manualEntryTable.getRowHeight()));
        
        RmaTableModel model = (RmaTableModel) _manualEntryTable.getModel();
        model.setUnitSystem(ServiceLookup.getUnitsDisplayService().getDisplayUnitsSystem());
        model.setColumnNames(toStringArray(columnNames));
        model.fireTableStructureChanged();

        TableColumnModel cm = _manualEntryTable.getColumnModel();
        
        // A grid with no columns stops here, because the grouping below reads columns 0 and 1.
        if(cm.getColumnCount() <= 0)
        {
            return;
        }
        
        GroupableTableHeader header = (GroupableTableHeader) _manualEntryTable.getTableHeader();
        ColumnGroup left = new ColumnGroup(new UnitsHeaderRenderer(), "Independent");
        ColumnGroup right = new ColumnGroup(new UnitsHeaderRenderer(), "Dependent");
       
        TableType tableType = tgv.getTableType();
        TableColumn col1 = cm.getColumn(0);
        col1.setHeaderRenderer(new UnitsHeaderRenderer());
        TableColumn col2 = cm.getColumn(1);
        // Columns 1 through the dependent count get units renderers, on top of column 0's.
        for(int i = 0; i < dependents.size(); ++i)
        {
            cm.getColumn(i + 1).setHeaderRenderer(new UnitsHeaderRenderer());
        }
        
        // SIMPLELOOKUPTABLE groups column 0 as independent and column 1 as dependent. REPORT groups column 0
        // as independent and every dependent column after it as dependent. TWOVARIABLELOOKUP
        // groups columns 0 and 1 as independent and column 2 as dependent.
        switch(tableType)
        {
            case SIMPLELOOKUPTABLE:
                left.add(col1);
                right.add(col2);
                break;
            case REPORT:
                left.add(col1);
                for(int i = 0; i < dependents.size(); ++i)
                {
                    right.add(cm.getColumn(i + 1));
                }
                break;
            case TWOVARIABLELOOKUP:
                left.add(col1);
                left.add(col2);
                right.add(cm.getColumn(2));
                break;
            default:
                break;
        }
        
        header.addColumnGroup(left);
        header.addColumnGroup(right);
        
        int idx = 0;
        // For seasonal variables column 0 takes dates in DDMMM form; every other column takes
        // doubles.
        if(tgv.isSeasonalData())
        {
        	_manualEntryTable.setDateCellEditor(0, "DDMMM");
        	idx = 1;
        }
        for(int i = idx; i < _manualEntryTable.getColumnCount(); ++i)
        {
			_manualEntryTable.setDoubleCellEditor(i);
        }
        _manualEntryTable.setColumnParameters(paramIds);
    }
    
    /**
     * Passes the paired-values panel three parameter ids: the first and second independents and
     * the first dependent, each -1 when absent and -2 when not a known parameter.
     */
    private void fillComplexTable(PairedDataContainer pdc, TableGlobalVariable tgv)
    {
        int columnOnePosId = -1;
        int columnTwoPosId = -1;
        int columnThreePosId = -1;
        List<NameValuePair<String>> independents = tgv.getIndependentList();
        if(!independents.isEmpty())
        {
            columnOnePosId = lookupParameterId(independents.get(0).getValue());
        }
        if(independents.size() > 1)
        {
            columnTwoPosId = lookupParameterId(independents.get(1).getValue());
            
        }
        List<NameValuePair<String>> dependents = tgv.getDependentList();
        if(!dependents.isEmpty())
        {
            columnThreePosId = lookupParameterId(dependents.get(0).getValue());
        }
        
        _complexTablePanel.fillPanel(pdc, columnOnePosId, columnTwoPosId, columnThreePosId);
    }
    
    /**
     * Labels the paired-values panel from the first independent (header table), second independent
     * and first dependent (data table); a date-valued entry keeps id -1 because buildHeaderText
     * leaves it unset.
     */
    private void setComplexTableHeaders(TableGlobalVariable tgv)
    {
        List<NameValuePair<String>> independents = tgv.getIndependentList();
        if(!independents.isEmpty())
        {
            String header;
            int[] thePosId = new int[1];
            thePosId[0] = -1;
            header = buildHeaderText(independents.get(0), thePosId);
            _complexTablePanel.setHeaderTableHeader(header);
            _complexTablePanel.setHeaderTableParamId(thePosId[0]);
        }
        if(independents.size() > 1)
        {
            String header;
            int[] thePosId = new int[1];
            thePosId[0] = -1;
            header = buildHeaderText(independents.get(1), thePosId);
            _complexTablePanel.setDataTableIndependentHeader(header);
            _complexTablePanel.setDataTableIndependentParamId(thePosId[0]);
        }
        List<NameValuePair<String>> dependents = tgv.getDependentList();
        if(!dependents.isEmpty())
        {
            String header;
            int[] thePosId = new int[1];
            thePosId[0] = -1;
            header = buildHeaderText(dependents.get(0), thePosId);
            _complexTablePanel.setDataTableDependentHeader(header);
            _complexTablePanel.setDataTableDependentParamId(thePosId[0]);
        }
    }
    
    /**
     * Builds the header text for the passed in NameValuePair. For values other than
     * the seasonal date and date identifiers, posId[0] is set to the parameter id of
     * the value, or -2 if the value is not a known parameter.
     * @param nvp
     * @param posId
     * @return the header text
     */
    private String buildHeaderText(NameValuePair<String> nvp, int[] posId)
    {
        String header;
        String name = nvp.getName();
        String value = nvp.getValue();
        
        // Example: a pair named Stage gets "Stage (%S)" when its value is a known parameter, and
        // "Stage (value)" with the value text when it is not.
        if("Seasonal Date".equals(value))
        {
            header = name.concat(" (Season Start Day)");
        }
        else if("Date".equals(value))
        {
            header = name.concat(" (Date)");
        }
        else
        {
            posId[0] = lookupParameterId(value);
            if(posId[0] == -2)
            {
                header = name.concat(" (" + value + ")");
            }
            else
            {
                header = name.concat(" (%S)");
            }
        }
        
        return header;
    }
    
    /**
     * Looks up and returns the parameter id for the passed in parameter name.
     * If the name is not a valid parameter it returns -2.
     * @param paramName
     * @return the parameter id
     */
    private static int lookupParameterId(String paramName)
    {
    	  try
    	  {
    		  // An unknown name makes the Parameter constructor throw, which becomes -2.
    		  return (new Parameter(paramName)).getParameterId();
    	  }
    	  catch(DataSetIllegalArgumentException e)
    	  {
    		  return -2;
    	  }
    }
    
    private List<String> buildColumnHeaders(List<NameValuePair<String>> dependent)
    {
        List<String> result = new ArrayList<>();
        for(NameValuePair<String> nvp : dependent)
        {
            // A null entry is replaced by a blank pair, so the header list always matches the
            // input list in length.
            if(nvp == null)
            {
                // Blank header label
                nvp = new NameValuePair<>("", "");
            }
            int[] thePosId = new int[1];
            thePosId[0] = -1;
            result.add(buildHeaderText(nvp, thePosId));
        }
        
        return result;
    }
    
	private void fillManualTable(PairedDataContainer pdc)
    {
        // Clears the grid first; a null or empty container leaves it empty.
        _manualEntryTable.deleteCells();
        
        if(pdc == null || pdc.numberOrdinates == 0)
        {
            return;
        }
            
        double[] x = pdc.xOrdinates;
        double[][] y = pdc.yOrdinates;

        // append rows enough to display all paired values
        
        for(int rowCnt = 0; rowCnt < x.length; ++rowCnt)
        {
            Vector<Object> rowValues = new Vector<>();
            
            // Negative infinity marks a missing value and is shown as an empty cell. Example: x
            // [1, 2] with one curve [10, -inf] gives rows [1.0, 10.0] and [2.0, ""].
            if(x[rowCnt] == Double.NEGATIVE_INFINITY)
            {
                rowValues.add("");
            }
            else
            {
                rowValues.add(x[rowCnt]);
            }
            for(int colCnt = 0; colCnt < y.length; ++colCnt)
            {
                if(y[colCnt][rowCnt] == Double.NEGATIVE_INFINITY)
                {
                    rowValues.add("");
                }
                else
                {
                    rowValues.add(y[colCnt][rowCnt]);
                }
            }
            // Each row holds the x value followed by one value per curve.
            _manualEntryTable.appendRow(rowValues);
        }
        
        /*
         * Commit the edit
         */
        _manualEntryTable.commitEdit(true);
    }

    private String[] toStringArray(List<String> values)
    {
        String[] strings = new String[values.size()];
        
        for(int i = 0; i < values.size(); ++i)
        {
            strings[i] = values.get(i);
        }
        
        return strings;
    }

    @Override
	public String getTabname()
	{
		return TAB_NAME;
	}

	@Override
	public boolean savePanel(NamedType type)
	{
		// A type that isn't an alternative counts as a successful save with nothing written.
		boolean result = true;
		
		if(type instanceof RssAlt)
		{
			result = savePanel((RssAlt) type);
		}
		
		return result;
	}

    TableGlobalVariable getTableGlobalVariable()
    {
        return _tgv;
    }

    String getDescription()
    {
        return _descriptionTextField.getText();
    }
    
    void updateComplexColumnWidths()
    {
        _complexTablePanel.updateColumnWidths();
    }

    /** the table the values are typed into */
    RmaJTable getTable()
    {
        return _manualEntryTable;
    }

    DSSListSelector getDssSelector()
    {
        return _dssFilePanel.getSelector();
    }
    
    /**
     * Clears this panel's flag and the owning dialog's as well, because setModified(false) does
     * not reach parents.
     */
    private void clearModifiedState()
    {
        setModified(false);
        if(_parent != null)
        {
            ((RmaJDialog) _parent).setModified(false);
        }
    }
    
    private void selectTableName(TableReference tr)
    {
        // Selecting fires the combo's action listener, which loads the table's data.
        _tableNameComboBox.setSelectedItem(tr);
    }
    
    private static boolean matchesTableName(AltTableGlobalData tgd, TableReference tr)
    {
        // Matches when the reference's toString equals the record's value, ignoring case.
        return tr.toString().equalsIgnoreCase(tgd.getValue());
    }

    private void setSelectedTableName(TableReference tr)
    {
        _tableNameComboBox.setSelectedItem(tr);
    }
    
    private static boolean matchesTableNameAlt(AltTableGlobalData tgd, TableReference tr)
    {
        return tr.toString().equalsIgnoreCase(tgd.getValue());
    }
    
    /**
     * Yes saves the current variable and then loads the selected one; a failed save shows an error
     * and loads nothing. No discards the changes and loads the selection. Cancel, or closing the
     * prompt, silently puts the combo back on tgv.
     */
    private void confirmSaveChanges(Object selected, TableGlobalVariable tgv)
    {
        // The message names _tgv, the variable currently loaded.
        int ok = JOptionPane.showConfirmDialog(this, new JLabel(_tgv.getName() + " was modified. Save changes?"), "Save Changes", JOptionPane.YES_NO_CANCEL_OPTION);
        
        if(ok == JOptionPane.YES_OPTION)
        {
            try
            {
                if(!saveTableVariable(_tgv))
                {
                    throw new IllegalArgumentException("Failed to save " + _tgv.getName());
                }
                fillPanel((TableGlobalVariable) selected);
            }
            catch(NoTableSelectedException | IllegalArgumentException e)
            {
                JOptionPane.showMessageDialog(this, e.getMessage(), "Save Failed", JOptionPane.ERROR_MESSAGE);
            }
        }
        else if(ok == JOptionPane.NO_OPTION)
        {
            fillPanel((TableGlobalVariable) selected);
        }
        else
        {
            // The listener is muted so that restoring the old selection doesn't raise the prompt
            // again.
            _ignoreSelection = true;
            _selectedTableGvCombo.setSelectedItem(tgv);
            _ignoreSelection = false;
        }
    }

    private void onCommitAction(ActionEvent e)
    {
        commitEdits();
    }

    private void onNewTableAction(ActionEvent e)
    {
        showNewTableDialog();
    }

    private void onTableNameAction(ActionEvent e)
    {
        onTableNameChanged();
    }

    private void onDssRadioAction(ActionEvent e)
    {
        updateCardPanel();
    }

    private void onManualRadioAction(ActionEvent e)
    {
        updateCardPanel();
    }
    
    /**
     * Gives the grid's background override access to the card panel, whose background marks cells
     * that are not editable.
     */
    static RmaJPanel getCardPanel(AltGlobalTablePanel testObject)
    {
        return testObject._cardPanel;
    }
}
