/*
 * Edits one release-function operating rule in a Swing panel: its name, description and limit
 * type, the interpolation, the variable the release is a function of, option checkboxes, a card
 * panel of table editors and a plot of the current table. setRuleRef saves any pending edits to
 * the previous rule and then calls fillPanel, which clears the tables and loads the new rule.
 * fillPanel sets the checkboxes first and then calls setFunctionType, which reads the seasonal
 * checkbox to choose a card, loads the value into it, sets the interpolation combo and redraws the
 * plot through plotTable. savePanel copies the widgets and the shown table back into the rule. The
 * fields _currentRuleRef, _independentVariable, _currentFunctionType, _currentPanel and the
 * x-parameter id and label are shared state that these methods and the plot setup read.
 */
package hec.rss.client;

import hec.client.ClientApp;
import hec.client.NameDescriptionPanel;
import hec.data.DataSetIllegalArgumentException;
import hec.data.Parameter;
import hec.gfx2d.G2dData;
import hec.gfx2d.G2dPanel;
import hec.gfx2d.G2dPanelProp;
import hec.gfx2d.G2dPlotProp;
import hec.gfx2d.HotPlotDefaults;
import hec.gfx2d.PlotDefaults;
import hec.gfx2d.PlotDefaultsManager;
import hec.model.ModelVariable;
import hec.model.PairedValues;
import hec.model.SeasonalPairedValues;
import hec.model.SeasonalRecord;
import hec.rss.RssRmiWorkspace;
import hec.rss.model.DayOfWeekMultiplier;
import hec.rss.model.DownstreamOpRule;
import hec.rss.model.IndependentVariable;
import hec.rss.model.OpRule;
import hec.rss.model.OpRuleRef;
import hec.rss.model.PowerGenerationPatternContainer;
import hec.rss.model.ReleaseFuncOpRule;
import hec.rss.model.StateVariable;
import hec.rss.model.TimeOfDayMultiplier;
import hec.rss.model.globalvariable.GlobalVariable;
import hec.rss.model.globalvariable.TimeSeriesGlobalVariable;

import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ItemListener;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import rma.swing.DefaultJPanel;
import rma.swing.RmaGridBagConstraints;
import rma.swing.RmaInsets;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJDialog;
import rma.swing.RmaJFrame;
import rma.swing.RmaJTextField;
import rma.swing.event.ReflectMultiListener;
import rma.swing.text.DssPathnamePartDocument;
import rma.util.RMAIO;

/**
 * The panel works on whatever rule _currentRuleRef holds, and most methods cast that rule to
 * ReleaseFuncOpRule, so the rule ref must be set before any method that reads it is called.
 */
public class RulePanel extends DefaultJPanel 
{
    /**
     * Rule being edited, set by setRuleRef; most methods dereference it without a null check, so
     * setRuleRef must be called first.
     */
    OpRuleRef _currentRuleRef = null;
    DefaultJPanel _parent = null;
    ItemListener _limitTypeComboListener;
    ItemListener _interpComboListener;
    /**
     * Name shown when the rule was loaded or last saved, refreshed by fillPanel and savePanel.
     */
    String _oldRuleName = "";

    static final int UNDEFINED_TYPE = -1;
    /**
     * Type code of the independent variable now shown, or -1 when no function is defined;
     * savePanel skips writing the table, the variable and the option flags while it is -1.
     */
    int _currentFunctionType = UNDEFINED_TYPE;
    /**
     * Card whose table is shown; setFunctionType sets it and savePanel and plotTable read its
     * value and plot data.
     */
    RuleTablePanel _currentPanel;

    /**
     * Parameter id for the plot's x axis; -1 means none is known, and configureValuePlot then
     * leaves off the units suffix.
     */
    int _xParamId = -1;
    int _yParamId = Parameter.PARAMID_FLOW;
    String _xParamString = "undef x";
    String _yParamString = "Release";

    /**
     * Column headers with the release parameter in the second column.
     */
    protected String[] _colLabels = {"Date", "Release (%S)"};
    IndependentVariable _independentVariable;

    static final String DEFAULT_START_DATE = "01JAN";
    static final int NONE = 0;

    public final static String[] INTERPOLATION_TYPES = {"Linear", "Cubic", "Step"};

    public final static String[] LIMIT_TYPES = {"Minimum", "Maximum", "Specified"};

    /**
     * Items of the limit-type combo; index 0, 1 and 2 map to rule limit types -1, 1 and 0 in
     * fillPanel and savePanel.
     */
    protected String[] _limitTypes = LIMIT_TYPES;

    protected JLabel _releaseLocationLabel;
    protected NameDescriptionPanel _nameDescPanel;
    protected RmaJComboBox _limitTypeCombo;
    protected RmaJComboBox _interpolationCombo;
    protected RmaJTextField _functionOfTxt;
    protected JButton _defineFunctionBtn;

    protected IndependentVariableDialog _independentVariableDialog;
    protected PeriodAverageLimitDialog _periodAverageLimitDialog;

    protected ReflectMultiListener _listener;
    protected RssCheckBoxEditPanel _periodAverageLimitCB;
    protected RssCheckBoxEditPanel _hourOfDayMultiplyerCB;
    protected RssCheckBoxEditPanel _dayOfWeekMultiplerCB;
    protected RssCheckBoxEditPanel _risingFallingConditionCB;
    protected RssCheckBoxEditPanel _seasonalVariationCB;
    protected RssCheckBoxEditPanel _flowContingencyCB;

    protected JPanel _panel1;
    protected JPanel _rightPanel;

    private RuleTablePanel _blankPanel;
    private DateTablePanel _datePanel;
    private DateTimeTablePanel _dateTimePanel;
    private PairedValuesPanel _modelVariablePanel;
    private SeasonalPairedValuesPanel _seasonalVariablePanel;
    private JPanel _cardPanel;
    /**
     * Created as a field initializer, so it already exists when the constructor runs buildControls
     * and adds it to the right panel.
     */
    MyG2dPanel _plotPanel = new RulePlotPanelImpl(this);

    /**
     * Card names for _cardPanel; index 2 is the card of the seasonal paired-values table and index
     * 3 that of the plain paired-values table, and setFunctionType relies on that pairing.
     */
    protected final static String[] RELEASE_FUNCTIONS = {"Date", "Date and Time", "Model Variable", 
        "External Time-Series", "Blank Panel"};

    public RulePanel()
    {
        setLayout(new GridBagLayout());
        buildControls();
    }

    /**
     * Builds the layout: name and description in row 1, the function-of row in row 2, limit type
     * and interpolation in row 3 on the left, the checkbox column and plot on the right spanning
     * three rows, and the card panel of tables in row 5 filling the rest.
     */
    protected void buildControls()
    {
        _listener = new ReflectMultiListener();

        GridBagConstraints gbc = new GridBagConstraints();

        JLabel rbl = new JLabel("Operates Release From:");

        // name and description panel
        _nameDescPanel = new NameDescriptionPanel(8L);
        // The name is shown read-only here; savePanel still copies it back into the rule and the
        // rule ref.
        _nameDescPanel.setNameEditable(false);

        // replace old name document with new constrained doc
        _nameDescPanel.setNameDocument(new DssPathnamePartDocument());
        _nameDescPanel.setNameLabel("Rule Name:");

        GridBagConstraints gbc1 = new GridBagConstraints();
        gbc1.gridx = 0;
        gbc1.gridy = 1;
        gbc1.gridwidth = 2;
        gbc1.weightx = 1;
        gbc1.weighty = 0;
        gbc1.anchor = GridBagConstraints.WEST;
        gbc1.fill = GridBagConstraints.HORIZONTAL;
        gbc1.insets = RmaInsets.insets(0, 0, 0, 5);
        add(_nameDescPanel, gbc1);

        JPanel functionOfPanel = new JPanel(new GridBagLayout());

        GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.gridx = 0;
        gbc2.gridy = 2;
        gbc2.gridwidth = 2;
        gbc2.weightx = 1;
        gbc2.weighty = 0;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.insets = RmaInsets.insets(0, 0, 0, 0);
        add(functionOfPanel, gbc2);

        JLabel fofl2 = new JLabel("Function of: ");

        GridBagConstraints gbc20 = new GridBagConstraints();
        gbc20.gridx = 0;
        gbc20.gridy = 0;
        gbc20.gridwidth = 1;
        gbc20.weightx = 0;
        gbc20.weighty = 0;
        gbc20.anchor = GridBagConstraints.WEST;
        gbc20.fill = GridBagConstraints.NONE;
        gbc20.insets = RmaInsets.insets(5, 5, 0, 0);
        functionOfPanel.add(fofl2, gbc20);

        _functionOfTxt = new RmaJTextField();
        _functionOfTxt.setEditable(false);

        GridBagConstraints gbc21 = new GridBagConstraints();
        gbc21.gridx = 1;
        gbc21.gridy = 0;
        gbc21.gridwidth = 1;
        gbc21.weightx = 1;
        gbc21.weighty = 0;
        gbc21.anchor = GridBagConstraints.WEST;
        gbc21.fill = GridBagConstraints.HORIZONTAL;
        gbc21.insets = RmaInsets.insets(5, 5, 0, 5);
        functionOfPanel.add(_functionOfTxt, gbc21);

        _defineFunctionBtn = new JButton("Define...");
        GridBagConstraints gbc22 = new GridBagConstraints();
        gbc22.gridx = 2;
        gbc22.gridy = 0;
        gbc22.gridwidth = 1;
        gbc22.weightx = 0;
        gbc22.weighty = 0;
        gbc22.anchor = GridBagConstraints.WEST;
        gbc22.fill = GridBagConstraints.NONE;
        gbc22.insets = RmaInsets.insets(5, 5, 0, 5);
        functionOfPanel.add(_defineFunctionBtn, gbc22);

        _panel1 = new JPanel(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.gridwidth = 1;
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.insets(0, 0, 0, 0);
        add(_panel1, gbc);

        JLabel limitTypeLabel = new JLabel("Limit Type:  ");
        limitTypeLabel.setDisplayedMnemonic('L');

        GridBagConstraints gbc3 = new GridBagConstraints();
        gbc3.gridx = 0;
        gbc3.gridy = 0;
        gbc3.gridwidth = 1;
        gbc3.weightx = 0;
        gbc3.weighty = 0;
        gbc3.anchor = GridBagConstraints.WEST;
        gbc3.fill = GridBagConstraints.NONE;
        gbc3.insets = RmaInsets.insets(5, 5, 0, 0);
        _panel1.add(limitTypeLabel, gbc3);

        // The combo is built from _limitTypes rather than LIMIT_TYPES, so a subclass that assigns
        // that field before this runs gets its own item list.
        _limitTypeCombo = new RmaJComboBox(_limitTypes);

        _limitTypeCombo.setModifiable(true);
        limitTypeLabel.setLabelFor(_limitTypeCombo);

        GridBagConstraints gbc4 = new GridBagConstraints();
        gbc4.gridx = 1;
        gbc4.gridy = 0;
        gbc4.gridwidth = 1;
        gbc4.weightx = 1;
        gbc4.weighty = 0;
        gbc4.anchor = GridBagConstraints.WEST;
        gbc4.fill = GridBagConstraints.HORIZONTAL;
        gbc4.insets = RmaInsets.insets(5, 5, 0, 5);
        _panel1.add(_limitTypeCombo, gbc4);

        JLabel releaseLabel = new JLabel("Interp.:");
        releaseLabel.setDisplayedMnemonic('I');

        GridBagConstraints gbc5 = new GridBagConstraints();
        gbc5.gridx = 2;
        gbc5.gridy = 0;
        gbc5.gridwidth = 1;
        gbc5.weightx = 0;
        gbc5.weighty = 0;
        gbc5.anchor = GridBagConstraints.WEST;
        gbc5.fill = GridBagConstraints.NONE;
        gbc5.insets = RmaInsets.insets(5, 5, 0, 0);
        _panel1.add(releaseLabel, gbc5);

        _interpolationCombo = new RmaJComboBox(INTERPOLATION_TYPES);
        releaseLabel.setLabelFor(_interpolationCombo);

        GridBagConstraints gbc6 = new GridBagConstraints();
        gbc6.gridx = 3;
        gbc6.gridy = 0;
        gbc6.gridwidth = 1;
        gbc6.weightx = 1;
        gbc6.weighty = 0;
        gbc6.anchor = GridBagConstraints.WEST;
        gbc6.fill = GridBagConstraints.HORIZONTAL;
        gbc6.insets = RmaInsets.insets(5, 5, 0, 5);
        _panel1.add(_interpolationCombo, gbc6);

        // The listener calls displayDefineFunctionDialog by its name through reflection, so
        // renaming that method breaks the Define button without a compile error.
        _defineFunctionBtn.addActionListener(_listener.add(this, _defineFunctionBtn, "displayDefineFunctionDialog"));

        // Right-hand column: the option checkboxes in row 2 and the plot in row 1 above them.
        _rightPanel = new JPanel(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.gridheight = 3;
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        gbc.weighty = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.insets = RmaInsets.insets(0, 0, 0, 0);
        add(_rightPanel, gbc);
        JPanel scp = new JPanel(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        gbc.weighty = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = RmaInsets.insets(0, 0, 0, 0);
        _rightPanel.add(scp, gbc);

        _periodAverageLimitCB = new RssCheckBoxEditPanel("Period Average Limit");

        GridBagConstraints gbc7 = new GridBagConstraints();
        gbc7.anchor = GridBagConstraints.NORTHWEST;
        gbc7.fill = GridBagConstraints.HORIZONTAL;
        gbc7.insets = RmaInsets.insets(0,0,0,0);
        gbc7.gridx = 0;
        gbc7.gridy = 0;
        gbc7.gridwidth = 1;
        scp.add(_periodAverageLimitCB, gbc7);

        _hourOfDayMultiplyerCB = new RssCheckBoxEditPanel("Hour of Day Multiplier");

        GridBagConstraints gbc8 = new GridBagConstraints();
        gbc8.anchor = GridBagConstraints.NORTHWEST;
        gbc8.fill = GridBagConstraints.HORIZONTAL;
        gbc8.insets = RmaInsets.insets(0,0,0,0);
        gbc8.gridx = 0;
        gbc8.gridy = 1;
        gbc8.gridwidth = 1;
        scp.add(_hourOfDayMultiplyerCB, gbc8);

        _dayOfWeekMultiplerCB = new RssCheckBoxEditPanel("Day of Week Multiplier");

        GridBagConstraints gbc9 = new GridBagConstraints();
        gbc9.anchor = GridBagConstraints.NORTHWEST;
        gbc9.fill = GridBagConstraints.HORIZONTAL;
        gbc9.insets = RmaInsets.insets(0,0,0,0);
        gbc9.gridx = 0;
        gbc9.gridy = 2;
        gbc9.gridwidth = 1;
        scp.add(_dayOfWeekMultiplerCB, gbc9);

        _risingFallingConditionCB = new RssCheckBoxEditPanel("Rising/Falling Condition");

        GridBagConstraints gbc10 = new GridBagConstraints();
        gbc10.anchor = GridBagConstraints.NORTHWEST;
        gbc10.fill = GridBagConstraints.HORIZONTAL;
        gbc10.insets = RmaInsets.insets(0,0,0,0);
        gbc10.gridx = 0;
        gbc10.gridy = 3;
        gbc10.gridwidth = 1;
        scp.add(_risingFallingConditionCB, gbc10);

        _seasonalVariationCB = new RssCheckBoxEditPanel("Seasonal Variation");

        GridBagConstraints gbc11 = new GridBagConstraints();
        gbc11.anchor = GridBagConstraints.NORTHWEST;
        gbc11.fill = GridBagConstraints.HORIZONTAL;
        gbc11.insets = RmaInsets.insets(0,0,0,0);
        gbc11.gridx = 0;
        gbc11.gridy = 4;
        gbc11.gridwidth = 1;
        scp.add(_seasonalVariationCB, gbc11);

        _flowContingencyCB = new FlowContingencyCheckBox(this, "Flow Contingency");

        GridBagConstraints gbc12 = new GridBagConstraints();
        gbc12.anchor = GridBagConstraints.NORTHWEST;
        gbc12.fill = GridBagConstraints.HORIZONTAL;
        gbc12.insets = RmaInsets.insets(0,0,0,0);
        gbc12.gridx = 0;
        gbc12.gridy = 5;
        gbc12.gridwidth = 1;
        scp.add(_flowContingencyCB, gbc12);

        // add action listeners to these RssCheckBoxEditPanels
        _periodAverageLimitCB.addActionListener(new RulePanelPeriodLimitListener(this));
        // Each option checkbox gets an action listener for its edit button and an item listener
        // for its check state, both given this panel.
        _periodAverageLimitCB.addItemListener(new RulePeriodAverageListener(this));

        _hourOfDayMultiplyerCB.addActionListener(new HourOfDayActionListener(this));
        _hourOfDayMultiplyerCB.addItemListener(new HourOfDayItemListener(this));

        _dayOfWeekMultiplerCB.addActionListener(new DayOfWeekActionListener(this));
        _dayOfWeekMultiplerCB.addItemListener(new DayOfWeekItemListener(this));

        _risingFallingConditionCB.addActionListener(new RuleActionListener(this));
        _risingFallingConditionCB.addItemListener(new RiseFallConditionListener(this));

        _seasonalVariationCB.addActionListener(new RulePanelActionListener(this));
        _seasonalVariationCB.addItemListener(new SeasonalVariationItemListener(this));

        _flowContingencyCB.addActionListener(new FlowContingencyActionListener(this));
        _flowContingencyCB.addItemListener(new FlowContingencyItemListener(this));

        // card panel holding the rule function tables
        _cardPanel = new JPanel(new CardLayout());
        // The card panel takes the remaining space, weight 1 in both directions, under the
        // limit-type row.
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 5;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = RmaInsets.insets(5, 5, 0, 5);
        add(_cardPanel, gbc);

        // rule panels
        _blankPanel = new RuleTablePanel(this, new GridBagLayout());
        JLabel noFunction = new JLabel("Rule Function Not Defined");
        _blankPanel.add(noFunction, new RmaGridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, 
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        _datePanel = new DateTablePanel(this);
        _dateTimePanel = new DateTimeTablePanel(this);
        _modelVariablePanel = new PairedValuesPanel(this);
        _seasonalVariablePanel = new SeasonalPairedValuesPanel(this);

        // Five cards are registered under the RELEASE_FUNCTIONS names; setFunctionType later
        // switches among them by name.
        _cardPanel.add(RELEASE_FUNCTIONS[0], _datePanel);
        _cardPanel.add(RELEASE_FUNCTIONS[1], _dateTimePanel);
        _cardPanel.add(RELEASE_FUNCTIONS[2], _seasonalVariablePanel);
        _cardPanel.add(RELEASE_FUNCTIONS[3], _modelVariablePanel);
        _cardPanel.add(RELEASE_FUNCTIONS[4], _blankPanel);
        ((CardLayout)_cardPanel.getLayout()).show(_cardPanel, RELEASE_FUNCTIONS[2]);

        _rightPanel.add(_plotPanel, new RmaGridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.NORTHEAST, 
            GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));
        // The plot starts with value axes and an empty object list until a rule is loaded and
        // plotTable runs.
        configureValuePlot(_plotPanel);

        Vector plotObjects = new Vector();
        _plotPanel.setPlotObjects(plotObjects);

        // These combo listeners are only created here; fillPanel and setFunctionType attach them
        // after setting the combos themselves, so the combos fire no change events before the
        // first rule is loaded.
        _limitTypeComboListener = new LimitTypeComboListener(this);
        _interpComboListener = new InterpComboListener(this);
        _nameDescPanel.addNameFocusListener(new NameFocusListener(this));
    }

    // Shows the dialog behind the "Define..." button
    protected void displayDefineFunctionDialog()
    {
        // Casts the current rule, so it needs a rule ref to be set; with no rule there is nothing
        // to define.
        ReleaseFuncOpRule rule = (ReleaseFuncOpRule)_currentRuleRef.getRule();
        if (rule == null) return;
        // Define... on an induced-surcharge rule first sets how its inflow series is read, then its
        // table's variable as for every release-function rule.
        if (rule instanceof hec.rss.model.InducedSurchargeOpRule)
        {
            if (InflowTimeSeriesOptionsDialog.editRule(this, (hec.rss.model.InducedSurchargeOpRule) rule)) setModified(true);
        }

        // The dialog is built once and reused; the cast assumes this panel sits in a Dialog
        // window.
        if (_independentVariableDialog == null)
            _independentVariableDialog = new IndependentVariableDialog((Dialog)SwingUtilities.windowForComponent(this), true);
        _independentVariableDialog.setNetwork(rule.getRssSystem());
        _independentVariableDialog.setElement(rule.getReservoirElement());

        // Starts the dialog from the variable being shown so the user edits it rather than
        // starting empty.
        if (_independentVariable != null) 
            _independentVariableDialog.setIndependentVariable(_independentVariable);

        _independentVariableDialog.setVisible(true);
        // A cancel leaves the variable, text and table unchanged.
        if (!_independentVariableDialog.isCanceled())
        {
            IndependentVariable oldIndependentVariable = _independentVariable;
            _independentVariable = _independentVariableDialog.getIndependentVariable();
            int type = _independentVariable.getType();
            String str = buildFunctionOfString(_independentVariable);
            _functionOfTxt.setText(str);

            // keep the current values when the new variable is compatible with the old one
            Object value = null;
            // Decides whether the values now in the table survive the change; when value stays
            // null, setFunctionType falls back to what the target panel holds or makes a new empty
            // record.
            if (oldIndependentVariable != null)
            {
                int oldType = oldIndependentVariable.getType();
                // Types 0 and 1 both use a SeasonalRecord, so switching between them keeps the
                // table: going from 0 to 1 hands the date table's record to the date-time table.
                boolean bothAreTimeBased = (oldType == 0 || oldType == 1)
                    && (type == 0 || type == 1);

                if (bothAreTimeBased)
                {
                    if (!_currentPanel.isEmpty())
                        value = _currentPanel.getValue();
                } else if (oldType == type
                        && type == 3)
                {
                    if (!_currentPanel.isEmpty())
                        value = _currentPanel.getValue();
                } else if (_independentVariable.areTheSame(oldIndependentVariable))
                {
                    // mark as dirty then return
                    setModified(true);
                    return;
                }
            }
            // Reloads the card for the new type; with value null the paired-value types start from
            // what their panel holds or from a new empty set.
            setFunctionType(type, value);
            setModified(true);
        }
    }

    /**
     * A null ref is ignored, so the panel keeps showing the previous rule.
     */
    public void setRuleRef(OpRuleRef ref)
    {
        if (ref == null) return;

        // Saves pending edits into the old rule before the ref is replaced, since fillPanel
        // overwrites every widget.
        if (isModified())
        {
            savePanel();
        }
        _currentRuleRef = ref;
        fillPanel();
    }

    public void setParent(JPanel parent)
    {
        // The cast requires the given panel to be a JOperationsPanel.
        _parent = (JOperationsPanel)parent;
    }

    public void fillPanel()
    {
        // Clearing first drops tables and the variable from the previous rule so nothing of it
        // leaks into the new one.
        clearPanel();
        fillPanel((ReleaseFuncOpRule)_currentRuleRef.getRule());
    }

    public void clearPanel()
    {   
        // Resets the shared state to undefined and empties all four table panels; the blank panel
        // has no data to clear.
        _currentFunctionType = UNDEFINED_TYPE;
        _currentPanel = null;
        _independentVariable = null;
        _datePanel.clearPanel();
        _dateTimePanel.clearPanel();
        _seasonalVariablePanel.clearPanel();
        _modelVariablePanel.clearPanel();
    }

    public void fillPanel(ReleaseFuncOpRule rule)
    {
        if (rule == null) return;

        int type = -1;
        Object value = null;

        // The variable's type picks the card: -1 when the rule has none, which ends on the blank
        // card.
        _independentVariable = rule.getIndependentVariable();
        if (_independentVariable != null) 
        {
            type = _independentVariable.getType();
        }
        // Paired-value types take their table from the function release, cast to
        // SeasonalPairedValues, and enable the seasonal option; time-based and other types take
        // the seasonal record and keep the option off.
        if (type == 2
            || type == 3
            || type == 4
            || 6 == type)
        {
            value = rule.getFunctionRelease();
            // The seasonal checkbox must be set before setFunctionType runs, since that method
            // reads it to choose between the seasonal and plain paired-value cards.
            boolean isSeasonal = ((SeasonalPairedValues)value).hasSeasonalVariation();
            _seasonalVariationCB.setEnabled(true);
            _seasonalVariationCB.setSelected(isSeasonal);
        }
        else
        {
            _seasonalVariationCB.setSelected(false);
            _seasonalVariationCB.setEnabled(false);
            value = rule.getSeasonalRecord();
        }

        TimeOfDayMultiplier todm = rule.getTimeOfDayMultiplier();
        // An option shows checked only when the rule both has the data and has the option turned
        // on.
        boolean hasHourMultiplier = todm != null && rule.useTimeOfDayMultiplier();
        _hourOfDayMultiplyerCB.setSelected(hasHourMultiplier);

        DayOfWeekMultiplier dow = rule.getMultiplier();
        boolean hasDayOfWeekMulti = dow != null && rule.useDayOfWeekMultiplier();
        _dayOfWeekMultiplerCB.setSelected(hasDayOfWeekMulti);

        _risingFallingConditionCB.setSelected(rule.getEnableRiseFallCondition()
            && rule.riseFallConditionIsValid());

        // A nonzero period means a period average limit is set; while it is, the hour and day
        // multipliers are disabled, as in editPeriodAverageLimit.
        boolean hasPeriodAvg = rule.getPeriod() != 0;
        _periodAverageLimitCB.setSelected(hasPeriodAvg);

        _hourOfDayMultiplyerCB.setEnabled(!hasPeriodAvg);
        _dayOfWeekMultiplerCB.setEnabled(!hasPeriodAvg);

        // The flow contingency option is shown only for downstream rules, and its state is read
        // from the rule cast to DownstreamOpRule.
        boolean isDnstrmRule = rule.isDnstrmRule();
        if (isDnstrmRule)
        {
            _flowContingencyCB.setVisible(true);
            _flowContingencyCB.setSelected(
                ((DownstreamOpRule)rule).usesContingency());
        }
        else
        {
            _flowContingencyCB.setVisible(false);
        }

        _oldRuleName = rule.getName();
        _nameDescPanel.setName(rule.getName());
        _nameDescPanel.setDescription(rule.getDescription());
        // The listener is removed while the combo is set in code so loading a rule does not run
        // the change handler.
        _limitTypeCombo.removeItemListener(_limitTypeComboListener);

        // Rule limit type -1 shows Minimum, 1 Maximum, 0 Specified; any other value leaves no item
        // selected, which savePanel then reports as an empty limit type.
        if (rule.getLimitType() == -1)
        {
            _limitTypeCombo.setSelectedIndex(0);
        }
        else if (rule.getLimitType() == 1)
        {
            _limitTypeCombo.setSelectedIndex(1);
        }
        else if (rule.getLimitType() == 0)
        {
            _limitTypeCombo.setSelectedIndex(2);
        }
        else
        {
            _limitTypeCombo.setSelectedIndex(-1);
        }

        _limitTypeCombo.addItemListener(_limitTypeComboListener);

        // Called last, after the checkboxes and the variable are set, because it reads both.
        setFunctionType(type, value);

        // Loading the rule is not an edit, so the modified flag is reset after every setter above.
        setModified(false);
    }

    /**
     * Shows the table for a function type and loads value into it: a SeasonalRecord for types 0
     * and 1, paired values for types 2, 3, 4 and 6, and the blank card for anything else. It also
     * sets the function-of text, the x-axis parameter, the interpolation combo and the plot.
     */
    public void setFunctionType(int type, Object value)
    {
        // Read before anything else, because the checkbox is disabled below and only re-enabled in
        // the paired-value branch.
        boolean seasonal = _seasonalVariationCB.isSelected();
        _currentFunctionType = type;

        int interp = NONE;

        // With no rule, the function-of text is still updated but no card, table or plot changes.
        ReleaseFuncOpRule rule = (ReleaseFuncOpRule)_currentRuleRef.getRule();
        String fftStr = buildFunctionOfString(_independentVariable);
        _functionOfTxt.setText(fftStr);
        _seasonalVariationCB.setEnabled(false);
        if (rule == null)
            return;

        _functionOfTxt.setToolTipText(null);
        if (type == 0
            || type == 1)
        {
            SeasonalRecord sr;
            // Value order for the table: a SeasonalRecord passed in, else what the panel already
            // holds, else a new record with the release parameter and the rule's unit system and
            // time offset.
            if (type == 0)
            {
                if (value instanceof SeasonalRecord)
                    sr = (SeasonalRecord)value;
                else if (!_datePanel.isEmpty())
                    sr = (SeasonalRecord)_datePanel.getValue();
                else 
                {
                    sr = new SeasonalRecord();
                    sr.setParameterId(_yParamId);
                    sr.setUnitSystem(rule.getUnitSystem());
                    sr.setGmtOffset(rule.getGmtOffset());
                }
                _datePanel.setRecord(sr);
                ((CardLayout)_cardPanel.getLayout()).show(_cardPanel, RELEASE_FUNCTIONS[0]);
                _currentPanel = _datePanel;
            }
            else
            {
                if (value instanceof SeasonalRecord)
                    sr = (SeasonalRecord)value;
                else if (!_dateTimePanel.isEmpty())
                    sr = (SeasonalRecord)_dateTimePanel.getValue();
                else 
                {
                    sr = new SeasonalRecord();
                    sr.setParameterId(_yParamId);
                    sr.setUnitSystem(rule.getUnitSystem());
                    sr.setGmtOffset(rule.getGmtOffset());
                }
                _dateTimePanel.setRecord(sr);
                ((CardLayout)_cardPanel.getLayout()).show(_cardPanel, RELEASE_FUNCTIONS[1]);
                _currentPanel = _dateTimePanel;
            }
            // The interpolation comes from the record, and time-based tables never show the
            // seasonal option checked.
            interp = sr.getInterpolationType();
            _seasonalVariationCB.setSelected(false);
        }
        else if (type == 2
            || type == 3
            || type == 4
            || 6 == type)
        {
            // Reset so an x parameter from an earlier variable is not reused when the new one
            // yields none.
            _xParamId = -1;
            if (type == 2)
            {
                // model variable
                ModelVariable mv = _independentVariable.getModelVariable();
                if (mv != null)
                {
                    _xParamId = mv.getParamId();
                    _xParamString = Parameter.getParamString(_xParamId);
                }
            }
            else if (type == 4)
            {
                // The state variable is looked up by id in the system of the rule's reservoir; a
                // missing one leaves the x label as it was and the id at -1.
                StateVariable var = rule.getReservoirElement().getSystem()
                    .getStateVariable(_independentVariable.getStateVariableId());
                if (var != null)
                {
                    _xParamString = var.getParamName();
                    try
                    {
                        // The parameter id is derived from the state variable's parameter type; if
                        // that type is not recognized the id stays -1 and only the name labels the
                        // axis.
                        Parameter param = new Parameter((var.getParamType()));
                        _xParamId = param.getParameterId();
                    }
                    catch (DataSetIllegalArgumentException e)
                    {
                        // unknown parameter type
                        System.out.println("setFunctionType:Illegal Parameter " + e);
                        _xParamId = -1;
                    }

                    _functionOfTxt.setToolTipText("State Variable");
                }
            }
            else if (type == 6)
            {
                // Only a time-series global variable sets the axis parameter; any other kind, or
                // none, leaves the x label unchanged.
                GlobalVariable gv = rule.getReservoirElement().getSystem()
                    .getGlobalVariable(_independentVariable.getGlobalVariableId());
                if (gv instanceof TimeSeriesGlobalVariable)
                {
                    TimeSeriesGlobalVariable vartm = (TimeSeriesGlobalVariable)gv;
                    _xParamString = vartm.getParameterType();
                    Parameter param;
                    try
                    {
                        param = new Parameter(_xParamString);
                        _xParamId = param.getParameterId();
                    }
                    catch (DataSetIllegalArgumentException e)
                    {
                        // the parameter type may not be a standard name
                        System.out.println("setFunctionType:Illegal Parameter " + e);
                        _xParamId = -1;
                    }
                    _functionOfTxt.setToolTipText("Global Variable");
                }
            }
            else
            {
                // Type 3, an external series, labels the axis with the series name and has no
                // parameter id.
                _xParamString = _independentVariable.getTimeSeriesName();
                _xParamId = -1;
                _functionOfTxt.setToolTipText("External Variable");
            }

            SeasonalPairedValues spv;
            PairedValues pv;
            // Seasonal and plain paired values go to different cards, chosen by the checkbox state
            // read at the top.
            if (seasonal)
            {
                // Without usable input a new empty seasonal set is made; the x and y parameters
                // and unit system are stamped on whichever set is used.
                if (!(value instanceof SeasonalPairedValues)
                    && !(value instanceof PairedValues))
                {
                    value = new SeasonalPairedValues();
                }
                spv = (SeasonalPairedValues)value;
                spv.setParamXId(_xParamId);
                spv.setParamYId(_yParamId);
                spv.setUnitSystem(rule.getUnitSystem());
                _seasonalVariablePanel.setValue(spv);
                ((CardLayout)_cardPanel.getLayout()).show(_cardPanel, RELEASE_FUNCTIONS[2]);
                _currentPanel = _seasonalVariablePanel;
                interp = spv.getInterpolationType();
            }
            else 
            {
                // when switching from seasonal values, keep the paired values
                if (value instanceof SeasonalPairedValues)
                {
                    // Moving from seasonal to plain keeps the set's paired values instead of
                    // discarding the table, with the axis parameters updated to the current
                    // variable.
                    pv = ((SeasonalPairedValues)value).getPairedValues();
                    value = pv;
                    pv.setParamXId(_xParamId);
                    pv.setParamYId(_yParamId);
                }

                // Any other value, such as null or a SeasonalRecord, is replaced by an empty
                // paired-value set.
                if (!(value instanceof PairedValues))
                {
                    pv = new PairedValues();
                    pv.setParamXId(_xParamId);
                    pv.setParamYId(_yParamId);
                    pv.setUnitSystem(rule.getUnitSystem());
                    value = pv;
                }
                _modelVariablePanel.setValue(value);
                ((CardLayout)_cardPanel.getLayout()).show(_cardPanel, RELEASE_FUNCTIONS[3]);
                _currentPanel = _modelVariablePanel;
                interp = ((PairedValues)value).getInterpolationType();
            }
            _seasonalVariationCB.setEnabled(true);
        }
        else
        {   
            ((CardLayout)_cardPanel.getLayout()).show(_cardPanel, RELEASE_FUNCTIONS[4]);
            // Unsupported or undefined types show the blank card so _currentPanel is never null
            // after this method.
            _currentPanel = _blankPanel;
        }

        // The listener is detached so setting the combo here is not taken as a user change; codes
        // 1 and 2 show Cubic and Step and every other code Linear.
        _interpolationCombo.removeItemListener(_interpComboListener);
        if (interp == 1)
        {
            _interpolationCombo.setSelectedItem("Cubic");
        }
        else if (interp == 2)
        {
            _interpolationCombo.setSelectedItem("Step");
        }
        else
        {
            _interpolationCombo.setSelectedItem("Linear");
        }
        _interpolationCombo.addItemListener(_interpComboListener);

        // The table is refreshed before plotting so the plot reads current data.
        _currentPanel.refresh();
        plotTable();

        // The host window, a dialog or frame, is told to reapply its unit system and time zone to
        // this panel after the cards change.
        Window w = SwingUtilities.windowForComponent(this);
        if (w instanceof RmaJDialog)
        {
            ((RmaJDialog)w).updateUnitSystem(this);
            ((RmaJDialog)w).updateTimeZone(this);
        }
        else if (w instanceof RmaJFrame)
        {
            ((RmaJFrame)w).updateUnitSystem(this);
            ((RmaJFrame)w).updateTimeZone(this);
        }
    }

    /**
     * Returns the text shown in the function-of field; the variable builds it against the current
     * rule.
     */
    public String buildFunctionOfString(IndependentVariable var)
    {
        if (var == null) return "Function Not Defined";

        ReleaseFuncOpRule rule = (ReleaseFuncOpRule)_currentRuleRef.getRule();
        return var.buildFunctionOfString(rule);
    }

    /**
     * Redraws the plot with the current table's data, using time axes for types 0 and 1 and value
     * axes for every other type.
     */
    public void plotTable()
    {
        Vector pltArray = new Vector();

        // function table
        if (this._currentFunctionType != -1 && _currentPanel != null)
        {
            // Only a defined function with plot data adds a curve; otherwise the plot is cleared
            // and shown empty.
            if (_currentPanel.getPlotData() != null)
            {
                G2dData gd = (G2dData)_currentPanel.getPlotData();
                gd.name = "Function of: " + _functionOfTxt.getText();
                gd.lineStyleName = "Flow";
                if (gd != null)
                {
                    pltArray.add(gd);
                }
            }
        }

        _plotPanel.clearPanel();
        if (_currentFunctionType == 0
                || _currentFunctionType == 1)
        {
            configureTimePlot(_plotPanel);
        }
        else
        {
            configureValuePlot(_plotPanel);
        }

        // the plot is displayed in the client's unit system
        int unitSystem = ClientApp.app().getClientUnitSystem();
        // Plot objects are set before the display units, then the panel is painted and laid out
        // again.
        _plotPanel.setPlotObjects(pltArray);
        _plotPanel.setDisplayUnitsSystem(unitSystem);

        _plotPanel.paintGfx();
        _plotPanel.revalidate();
    }

    /**
     * Sets up the plot for date-based tables: no title, toolbar, legend or scroll bars, and a
     * typed time x axis.
     */
    private void configureTimePlot(G2dPanel panel)
    {
        // switch across defaults to have a bit nicer layout here
        PlotDefaults defaultsSaver = PlotDefaultsManager.getDefaults();
        // The global plot defaults are swapped only for the length of this setup and restored at
        // the end; the defaults active when the call started come back afterwards.
        PlotDefaultsManager.setDefaults(new HotPlotDefaults());

        G2dPanelProp gpp = new G2dPanelProp();
        gpp.hasTitle = false;
        gpp.hasToolbar = false;
        gpp.hasLegend = false;

        G2dPlotProp gpt = new G2dPlotProp();
        gpt.hasXScroll = false;
        gpt.hasYScroll = false;

        gpt.x1AxisProp.name = "Minutes";
        gpt.x1AxisProp.type = 2;

        gpt.y1AxisProp.name = _yParamString + getAdditionalYParamString() + " (" + "%S" + getAdditionalYUnitsString() + ")";
        gpt.x1AxisProp.numTicLabelLayers = 1;

        // top x axis label
        gpt.hasX1Label = false;

        // The y axis is drawn reversed in both plot layouts.
        gpt.y1AxisProp.isReversed = true;

        gpt.x1AxisProp.isDefaultLimits = false;

        gpp.addPlotProp(gpt);
        panel.configurePanel(gpp);

        // restore defaults
        PlotDefaultsManager.setDefaults(defaultsSaver);
    }

    /**
     * Sets up the plot for tables whose x values come from a variable, labelling the x axis with
     * _xParamString.
     */
    private void configureValuePlot(G2dPanel panel)
    {
        // switch across defaults to have a bit nicer layout here
        PlotDefaults defaultsSaver = PlotDefaultsManager.getDefaults();
        PlotDefaultsManager.setDefaults(new HotPlotDefaults());

        G2dPanelProp gpp = new G2dPanelProp();
        gpp.hasTitle = false;
        gpp.hasToolbar = false;
        gpp.hasLegend = false;

        G2dPlotProp gpt = new G2dPlotProp();

        // Without a parameter id the x label is used as it stands; with one, the " (%S)" suffix is
        // appended as on the y axis.
        if (_xParamId == -1)
            gpt.x1AxisProp.name = _xParamString;
        else
            gpt.x1AxisProp.name = _xParamString + " (" + "%S" + ")";

        gpt.y1AxisProp.name = _yParamString + getAdditionalYParamString() + " (" + "%S" + getAdditionalYUnitsString() + ")";

        gpt.y1AxisProp.isReversed = true;

        gpp.addPlotProp(gpt);
        panel.configurePanel(gpp);

        // restore defaults
        PlotDefaultsManager.setDefaults(defaultsSaver);
    }

    /**
     * Copies the widgets into the current rule and returns false only when there is no rule or a
     * visible panel has an empty name.
     */
    @Override
    public boolean savePanel()
    {
        if (_currentRuleRef == null) return false;
        ReleaseFuncOpRule rule = (ReleaseFuncOpRule)_currentRuleRef.getRule();
        if (rule == null) return false;

        // An empty name is refused only while the panel is visible; a hidden panel saves it as it
        // is.
        if (_nameDescPanel.getName().equals("") && this.isVisible())
        {
            RMAIO.postError(this, "Cannot have an empty rule name!");
            return false;
        }
        rule.setName(_nameDescPanel.getName());
        _currentRuleRef.setName(_nameDescPanel.getName());

        _oldRuleName = _nameDescPanel.getName();
        rule.setDescription(_nameDescPanel.getDescription());

        // Maps combo index back to rule limit type: 0 gives -1, 1 gives 1, 2 gives 0; with no
        // selection it only posts an error and leaves the rule's limit type unchanged.
        if (_limitTypeCombo.getSelectedIndex() == 0)
        {
            rule.setLimitType(-1);
        }
        else if (_limitTypeCombo.getSelectedIndex() == 1)
        {
            rule.setLimitType(1);
        }
        else if (_limitTypeCombo.getSelectedIndex() == 2)
        {
            rule.setLimitType(0);
        }
        else
        {
            RMAIO.postError(this, "Rule, " + rule.getName() + ", cannot have an empty Limit Type!");
        }

        // Interpolation code from the combo text: Linear 0, Cubic 1, Step 2; for example "Step"
        // yields 2.
        String s = _interpolationCombo.getSelectedItem().toString();
        int interpolation = 0;
        if (s.equals("Cubic"))
        {
            interpolation = 1;
        }
        if (s.equals("Step"))
        {
            interpolation = 2;
        }

        // With no function defined, the name, description and limit type are saved but the table,
        // variable and option flags are left untouched.
        if (_currentFunctionType == -1) return true;

        rule.setIndependentVariable(_independentVariable);
        if (_currentPanel instanceof DateTablePanel
            || _currentPanel instanceof DateTimeTablePanel)
        {
            SeasonalRecord sr = (SeasonalRecord)_currentPanel.getValue();
            sr.setInterpolationType(interpolation);
            rule.setSeasonalRecord(sr);
        }
        else if (_currentPanel instanceof PairedValuesPanel)
        {
            // Plain paired values are stored inside a SeasonalPairedValues starting "01Jan" and
            // flagged as not seasonal, so the rule always holds the seasonal type.
            PairedValues pv = (PairedValues)_currentPanel.getValue();
            pv.setInterpolationType(interpolation);
            SeasonalPairedValues spv = new SeasonalPairedValues();
            spv.setData(pv, "01Jan");
            spv.setHasSeasonalVariation(false);
            rule.setFunctionRelease(spv);
        }
        else if (_currentPanel instanceof SeasonalPairedValuesPanel)
        {
            // The seasonal table is stored as is, with the seasonal flag set and the combo's
            // interpolation.
            SeasonalPairedValues spv = (SeasonalPairedValues)_currentPanel.getValue();
            spv.setInterpolationType(interpolation);
            spv.setHasSeasonalVariation(true);
            rule.setFunctionRelease(spv);
        }

        // Option flags are written from the checkboxes; the flow contingency flag only on
        // downstream rules.
        rule.setUseTimeOfDayMultiplier(_hourOfDayMultiplyerCB.isSelected());
        rule.setUseDayOfWeekMultiplier(_dayOfWeekMultiplerCB.isSelected());
        rule.setEnableRiseFallCondition(_risingFallingConditionCB.isSelected());
        rule.setPeriodAverageLimit(_periodAverageLimitCB.isSelected());
        if (rule.isDnstrmRule()) ((DownstreamOpRule)rule).setUsesContingency(_flowContingencyCB.isSelected());
        setModified(false);
        return true;
    }

    /**
     * Edits the rule's period, starting day and pattern container; an OK writes them straight into
     * the rule and sets the checkboxes.
     */
    public void editPeriodAverageLimit()
    {
        ReleaseFuncOpRule rule = (ReleaseFuncOpRule)_currentRuleRef.getRule();
        if (rule == null) return;

        // The dialog is built once and reused; the cast assumes this panel sits in a Dialog
        // window.
        if (_periodAverageLimitDialog == null)
            _periodAverageLimitDialog 
                = new PeriodAverageLimitDialog(
                    (Dialog)SwingUtilities.windowForComponent(this), true);

        _periodAverageLimitDialog.setPeriod(rule.getPeriod());
        _periodAverageLimitDialog.setStartingDay(rule.getStartingDay());

        // edit a clone of the pattern container so the user can cancel
        // without modifying the rule's data
        PowerGenerationPatternContainer pgpc = (PowerGenerationPatternContainer)rule.getPatternContainer().clone();
        // The dialog edits this clone, and only an OK assigns it to the rule.
        _periodAverageLimitDialog.setPatternContainer(pgpc);

        _periodAverageLimitDialog.fillForm();

        _periodAverageLimitDialog.setVisible(true);
        if (!_periodAverageLimitDialog.isCanceled())
        {
            int period = _periodAverageLimitDialog.getPeriod();
            rule.setPeriod(period);
            rule.setStartingDay(_periodAverageLimitDialog.getStartingDay());
            rule.setPatternContainer(pgpc);
            setModified(true);
            // Period NONE, 0, turns the limit off and re-enables the multipliers; any other period
            // checks the option and disables them, as fillPanel does.
            if (period != NONE)
            {
                _periodAverageLimitCB.setSelected(true);
                _hourOfDayMultiplyerCB.setEnabled(false);
                _dayOfWeekMultiplerCB.setEnabled(false);
            } 
            else
            {
                _periodAverageLimitCB.setSelected(false);
                _hourOfDayMultiplyerCB.setEnabled(true);
                _dayOfWeekMultiplerCB.setEnabled(true);
            }
        }
    }

    /**
     * Edits the rule's hour-of-day multiplier and keeps the checkbox in step with whether a
     * non-default multiplier remains.
     */
    public void editHourOfDayMultiplier()
    {
        Window w = SwingUtilities.windowForComponent(this);
        TimeOfDayMultiplierJDialog dialog 
            = new TimeOfDayMultiplierJDialog((Dialog)w, "Hour of Day Multiplier", true);

        OpRule rule = _currentRuleRef.getRule();
        TimeOfDayMultiplier tdm = rule.getTimeOfDayMultiplier();
        // A rule with no multiplier counts as having default values, so editing starts from a new
        // default multiplier.
        boolean wasDefault = true;
        if (tdm != null) wasDefault = tdm.isDefaults();

        if (tdm == null)
        {
            tdm = new TimeOfDayMultiplier();
        }

        dialog.setData(tdm);
        dialog.setColumnLabels(new String[]{"Time of Day", "Multiplier"});
        dialog.setVisible(true);
        // Defaults going in and coming out are not an edit; a result equal to defaults is stored
        // as null, and the checkbox is ticked only when a non-default multiplier replaces a
        // default or missing one.
        if (!dialog.isCanceled())
        {
            TimeOfDayMultiplier todm = dialog.getData();
            // only mark as modified if something other than defaults was involved
            if (!wasDefault || !todm.isDefaults())
                setModified(true);
            if (todm.isDefaults())
                todm = null;
            rule.setTimeOfDayMultiplier(todm);
            if (todm != null && wasDefault)
                _hourOfDayMultiplyerCB.setSelected(true);
        }

        // Re-read after the dialog, OK or cancel, so a missing or default multiplier always leaves
        // the checkbox unticked; for example cancelling on a rule without one unticks it.
        TimeOfDayMultiplier todm = rule.getTimeOfDayMultiplier();
        if (todm == null || todm.isDefaults())
        {
            _hourOfDayMultiplyerCB.setSelected(false);
        }
    }

    /**
     * Same flow as editHourOfDayMultiplier for the day-of-week multiplier, but it only runs when
     * the host window is a Dialog.
     */
    void editDayOfWeekMultiplier()
    {
        Window w = SwingUtilities.windowForComponent(this);
        if (w instanceof Dialog)
        {
            DayOfWeekMultiplierJDialog dialog 
                = new DayOfWeekMultiplierJDialog((Dialog)w, "Day of Week Multiplier", true);

            OpRule rule = _currentRuleRef.getRule();
            if (rule == null) return;
            DayOfWeekMultiplier dwm = rule.getMultiplier();
            boolean wasDefault = true;
            if (dwm != null) wasDefault = dwm.isDefaults();

            if (dwm == null)
            {
                dwm = new DayOfWeekMultiplier();
            }

            dialog.setData(dwm);
            dialog.setVisible(true);
            if (!dialog.isCanceled())
            {
                dwm = dialog.getData();
                if (wasDefault == false || dwm.isDefaults() == false) // something changed
                    this.setModified(true);
                if (dwm.isDefaults())
                    dwm = null;
                rule.setMultiplier(dwm);
                if (dwm != null && wasDefault == true)
                    _dayOfWeekMultiplerCB.setSelected(true);
            }

            // [re]get this
            dwm = rule.getMultiplier();
            if (dwm == null || dwm.isDefaults()) _dayOfWeekMultiplerCB.setSelected(false);
        }
    }

    /**
     * Opens the rise/fall condition dialog on the current rule; an OK marks the panel modified.
     */
    void editRisingFallingCondition()
    {
        Window w = SwingUtilities.windowForComponent(this);
        if (_currentRuleRef == null) return;
        OpRule rule = _currentRuleRef.getRule();
        if (rule == null) return;

        RisingFallingCondDialog dialog 
            = new RisingFallingCondDialog((Dialog)w, true);
        dialog.fillForm(_currentRuleRef.getRule());
        dialog.setVisible(true);
        if (dialog.isOk()) this.setModified(true);

        // Whatever the dialog result, an invalid condition on the rule leaves the checkbox
        // unticked.
        if (!rule.riseFallConditionIsValid()) _risingFallingConditionCB.setSelected(false);
    }

    /**
     * Edits the season start dates for paired-value tables and switches between the seasonal and
     * plain cards based on how many dates the dialog returns.
     */
    void editSeasonalVariation()
    {
        if (!(_currentPanel instanceof SeasonalPairedValuesPanel)
            && !(_currentPanel instanceof PairedValuesPanel)) return;

        // With no seasons yet, or while the plain table is shown, the dialog starts from one
        // entry, 1440.
        int[] dateTimes = _seasonalVariablePanel.getDateTimes();
        if (dateTimes == null || dateTimes.length == 0 
            || _currentPanel instanceof PairedValuesPanel)
        {
            dateTimes = new int[] {1440};
        }
        Window w = SwingUtilities.windowForComponent(_cardPanel);
        SeasonalVariationJDialog dialog = new SeasonalVariationJDialog((Dialog)w, true);
        dialog.fillForm(dateTimes, _seasonalVariablePanel.getIndices());

        dialog.setVisible(true);

        // Cancelling while the plain table is shown unticks the seasonal option again; a cancel on
        // the seasonal table changes nothing.
        if (dialog.isCanceled())
        {
            if (_currentPanel instanceof PairedValuesPanel)
                applySeasonalVariation(false);
            return;
        }

        int[] dtLst = dialog.getDateTimes();
        // More than one date makes the table seasonal and loads the dates and interpolation; one
        // date or none goes back to plain paired values.
        if (dtLst.length > 1)
        {
            applySeasonalVariation(true);
            _seasonalVariablePanel.setDateTimes(dialog.getDateTimes(), dialog.getIndices());
            _seasonalVariablePanel.setInterpolationType(dialog.getInterpolationType());
        }
        else if (dtLst.length <= 1)
        {
            applySeasonalVariation(false);
        }

        setModified(true);

        // directly update and notify
        plotTable();
    }

    /**
     * Switches the current table between seasonal and plain paired values, carrying the data over;
     * it acts only when the card shown is the other kind.
     */
    void applySeasonalVariation(boolean hasSeason)
    {
        // The checkbox is set first because setFunctionType reads it to choose the card.
        this._seasonalVariationCB.setSelected(hasSeason);
        if (hasSeason)
        {
            if (_currentPanel instanceof PairedValuesPanel)
            {
                Object value = null;
                // An empty seasonal table is seeded from the plain values as one season starting
                // "01Jan"; an empty plain table leaves value null, and setFunctionType then makes
                // a new empty set.
                if (_seasonalVariablePanel.isEmpty())
                {
                    PairedValues pv = (PairedValues)((PairedValuesPanel)_currentPanel).getValue();
                    if (pv != null && pv.size() > 0)
                    {
                        SeasonalPairedValues spv = new SeasonalPairedValues();
                        spv.setData(pv, "01Jan");
                        value = spv;
                    }
                }
                else
                {
                    value = _seasonalVariablePanel.getValue();
                }
                setFunctionType(_independentVariable.getType(), value);
            }
        }
        else
        {
            // Going back to plain values prefers what the plain table still holds and only falls
            // back to the paired values of the seasonal set.
            if (_currentPanel instanceof SeasonalPairedValuesPanel)
            {
                Object value = null;
                if (_modelVariablePanel.isEmpty())
                {
                    if (!_seasonalVariablePanel.isEmpty())
                        value = ((SeasonalPairedValues)((SeasonalPairedValuesPanel)_currentPanel).getValue()).getPairedValues();
                }
                else
                {
                    value = _modelVariablePanel.getValue();
                }
                setFunctionType(_independentVariable.getType(), value);
            }
        }
    }

    /**
     * Only downstream rules in a Dialog window get the dialog; an OK ticks the checkbox unless the
     * table is empty and the constant is 0, and always marks the panel modified.
     */
    void editFlowContingency() 
    {
        Window w = SwingUtilities.windowForComponent(this);

        if (!(w instanceof Dialog)) return;
        if (!_currentRuleRef.getRule().isDnstrmRule()) return;

        FlowContingencyDialog dialog = new FlowContingencyDialog(
            (Dialog)SwingUtilities.windowForComponent(this), this, true);
        dialog.fillForm();
        dialog.setVisible(true);
        if (!dialog.isCancelled())
        {
            PairedValues pv = dialog.getContingencyPV();
            if (pv.size() <= 0 && dialog.getContingencyConstant() == 0) 
            {
                if (pv.size() <= 0 && dialog.getContingencyConstant() == 0) 
                {
                    _flowContingencyCB.setSelected(false);
                }
            }
            else _flowContingencyCB.setSelected(true);
            setModified(true);
        }
    }

    /**
     * Gets the start of the water year from the "rss" child workspace, formats it with format code
     * 104, keeps the first five characters and appends " 0000"; on a RemoteException it prints the
     * error and the date stays empty.
     */
    private String getWaterYearStart()
    {
        String date = "";
        try
        {
            RssRmiWorkspace rssWkspc = (RssRmiWorkspace)ClientApp.Workspace().getChildWorkspace("rss");
            date = rssWkspc.getStartOfWaterYear().date(104);
            date = date.substring(0, 5);
            date += " 0000";
        }
        catch (RemoteException e)
        {
            System.out.println("Error Setting water year start - " + e.getMessage());
            System.out.println("Resuming as normal");
        }
        return date;
    }

    // subclasses may override
    protected String getAdditionalYParamString()
    {
        return "";
    }

    // subclasses may override
    protected String getAdditionalYUnitsString()
    {
        return "";
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    protected void limitTypeComboChanged()
    {
    }

    /**
     * Static accessor that hands out the private seasonal table panel of the given panel.
     */
    static SeasonalPairedValuesPanel getSeasonalVariablePanel(RulePanel panel)
    {
        return panel._seasonalVariablePanel;
    }

    /**
     * Static accessor for the private water-year lookup of the given panel.
     */
    static String getWaterYearStartOf(RulePanel rp)
    {
        return rp.getWaterYearStart();
    }
}
