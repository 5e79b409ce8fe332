/*
 * Provides a dialog for defining what an independent variable is a function of: date, date and
 * time, a model variable, an external time series, a state variable, a global variable or a
 * two-variable rule. Constructor flags or a dialog-type code choose which function names the combo
 * box offers. buildControls lays out a label and combo row, a card panel with one detail card per
 * function name, and a command button row. Selecting a combo item brings forward the card of the
 * same name. setNetwork must run before setIndependentVariable, because loading looks up elements,
 * records and variables through the stored network; getIndependentVariable reads the edited result
 * back.
 */
package hec.rss.client;

import hec.model.ModelVariable;
import hec.model.TSRecordProxy;
import hec.rss.model.Element;
import hec.rss.model.IndependentVariable;
import hec.rss.model.RssModelVariableSet;
import hec.rss.model.RssSystem;
import hec.rss.model.StateVariable;
import hec.rss.model.globalvariable.GlobalVariable;

import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJDialog;
import rma.swing.RmaJPanel;
import rma.swing.list.RmaListModel;

/**
 * Rows are counted in _yPosition so an optional extra panel can sit above the function row. The
 * boolean type flags choose the function list, and only the zone and stage flags create a
 * two-variable card.
 */
public class IndependentVariableDialog extends RmaJDialog
{
    /**
     * Each function name serves as a combo item, as the CardLayout key of its detail card, and as
     * the string compared in getReleaseFunctionIndex and isValidDialog, so any change to the text
     * must keep all three uses in step.
     */
    public static final String DATE_FUNCTION_TYPE = "Date";
    public static final String DATE_TIME_FUNCTION_TYPE = "Date and Time";
    public static final String MODEL_VARIABLE_FUNCTION_TYPE = "Model Variable";
    public static final String TIME_SERIES_FUNCTION_TYPE = "External Variable";
    public static final String STATE_VARIABLE_TYPE = "State Variable";
    public static final String TWO_VARIABLE_TYPE = "Two Variable";
    public static final String GLOBAL_VARIABLE_TYPE = "Global Variable";
    
    /**
     * Codes accepted by setDialogType; any other value gets the same flags as DIALOG_TYPE_RELEASE.
     */
    public static final int DIALOG_TYPE_RELEASE = 0;
    public static final int DIALOG_TYPE_ZONE = 1;
    public static final int DIALOG_TYPE_STAGE = 2;
    public static final int DIALOG_TYPE_OPSUPPORT = 3;
    public static final int DIALOG_TYPE_INDUCEDSURCHARGE = 4;
    
    /**
     * Per-type function lists; buildControls picks one and its order becomes the combo order, so
     * the first entry is what setNetwork selects.
     */
    protected final static String[] INDUCEDSURCHARGE_FUNCTIONS = new String[]
    {
    	MODEL_VARIABLE_FUNCTION_TYPE,
    	TIME_SERIES_FUNCTION_TYPE
    };
    
    /**
     * Besides being the default list, RELEASE_FUNCTIONS supplies the fallback card in
     * releasefunctionComboChanged and is the filter that setAllowableSelections matches names
     * against; it has no two-variable entry.
     */
    protected static String[] RELEASE_FUNCTIONS = new String[]
    {
        DATE_FUNCTION_TYPE, 
        DATE_TIME_FUNCTION_TYPE,
        MODEL_VARIABLE_FUNCTION_TYPE,
        STATE_VARIABLE_TYPE, 
        GLOBAL_VARIABLE_TYPE,
        TIME_SERIES_FUNCTION_TYPE
    };
    
    protected static String[] ZONE_FUNCTIONS = new String[]
    {
        DATE_FUNCTION_TYPE, 
        DATE_TIME_FUNCTION_TYPE, 
        MODEL_VARIABLE_FUNCTION_TYPE,
        STATE_VARIABLE_TYPE, 
        TWO_VARIABLE_TYPE, 
        GLOBAL_VARIABLE_TYPE, 
        TIME_SERIES_FUNCTION_TYPE
    };
    
    protected static String[] STAGE_FUNCTIONS = new String[]
    {
        MODEL_VARIABLE_FUNCTION_TYPE, 
        STATE_VARIABLE_TYPE, 
        GLOBAL_VARIABLE_TYPE, 
        TWO_VARIABLE_TYPE, 
        TIME_SERIES_FUNCTION_TYPE
    };
    
    protected static String[] OPSUPPORT_FUNCTIONS = new String[]
    {
        MODEL_VARIABLE_FUNCTION_TYPE, 
        STATE_VARIABLE_TYPE,
        GLOBAL_VARIABLE_TYPE, 
        TIME_SERIES_FUNCTION_TYPE
    };

    /**
     * The selected string here decides the visible card, the type code from
     * getReleaseFunctionIndex and the validation branch in isValidDialog.
     */
    protected RmaJComboBox<String> _releaseFunctionCombo;
    protected IndependentVariableDialog$ModelVariablePanel _modelVariablePanel;
    protected TimeSeriesPanel _timeSeriesPanel;
    protected StateVariablePanel _stateVariablePanel;
    protected IndependentVariableDialog$GlobalVariablePanel _globalVariablePanel;
    
    private JPanel _cardPanel;
    /**
     * Stays null unless the dialog is a zone or stage type, so code that touches it either checks
     * those flags or relies on TWO_VARIABLE_TYPE being selectable only in those lists.
     */
    private TwoVariablePanel _twoVariablePanel;
    /**
     * Remains null unless buildControls(RmaJPanel) supplied a panel.
     */
    private RmaJPanel _extraPanel = null;
    private ButtonCmdPanel _cmdPanel;
    private JLabel _variableTypeLabel;
    /**
     * Written only through the static setCanceled accessor.
     */
    private boolean _canceled;
    private RssSystem _network;
    /**
     * Noun placed at the start of the function label; it stays "Release" unless a constructor
     * supplies another.
     */
    private String _ivFunctionType = "Release";
    private boolean _isStorageZone = false;
    private boolean _isStage = false;
    private boolean _isOpSupport = false;
	private boolean _isInducedSurcharge = false;
    /**
     * Turns on define-zone handling for external variables in setIndependentVariable; it becomes
     * true only for the zone type code or through the tsCheckBoxBool constructor argument.
     */
    private boolean _isTimeSeries = false;
    /**
     * Records whether the loaded external variable had its option flag on; getIndependentVariable
     * copies it into the result, and setTimeSeriesChecked can change it from outside.
     */
    private boolean _isTimeSeriesChecked = false;
    /**
     * Next free GridBag row. Each placed row advances it, so an extra panel added first pushes the
     * label and combo down one row.
     */
    private int _yPosition = 0;
    /**
     * Static, so it is shared by every dialog. Each constructor replaces it with a new table
     * holding the same five ids mapped to their model variables, so getDisallowedVariableTable
     * returns the copy built by the latest constructor.
     */
    private static Hashtable<Integer, ModelVariable> _disallowedVariableTable;
    
    /**
     * Sets the type but does not call buildControls, so the combo and panels stay null until
     * buildControls(RmaJPanel) or buildControls() runs. Until then only null-checking methods such
     * as setTSOptionVisible can be called.
     */
    public IndependentVariableDialog(Dialog dialog, int dialogType)
    {
        super(dialog);
        _disallowedVariableTable = new Hashtable<Integer, ModelVariable>();
        _disallowedVariableTable.put(new Integer(112),
        	RssModelVariableSet.getModelVariable(112));
        _disallowedVariableTable.put(new Integer(86),
        	RssModelVariableSet.getModelVariable(86));
       	_disallowedVariableTable.put(new Integer(102),
        	RssModelVariableSet.getModelVariable(102));
        _disallowedVariableTable.put(new Integer(16),
        	RssModelVariableSet.getModelVariable(16));
        _disallowedVariableTable.put(new Integer(47),
        	RssModelVariableSet.getModelVariable(47));
        getContentPane().setLayout(new GridBagLayout());
        setDialogType (dialogType);
    }
    
    /**
     * The boolean goes straight to the superclass. With no type given, every flag keeps its false
     * default, so the release list is shown.
     */
    public IndependentVariableDialog(Frame frame, boolean dialog)
    {
        super(frame, dialog);
        _disallowedVariableTable = new Hashtable<Integer, ModelVariable>();
        _disallowedVariableTable.put(new Integer(112),
        	RssModelVariableSet.getModelVariable(112));
        _disallowedVariableTable.put(new Integer(86),
        	RssModelVariableSet.getModelVariable(86));
       	_disallowedVariableTable.put(new Integer(102),
        	RssModelVariableSet.getModelVariable(102));
        _disallowedVariableTable.put(new Integer(16),
        	RssModelVariableSet.getModelVariable(16));
        _disallowedVariableTable.put(new Integer(47),
        	RssModelVariableSet.getModelVariable(47));
        getContentPane().setLayout(new GridBagLayout());
        buildControls();
    }

    public IndependentVariableDialog(Dialog dialog, boolean modal)
    {
        super(dialog, modal);
        _disallowedVariableTable = new Hashtable<Integer, ModelVariable>();
        _disallowedVariableTable.put(new Integer(112),
        	RssModelVariableSet.getModelVariable(112));
        _disallowedVariableTable.put(new Integer(86),
        	RssModelVariableSet.getModelVariable(86));
       	_disallowedVariableTable.put(new Integer(102),
        	RssModelVariableSet.getModelVariable(102));
        _disallowedVariableTable.put(new Integer(16),
        	RssModelVariableSet.getModelVariable(16));
        _disallowedVariableTable.put(new Integer(47),
        	RssModelVariableSet.getModelVariable(47));
        getContentPane().setLayout(new GridBagLayout());
        buildControls();
    }

    /**
     * Forces a storage-zone dialog, which builds the zone list and the two-variable card.
     * tsCheckBoxBool sets _isTimeSeries, and ivFunctionType replaces the label noun.
     */
    public IndependentVariableDialog(Dialog dialog, boolean modal, boolean tsCheckBoxBool, String ivFunctionType)
    {
        super(dialog, modal);
        _disallowedVariableTable = new Hashtable<Integer, ModelVariable>();
        _disallowedVariableTable.put(new Integer(112),
        	RssModelVariableSet.getModelVariable(112));
        _disallowedVariableTable.put(new Integer(86),
        	RssModelVariableSet.getModelVariable(86));
       	_disallowedVariableTable.put(new Integer(102),
        	RssModelVariableSet.getModelVariable(102));
        _disallowedVariableTable.put(new Integer(16),
        	RssModelVariableSet.getModelVariable(16));
        _disallowedVariableTable.put(new Integer(47),
        	RssModelVariableSet.getModelVariable(47));
		_isStorageZone = true;
		_isStage = false;
        _isTimeSeries = tsCheckBoxBool; 
        _ivFunctionType = ivFunctionType;
        getContentPane().setLayout(new GridBagLayout());
        buildControls();
    }

    public IndependentVariableDialog(Frame frame, boolean modal, int dialogType, String ivFunctionType)
    {
        super(frame, modal);
        _disallowedVariableTable = new Hashtable<Integer, ModelVariable>();
        _disallowedVariableTable.put(new Integer(112),
        	RssModelVariableSet.getModelVariable(112));
        _disallowedVariableTable.put(new Integer(86),
        	RssModelVariableSet.getModelVariable(86));
       	_disallowedVariableTable.put(new Integer(102),
        	RssModelVariableSet.getModelVariable(102));
        _disallowedVariableTable.put(new Integer(16),
        	RssModelVariableSet.getModelVariable(16));
        _disallowedVariableTable.put(new Integer(47),
        	RssModelVariableSet.getModelVariable(47));
        // The flags and label noun must be set before buildControls, which reads the flags to
        // choose the list and reads _ivFunctionType for the label text.
        setDialogType (dialogType);
        _ivFunctionType = ivFunctionType; 
        getContentPane().setLayout(new GridBagLayout());
        buildControls();
    }

    public IndependentVariableDialog(Dialog dialog, boolean modal, int dialogType, String ivFunctionType)
    {
        super(dialog, modal);
        _disallowedVariableTable = new Hashtable<Integer, ModelVariable>();
        _disallowedVariableTable.put(new Integer(112),
        	RssModelVariableSet.getModelVariable(112));
        _disallowedVariableTable.put(new Integer(86),
        	RssModelVariableSet.getModelVariable(86));
       	_disallowedVariableTable.put(new Integer(102),
        	RssModelVariableSet.getModelVariable(102));
        _disallowedVariableTable.put(new Integer(16),
        	RssModelVariableSet.getModelVariable(16));
        _disallowedVariableTable.put(new Integer(47),
        	RssModelVariableSet.getModelVariable(47));
        setDialogType (dialogType);
        _ivFunctionType = ivFunctionType; 
        getContentPane().setLayout(new GridBagLayout());
        buildControls();
    }

	/**
	 * Release and unknown codes clear all five flags; each other code sets one flag, and the zone
	 * code also sets _isTimeSeries. Every branch writes all five flags, so a later call fully
	 * replaces an earlier type. However, the list and the two-variable card are fixed once
	 * buildControls has run.
	 */
	protected void setDialogType(int dialogType)
	{
		if (dialogType == DIALOG_TYPE_RELEASE)
		{
			_isStorageZone = false;
			_isStage = false;
			_isOpSupport = false;
            _isTimeSeries = false;
            _isInducedSurcharge = false;
		}
		else if (dialogType == DIALOG_TYPE_ZONE)
		{
			_isStorageZone = true;
			_isStage = false;
			_isOpSupport = false;
            _isTimeSeries = true;
            _isInducedSurcharge = false;
		}
		else if (dialogType == DIALOG_TYPE_STAGE)
		{
			_isStorageZone = false;
			_isStage = true;
			_isOpSupport = false;
			_isInducedSurcharge = false;
            _isTimeSeries = false;
		}
		else if (dialogType == DIALOG_TYPE_OPSUPPORT)
		{
			_isStorageZone = false;
			_isStage = false;
			_isOpSupport = true;
            _isTimeSeries = false;
            _isInducedSurcharge = false;
		}
        else if (dialogType == DIALOG_TYPE_INDUCEDSURCHARGE)
        {
            _isStorageZone = false;
            _isStage = false;
            _isOpSupport = false;
            _isInducedSurcharge = true;
            _isTimeSeries = false;
        }
        
		else
		{
			_isStorageZone = false;
			_isStage = false;
			_isOpSupport = false;
            _isTimeSeries = false;	
            _isInducedSurcharge = false;
		}
	}
	
    /**
     * Places the caller's panel across four columns in the current row, advances the row, and then
     * builds the standard controls beneath it. It suits the owner-and-type constructor, which does
     * not build controls itself.
     */
    protected void buildControls(RmaJPanel panel)
    {
        _extraPanel = panel;
        GridBagConstraints gbcExtra = new GridBagConstraints();
        gbcExtra.gridx = 0;
        gbcExtra.gridy = _yPosition;
        gbcExtra.gridwidth = 4;
        gbcExtra.anchor = GridBagConstraints.NORTHWEST;
        gbcExtra.fill = GridBagConstraints.HORIZONTAL;
        gbcExtra.insets = RmaInsets.insets(5, 5, 5, 5);
        getContentPane().add(_extraPanel, gbcExtra);
        _yPosition++;

        buildControls();
    }
    
    protected void buildControls()
    {
    	
        // The frame's close button does nothing by itself; the window adapter registered at the
        // end of this method handles close requests instead.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        setTitle("Independent Variable Definition");

        // Create the function type label and combo box.
        _variableTypeLabel = new JLabel(_ivFunctionType + " is a Function of :");
        // setVariableTypeLabel can later replace both this text and this mnemonic.
        _variableTypeLabel.setDisplayedMnemonic('R');

        GridBagConstraints gbcLabel = new GridBagConstraints();
        gbcLabel.gridx = 0;
        gbcLabel.gridy = _yPosition;
        gbcLabel.gridwidth = 1;
        gbcLabel.anchor = GridBagConstraints.WEST;
        gbcLabel.fill = GridBagConstraints.NONE;
        gbcLabel.insets = RmaInsets.insets(5, 5, 0, 5);
        getContentPane().add(_variableTypeLabel, gbcLabel);

        // Zone takes precedence over stage, stage over op-support, and op-support over induced
        // surcharge; with no flag set, the release list is used. For example, the
        // Dialog/boolean/boolean/String constructor sets zone, giving the seven ZONE_FUNCTIONS
        // entries with Date first.
        String[] allowableFunctions = RELEASE_FUNCTIONS;
        if (_isStorageZone)
        {
            allowableFunctions = ZONE_FUNCTIONS;
        }
        else if (_isStage) 
        {
            allowableFunctions = STAGE_FUNCTIONS;
        }
        else if (_isOpSupport)
        {
            allowableFunctions = OPSUPPORT_FUNCTIONS;
        }
        else if (_isInducedSurcharge)
        {
            allowableFunctions = INDUCEDSURCHARGE_FUNCTIONS;
        }        
        _releaseFunctionCombo = new RmaJComboBox(allowableFunctions);
        _variableTypeLabel.setLabelFor(_releaseFunctionCombo);

        GridBagConstraints gbcCombo = new GridBagConstraints();
        gbcCombo.gridx = 1;
        gbcCombo.gridy = _yPosition;
        gbcCombo.gridwidth = 1;
        gbcCombo.anchor = GridBagConstraints.WEST;
        gbcCombo.fill = GridBagConstraints.HORIZONTAL;
        gbcCombo.insets = RmaInsets.insets(5, 5, 0, 5);
        getContentPane().add(_releaseFunctionCombo, gbcCombo);
        
        // The label and combo share one row. The card panel takes the next row with all spare
        // space (both weights 1.0), and the command panel sits on the row below it.
        _yPosition++;

        // Create the property card panel.
        _cardPanel = new JPanel(new CardLayout());
        _cardPanel.setBorder(BorderFactory.createEtchedBorder());

        GridBagConstraints gbcProperty = new GridBagConstraints();
        gbcProperty.gridx = 0;
        gbcProperty.gridy = _yPosition;
        gbcProperty.gridwidth = 2;
        gbcProperty.weightx = 1.0;
        gbcProperty.weighty = 1.0;
        gbcProperty.anchor = GridBagConstraints.NORTHWEST;
        gbcProperty.fill = GridBagConstraints.BOTH;
        gbcProperty.insets = RmaInsets.insets(5, 5, 0, 5);
        getContentPane().add(_cardPanel, gbcProperty);
        
        _yPosition++;

        // Create the button command panel.
        _cmdPanel = new ButtonCmdPanel(12);

        GridBagConstraints gbcCmd = new GridBagConstraints();
        gbcCmd.gridx = 0;
        gbcCmd.gridy = _yPosition;
        gbcCmd.gridwidth = 2;
        gbcCmd.anchor = GridBagConstraints.SOUTH;
        gbcCmd.fill = GridBagConstraints.HORIZONTAL;
        gbcCmd.insets = RmaInsets.insets(5, 5, 5, 5);
        getContentPane().add(_cmdPanel, gbcCmd);

        // The four common detail panels are built for every dialog type, even when their function
        // is missing from the chosen list, so setNetwork and setIndependentVariable can reach
        // them. Date and Date and Time need no inputs, so their cards are empty panels.
        _modelVariablePanel = new IndependentVariableDialog$ModelVariablePanel(this);
        _timeSeriesPanel = new TimeSeriesPanel(this);
        _stateVariablePanel = new StateVariablePanel(this);
        _globalVariablePanel = new IndependentVariableDialog$GlobalVariablePanel(this);
        _cardPanel.add(DATE_FUNCTION_TYPE, new JPanel());
        _cardPanel.add(DATE_TIME_FUNCTION_TYPE, new JPanel());
        _cardPanel.add(MODEL_VARIABLE_FUNCTION_TYPE, _modelVariablePanel);
        _cardPanel.add(TIME_SERIES_FUNCTION_TYPE, _timeSeriesPanel);
        _cardPanel.add(STATE_VARIABLE_TYPE, _stateVariablePanel);
        _cardPanel.add(GLOBAL_VARIABLE_TYPE, _globalVariablePanel);
        // Matches the lists that contain TWO_VARIABLE_TYPE, which are exactly ZONE_FUNCTIONS and
        // STAGE_FUNCTIONS.
        if (_isStorageZone || _isStage)
        {
	        _twoVariablePanel = new TwoVariablePanel(this);
        	_cardPanel.add(TWO_VARIABLE_TYPE, _twoVariablePanel);
        }
 
        // Add the listeners.
        _releaseFunctionCombo.addItemListener(new ReleaseFunctionComboListener(this));
        _cmdPanel.addCmdPanelListener(new CmdPanelListener(this));

        // Pack it and display dialog.
        pack();
        setLocationRelativeTo(getParent());
        registerEnterKey(false);
        registerEscapeKey(false);
        getRootPane().setDefaultButton(null);

        addWindowListener(new IndependentVariableWindowAdapter(this));
    }
    
    
    // This method makes the TS Option check box visible if it is true otherwise sets it to invisible
    protected void setTSOptionVisible(boolean value)
    {
    	// Each panel is null-checked because this can run before any buildControls call, as on a
    	// dialog created with only an owner and type code.
    	if (_modelVariablePanel != null)
    	{
    		_modelVariablePanel.setTSOptionVisible(value);
    	}
    	if (_stateVariablePanel != null)
    	{
    		_stateVariablePanel.setTSOptionVisible(value);
    	}
    	if (_globalVariablePanel != null)
    	{
    		_globalVariablePanel.setTSOptionVisible(value);
    	}
    	if (_timeSeriesPanel != null)
    	{
    		_timeSeriesPanel.setTSOptionVisible(value);
    	}
    }

    protected void releasefunctionComboChanged()
    {
        // A null selection, which an empty combo model produces, falls back to the Date card.
        // Otherwise the card whose key equals the selected name is shown.
        String function = (String) _releaseFunctionCombo.getSelectedItem();
        
        if (function == null)
        {
            function = RELEASE_FUNCTIONS[0];
        }

        CardLayout layout = (CardLayout) _cardPanel.getLayout();
        layout.show(_cardPanel, function);
    }

    /**
     * Panels are cleared and the combo reset to its first item before the null check. A null
     * network therefore leaves the dialog cleared. _network is kept for setIndependentVariable.
     * The time series panel is given no network.
     */
    public void setNetwork(RssSystem network)
    {
        _modelVariablePanel.clearPanel();
        _timeSeriesPanel.clearPanel();
        _stateVariablePanel.clearPanel();
        _globalVariablePanel.clearPanel();
        _releaseFunctionCombo.setSelectedIndex(0);
        _network = network;
        if (_isStorageZone || _isStage)
        {
        	_twoVariablePanel.clearPanel();
        }

        if (network == null)
        {
            return;
        }

        // The model-variable, state-variable and global-variable panels, plus the two-variable
        // panel where it exists, receive the network.
        _modelVariablePanel.setNetwork(network);
        _stateVariablePanel.setNetwork(network);
        _globalVariablePanel.setNetwork(network);
        if (_isStorageZone || _isStage)
        {
        	_twoVariablePanel.setNetwork(network);
        }
    }
    
    public void setElement(Element element)
    {
        // Only the model-variable panel receives the element.
        _modelVariablePanel.setElement(element);
    }

    /**
     * Replaces the combo model with the caller's names that match a RELEASE_FUNCTIONS entry
     * ignoring case, storing the constant's own spelling so card keys still match. For example,
     * {"date", "Two Variable", "External Variable"} adds Date and External Variable and drops Two
     * Variable. Null or empty input leaves the current list alone.
     */
    public void setAllowableSelections(String[] list)
    {
        if (list == null || list.length == 0)
        {
            return;
        }
        
        RmaListModel gui = new RmaListModel(false);
        for (int i=0; i<list.length; i++)
        {
        	for (int j=0; j < RELEASE_FUNCTIONS.length; j++)
        	{
        		if (list[i].equalsIgnoreCase(RELEASE_FUNCTIONS[j]))
        		{
        			gui.addElement(RELEASE_FUNCTIONS[j]);
        		}
        	}
        }
        _releaseFunctionCombo.setModel(gui);
    }
    
    public void setExternalVariableName(String name)
    {
        // Fills and locks the external variable name so the user cannot edit it.
        TimeSeriesPanel.getNameField(_timeSeriesPanel).setText(name);
        TimeSeriesPanel.getNameField(_timeSeriesPanel).setEditable(false);
    }
    
    public void setVariableTypeLabel(String typeLbl, char keyMnemonic)
    {
    	_variableTypeLabel.setText(typeLbl);
    	_variableTypeLabel.setDisplayedMnemonic(keyMnemonic);
    }
    
    /**
     * Maps the selected name to the numeric type code that the switch statements in
     * setIndependentVariable and getIndependentVariable use. The code does not match the name's
     * position in any list: External Variable is fifth in ZONE_FUNCTIONS but gives 3. A null or
     * unmatched selection gives -1.
     */
    private int getReleaseFunctionIndex()
    {
        String type = (String) _releaseFunctionCombo.getSelectedItem();

        if (DATE_FUNCTION_TYPE.equals(type))
        {
            return 0;
        }
        else if (DATE_TIME_FUNCTION_TYPE.equals(type))
        {
            return 1;
        }
        else if (MODEL_VARIABLE_FUNCTION_TYPE.equals(type))
        {
            return 2;
        }
        else if (TIME_SERIES_FUNCTION_TYPE.equals(type))
        {
            return 3;
        }
        else if (STATE_VARIABLE_TYPE.equals(type))
        {
            return 4;
        }
        else if (TWO_VARIABLE_TYPE.equals(type))
        {
            return 5;
        }
        else if (GLOBAL_VARIABLE_TYPE.equals(type))
        {
            return 6;
        }
        
        return -1;
    }

    public void setIndependentVariable(IndependentVariable variable)
    {
        // A null variable selects Date and returns without showing its card directly.
        if (variable == null)
        {
            _releaseFunctionCombo.setSelectedItem(DATE_FUNCTION_TYPE);
            return;
        }
        
        switch (variable.getType())
        {
	        case 0:
	            _releaseFunctionCombo.setSelectedItem(DATE_FUNCTION_TYPE);
	            break;
	
	        case 1:
	            _releaseFunctionCombo.setSelectedItem(DATE_TIME_FUNCTION_TYPE);
	            break;
	
	        case 2:
            {
	            _releaseFunctionCombo.setSelectedItem(MODEL_VARIABLE_FUNCTION_TYPE);
                // Find the selected element and tsrecord.
                Element element = null;
                TSRecordProxy tsProxy = null;
                // Without a network, the proxy and element stay null and are passed on as null,
                // and a message is printed instead of an exception being thrown.
                if (_network != null)
                {
                   tsProxy = _network.getTSRecordProxy( variable.getTSProxyName(), variable.getModelVariableId());
                   element = _network.getElement(variable.getElementId());
                }
                else
                {
                   System.out.print("IndependentVariableDialog.setIndependentVariable: RssSystem not set yet");
                }
                
                // Proxy, element, model variable and options are all set first, and
                // updateSelection runs after all of them.
                _modelVariablePanel.setSelectedTSProxy(tsProxy,  element);
                _modelVariablePanel.setSelectedModelVariable( RssModelVariableSet.getModelVariable(variable.getModelVariableId()));
                _modelVariablePanel.setTimeSeriesOptions(variable.getTimeSeriesFunction(),
                                                         variable.getTimeSeriesLag(),
                                                         variable.getTimeSeriesPeriod());
                _modelVariablePanel.updateSelection();

                break;
            }
            case 4:
            	
	            _releaseFunctionCombo.setSelectedItem(STATE_VARIABLE_TYPE);
                
                // A missing network gives a null state variable rather than an exception; the
                // global-variable case below does the same.
                StateVariable stateVar = _network != null ? _network.getStateVariable(variable.getStateVariableId()) : null;
                _stateVariablePanel.setSelectedStateVariable( stateVar);
                
                _stateVariablePanel.setTimeSeriesOptions(variable.getTimeSeriesFunction(),
                                                         variable.getTimeSeriesLag(),
                                                         variable.getTimeSeriesPeriod());
                break;
                
            case 6:
            	
	            _releaseFunctionCombo.setSelectedItem(GLOBAL_VARIABLE_TYPE);
                
                GlobalVariable theGlobalVariable = _network != null ? _network.getGlobalVariable(variable.getGlobalVariableId()) : null;
                _globalVariablePanel.setSelectedGlobalVariable( theGlobalVariable);
                
                _globalVariablePanel.setTimeSeriesOptions(variable.getTimeSeriesFunction(),
                                                         variable.getTimeSeriesLag(),
                                                         variable.getTimeSeriesPeriod());
                break;

            case 3:
            	{
		            _releaseFunctionCombo.setSelectedItem(TIME_SERIES_FUNCTION_TYPE);
		            
		            _timeSeriesPanel.setTimeSeriesName(variable.getTimeSeriesName());
                _timeSeriesPanel.setTimeSeriesOptions(
                   variable.getTimeSeriesFunction(),
                   variable.getTimeSeriesLag(),
                   variable.getTimeSeriesPeriod());
                   
                // Applies only when _isTimeSeries is set. A variable with its option flag on marks
                // the dialog checked, forces the first TS_FUNCTION_STRINGS entry while keeping lag
                // and period, and disables the option fields. The define-zone check box mirrors
                // the flag either way.
                if (_isTimeSeries)
                {
                	if (variable.isTSOptChecked())
                	{
                		_isTimeSeriesChecked = true;
		                _timeSeriesPanel.setTimeSeriesOptions(
		                   IndependentVariable.TS_FUNCTION_STRINGS[0],
		                   variable.getTimeSeriesLag(),
		                   variable.getTimeSeriesPeriod());
                  	    TimeSeriesPanel.getTimeSeriesOptionsPanel(_timeSeriesPanel).disableAllFields();
                	}
                	
                    TimeSeriesPanel.getDefineZoneCheck(_timeSeriesPanel).setSelected(variable.isTSOptChecked());
                }
	            break;
            	}

            case 5:
            	{
		            _releaseFunctionCombo.setSelectedItem(TWO_VARIABLE_TYPE);
                TSRecordProxy tsProxy = null;
                Element element = null;
                if (_network != null)
                {
                   tsProxy = _network.getTSRecordProxy(variable.getTSProxyName(), variable.getModelVariableId());
                   element = _network.getElement(variable.getElementId());
                }
                else
                {
                   System.out.print("IndependentVariableDialog.setIndependentVariable: RssSystem not set yet");
                }
                // Set the row and column variables
                _twoVariablePanel.setRowIndependentVariable( variable.getRowVariable());
                _twoVariablePanel.setColIndependentVariable( variable.getColVariable());
	            break;
            	}

            default:
                break;
        }

        // Shows the card for the current selection directly, since setSelectedItem fires no item
        // event when the chosen item is already selected.
        releasefunctionComboChanged();
    }

    /**
     * Builds a new IndependentVariable typed by getReleaseFunctionIndex and copies from the
     * matching panel only the fields that type uses. Date and Date and Time carry nothing more,
     * and a -1 code produces a variable with that type and no fields set.
     */
    public IndependentVariable getIndependentVariable()
    {
        int type = getReleaseFunctionIndex();

        IndependentVariable variable = new IndependentVariable(type);

        switch (type)
        {
            case 0:
            case 1:
                break;

            case 2:

                variable.setModalVariableInfo( _modelVariablePanel.getSelectedTSProxy(),
                                               _modelVariablePanel.getSelectedElement(),
                                               _modelVariablePanel.getSelectedModelVariable());
                variable.setTimeSeriesOptions(_modelVariablePanel.getTimeSeriesOptionFunction(),
                                              _modelVariablePanel.getTimeSeriesOptionLag(),
                                              _modelVariablePanel.getTimeSeriesOptionPeriod());
                break;

            case 3:
            	
            	{
                    // The option flag is applied before the name and options. After a checked
                    // load, the options passed below are the forced first function with the loaded
                    // lag and period.
                    if(_isTimeSeriesChecked)
                    {
                    	variable.setTimeSeriesOptions(true);                    	
                    }
                    variable.setTimeSeriesName(_timeSeriesPanel.getTimeSeriesName());
	                variable.setTimeSeriesOptions(_timeSeriesPanel.getTimeSeriesOptionFunction(),
	                                              _timeSeriesPanel.getTimeSeriesOptionLag(),
	                                              _timeSeriesPanel.getTimeSeriesOptionPeriod());
	                break;
            	}
            
            case 4:
            	
	                variable.setStateVariable( _stateVariablePanel.getSelectedStateVariable());
	                variable.setTimeSeriesOptions(_stateVariablePanel.getTimeSeriesOptionFunction(),
	                _stateVariablePanel.getTimeSeriesOptionLag(),
	                _stateVariablePanel.getTimeSeriesOptionPeriod());
                break;
                
            case 5:
                variable.setTwoVariableRule(_twoVariablePanel.getTwoVariableRowItem(), _twoVariablePanel.getTwoVariableColItem());
                break;

            case 6:
            	
	                variable.setGlobalVariable( _globalVariablePanel.getSelectedGlobalVariable());
	                variable.setTimeSeriesOptions(_globalVariablePanel.getTimeSeriesOptionFunction(),
	                _globalVariablePanel.getTimeSeriesOptionLag(),
	                _globalVariablePanel.getTimeSeriesOptionPeriod());
                break;

            default:
                break;
        }
        return variable;
    }
    
    public boolean isCanceled()
    {
        return _canceled;
    }

//	This is only used for time series, gets the checkbox value as to telling us if we want time series checked
    public boolean isTimeSeriesChecked()
    {
        return _isTimeSeriesChecked;
    }

    protected boolean isValidDialog()
    {
        // Date and Date and Time need no input; each other type defers to its own panel's
        // isValidForm. Only a null or unknown selection, for example from an empty combo model,
        // reaches the message box below.
        String type = (String) _releaseFunctionCombo.getSelectedItem();

        if (DATE_FUNCTION_TYPE.equals(type))
        {
            return true;
        }
        else if (DATE_TIME_FUNCTION_TYPE.equals(type))
        {
            return true;
        }
        else if (MODEL_VARIABLE_FUNCTION_TYPE.equals(type))
        {
            return _modelVariablePanel.isValidForm();
        }
        else if (TIME_SERIES_FUNCTION_TYPE.equals(type))
        {
            return _timeSeriesPanel.isValidForm();
        }
        else if (STATE_VARIABLE_TYPE.equals(type))
        {
            return _stateVariablePanel.isValidForm();
        }
        else if (TWO_VARIABLE_TYPE.equals(type))
        {
            return _twoVariablePanel.isValidForm();
        }
        else if (GLOBAL_VARIABLE_TYPE.equals(type))
        {
            return _globalVariablePanel.isValidForm();
        }

        JOptionPane.showMessageDialog(
            this,
            "No Release Function is selected",
            "Incomplete Form",
            JOptionPane.INFORMATION_MESSAGE);

        return false;
    }
    
    /**
     * Expects a zone or stage dialog, the only types that build a two-variable panel.
     */
    public void showTwoVariableEditColumn(boolean showColumn)
    {
    	TwoVariablePanel.showEditColumn(_twoVariablePanel, showColumn);
    }

    /**
     * This and the static accessors below let other classes in this package read and write private
     * fields; each setter returns the value it assigned.
     */
    static boolean setCanceled(IndependentVariableDialog dialog, boolean canceled)
    {
        return dialog._canceled = canceled;
    }

    static RmaJPanel getExtraPanel(IndependentVariableDialog dialog)
    {
        return dialog._extraPanel;
    }

    static TwoVariablePanel getTwoVariablePanel(IndependentVariableDialog dialog)
    {
        return dialog._twoVariablePanel;
    }

    static RssSystem getNetwork(IndependentVariableDialog dialog)
    {
        return dialog._network;
    }

    /**
     * Only stores the network; unlike setNetwork, it neither clears the panels nor hands the
     * network to them.
     */
    static RssSystem setNetwork2(IndependentVariableDialog dialog, RssSystem network)
    {
        return dialog._network = network;
    }

    /**
     * Returns the static table, so every dialog sees the copy built by the latest constructor.
     */
    static Hashtable getDisallowedVariableTable()
    {
        return _disallowedVariableTable;
    }

    static boolean isTimeSeries(IndependentVariableDialog dialog)
    {
        return dialog._isTimeSeries;
    }

    /**
     * Returns the same field as isTimeSeriesChecked(), reached through a dialog argument.
     */
    static boolean isTimeSeriesChecked2(IndependentVariableDialog dialog)
    {
        return dialog._isTimeSeriesChecked;
    }

    static boolean setTimeSeriesChecked(IndependentVariableDialog dialog,
                                        boolean checked)
    {
        return dialog._isTimeSeriesChecked = checked;
    }

    static boolean isStage(IndependentVariableDialog dialog)
    {
        return dialog._isStage;
    }

}
