/*
 * Edits a junction's stage rating, either as a simple flow-stage table or as a function of an
 * independent variable of one or two inputs, together with a reference elevation and vertical
 * datum settings. fillForm copies a Junction's curve, rating object and datum into the widgets,
 * and storeForm validates them and writes them back, returning false after showing a warning. A
 * CardLayout holds three tables. The radio buttons, _currentPanel and _currentFunctionType decide
 * which table is shown, and plotTable redraws the embedded plot from that table. The x, y and z
 * parameter fields feed the axis labels. _parentElement must be set, by setElement or fillForm,
 * before a function is defined, a function string is built, or the form is stored.
 */
package hec.rss.server;

import hec.client.ClientApp;
import hec.data.DataSetIllegalArgumentException;
import hec.data.ParamDouble;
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
import hec.model.PairedValuesExt;
import hec.rss.client.IndependentVariableDialog;
import hec.rss.client.VerticalDatumButton;
import hec.rss.model.Element;
import hec.rss.model.IndependentVariable;
import hec.rss.model.Junction;
import hec.rss.model.Junction.JuncRatingType;
import hec.rss.model.JunctionElement;
import hec.rss.model.RssRatingObject;
import hec.rss.model.RssSystem;
import hec.rss.model.StateVariable;
import hec.rss.model.VerticalDatumSettings;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import rma.swing.DefaultJPanel;
import rma.swing.RmaGridBagConstraints;
import rma.swing.RmaInsets;
import rma.swing.RmaJCheckBox;
import rma.swing.RmaJDecimalField;
import rma.swing.RmaJLabel;
import rma.swing.RmaJRadioButton;
import rma.swing.RmaJTextField;
import rma.swing.print.PageText;

/**
 * A panel for displaying and editing a junction's rating curve or rating function,
 * together with its vertical datum settings.
 */
public class JRatingCurvePanelWithVerticalDatum extends DefaultJPanel 
{
	static final Color DISABLED_COLOR = UIManager.getColor("TextField.disabledBackground");

	String _xColLabel = "Stage (%S)";
	String _yColLabel = "Discharge (%S)";
	/**
	 * Embedded plot. Its legend and title are read from _plotLegendName and _plotTitle each time
	 * the panel asks for them.
	 */
	G2dPanel _ratingCurvePlot = new MyG2dPanel();
	RmaJLabel _datumLabel = new RmaJLabel("Reference Elevation (%S)");
	/**
	 * Only a true flag is forwarded, so editing the reference elevation marks the whole form
	 * modified, while clearing the field's own flag leaves the panel's flag alone.
	 */
	RmaJDecimalField _datumTxt = new RmaJDecimalField()
	{
		@Override
		public void setModified(boolean modified) {
			super.setModified(modified);
			if(modified)
				JRatingCurvePanelWithVerticalDatum.this.setModified(true);	
		}
	};
	
	/**
	 * Read live by the MyG2dPanel getters, so the popup setters take effect on the next plot.
	 * fillForm puts the junction's function name into the title.
	 */
	String _plotLegendName = "Stage-Discharge";
	String _plotTitle = "Rating Curve";
	/**
	 * Supplies the system, unit system and name used by the define dialog, the axis labels, the
	 * function-of text and getVerticalDatumSettings.
	 */
	Element _parentElement;
	
	protected IndependentVariableDialog _independentVariableDialog;
	protected IndependentVariable _independentVariable;
	
	protected JButton _defineButton;
	/**
	 * Shown for function type 5, which is a function of two variables.
	 */
	protected PairedValuesExtPanel _twoVariableStagePanel;
	/**
	 * Simple rating table. It is always filled from the junction's rating curve, whatever the
	 * rating type.
	 */
	protected RatingCurvePanel _ratingCurvePanel;
	/**
	 * Shown for function types 2, 3 and 4, which take a single independent variable.
	 */
	protected PairedValuesPanel _modelVariablePanel;
	private JPanel _cardPanel;
	protected JPanel _rcPanel;
	/**
	 * The function card now in use, either _modelVariablePanel or _twoVariableStagePanel. It is
	 * null until fillRatingObject or setFunctionType sets it, and clearPanel resets it to null.
	 * selectRadioAction reads its name in function mode.
	 */
	protected RatingTablePanel _currentPanel;
	/**
	 * Made visible only when the function has two variables.
	 */
	protected JButton _editColumnValuesButton = new JButton("Edit Column Values");
	
	private RmaJRadioButton _rcRadio;
	private RmaJRadioButton _functionOfRadio;
	private JPanel _functionNamePanel;
	protected RmaJTextField _functionOfTxt;
	protected RmaJCheckBox _outOfRangeCheckBox;
	/**
	 * True only while fillForm runs. During that time the plotTable calls made by
	 * selectRadioAction and setFunctionType return at once, and fillForm draws the plot once at
	 * the end.
	 */
	private boolean _isFillingTable = false;

	//The following stuff keeps track of the current plot variable names and units
	public static final String RATING_CURVE_TYPE = "Rating Curve";
	/**
	 * These names are both card keys and component names. selectRadioAction shows the card given
	 * by _currentPanel.getName(), so each panel's name must equal its card key.
	 */
	public static final String PAIRED_VALUES_TYPE = "Paired Values";
	public static final String TWO_VARIABLE_TYPE = "Two Variable";
	static final String[] DEFAULT_CURVE_LABELS = {" "};
	static final int UNDEFINED_TYPE = -1;
	/**
	 * Stays -1 until a function is loaded or defined. While it is -1, plotTable adds no function
	 * data to the plot.
	 */
	int _currentFunctionType = UNDEFINED_TYPE;
	/**
	 * An x id of -1 means no parameter is known, and the x axis then reads "(n/a)" instead of a
	 * units slot. setFunctionType resets y to stage and clears the z fields on every call.
	 */
	int _xParamId = -1;
	int _yParamId = Parameter.PARAMID_ELEV;
	int _zParamId = -1;
	String _xParamString = "undef x";
	String _yParamString = "Stage";
	String _zParamString = "undef z";
	String _zLocationName = "";
	
	private VerticalDatumButton _verticalDatumButton;

	/**
	 * Cached copy. getVerticalDatumSettings re-reads it from the button, so edits made through the
	 * button win over the value set here.
	 */
	VerticalDatumSettings _verticalDatumSettings;
	
	/**
	 * One instance is embedded in this panel, and popupPlot builds a new one for each popout. It
	 * can't be minimized, and rubber-band zoom is enabled.
	 */
	private class MyG2dPanel extends G2dPanel
	{
		@Override
		protected boolean canMinimize() {
			return false;
		}
		@Override
		public boolean canRubberBand() {
			return true;
		}
		public String getXMesurementUnits() {return "Flow";}
		public String getYMesurementUnits() {return "Stage";}
		@Override
		public String getLegendName() {
			return _plotLegendName;	
		}@Override
		public String getPlotName() 
		{
			return _plotTitle;
		}
	}
	
	/**
	 * Builds the form. Row 0 holds the mode radios, the out-of-range checkbox and the function-of
	 * line. Row 1 holds the table cards with the datum field beneath them and the plot column to
	 * their right. Row 2 holds the Edit Column Values button.
	 */
	public JRatingCurvePanelWithVerticalDatum() 
	{	
		setLayout(new GridBagLayout());
		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		add(contentPanel, gbc);
		
		_rcRadio = new RmaJRadioButton("Simple Rating", true);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5555;
		contentPanel.add(_rcRadio, gbc);
		
		// Both radios start selected. Once they join the ButtonGroup below, only _rcRadio keeps
		// its selection, because the group clears a selected button that is added after it already
		// has one.
		_functionOfRadio = new RmaJRadioButton("Rating Function", true);
		gbc.gridx = 1;
		gbc.insets = RmaInsets.INSETS5555;
		contentPanel.add(_functionOfRadio, gbc);
		
		_outOfRangeCheckBox = new RmaJCheckBox("Set Stage values to Missing for out of range Flows");
		gbc = new GridBagConstraints();
		gbc.gridy = 1;
		gbc.gridx = 0;
		gbc.weightx = 1.0;
		gbc.gridwidth = 3;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		contentPanel.add(_outOfRangeCheckBox, gbc);
		// Hidden until showOutOfRangeCheckBox(true) is called, which fillForm does.
		_outOfRangeCheckBox.setVisible(false);
		
		_functionNamePanel = new JPanel(new GridBagLayout());
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;  
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.gridwidth = 3;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.INSETS5555;
		contentPanel.add(_functionNamePanel, gbc);
		
		JLabel functionOfLabel = new JLabel("Function Of:");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5555;
		_functionNamePanel.add(functionOfLabel, gbc);
		
		_functionOfTxt = new RmaJTextField();
		gbc.gridx++;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		_functionNamePanel.add(_functionOfTxt, gbc);
		// Read-only display. It is filled from buildFunctionOfString, or with "Simple Rating
		// Curve" in simple mode.
		_functionOfTxt.setEditable(false);
		_functionOfTxt.setModifiable(false);
		
		_defineButton = new JButton("Define...");
		gbc = new GridBagConstraints();
		gbc.gridy = 0;
		gbc.gridx = 3;
		gbc.fill = GridBagConstraints.NONE; 	
		gbc.insets = new Insets(5,0,5,5);
		gbc.anchor = GridBagConstraints.WEST;
		_functionNamePanel.add(_defineButton, gbc);
		
		// Row 1 fills both directions, so the tables take the spare space while the plot column
		// keeps its width.
		JPanel contentPanel1 = new JPanel(new GridBagLayout());
		gbc = new GridBagConstraints();
		gbc.gridx=0;
		gbc.gridy=1;
		gbc.gridwidth=1;
		gbc.gridheight=1; 
        gbc.weightx = 1.0;
        gbc.weighty = 1.0; 
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH; 
        gbc.insets = RmaInsets.insets(5,5,5,0);
        add(contentPanel1, gbc);
        
        JPanel plotPanel = new JPanel(new GridBagLayout());
        JPanel cardContainer = new JPanel(new GridBagLayout());

		gbc = new GridBagConstraints();
		gbc.gridx=1;
		gbc.gridy=0;
		gbc.gridwidth=1;
		gbc.gridheight=1; 
        gbc.weightx = 0.0;
        gbc.weighty = 1.0; 
        gbc.anchor = GridBagConstraints.NORTHEAST;
        gbc.fill = GridBagConstraints.VERTICAL; 
        gbc.insets = RmaInsets.insets(0,0,0,0);
        contentPanel1.add(plotPanel, gbc);
        
		gbc = new GridBagConstraints();
		gbc.gridx=0;
		gbc.gridy=0;
		gbc.gridwidth=1;
		gbc.gridheight=1; 
        gbc.weightx = 1.0;
        gbc.weighty = 1.0; 
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH; 
        gbc.insets = RmaInsets.insets(0,0,0,0);
        contentPanel1.add(cardContainer, gbc);
        
		_cardPanel = new JPanel(new CardLayout());
		gbc = new GridBagConstraints();
		gbc.gridx=0;
		gbc.gridy=0;
		gbc.gridwidth=1;
		gbc.gridheight=1; 
        gbc.weightx = 1.0;
        gbc.weighty = 1.0; 
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH; 
        gbc.insets = RmaInsets.insets(5,5,5,0);
		cardContainer.add(_cardPanel, gbc);
		
		gbc = new GridBagConstraints();
		gbc.gridx=1;
		gbc.gridy=0;
		gbc.gridwidth=1;
		gbc.gridheight=1; 
        gbc.weightx = 0.0;
        gbc.weighty = 0.0; 
        // Internal padding of 100 pixels on each axis gives the plot a usable size, since the plot
        // cell does not stretch.
        gbc.ipadx = 100;
        gbc.ipady = 100;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE; 
        gbc.insets = RmaInsets.INSETS5555;
		plotPanel.add(_ratingCurvePlot, gbc);

		_ratingCurvePanel = new RatingCurvePanel();
		_cardPanel.add(_ratingCurvePanel, RATING_CURVE_TYPE);
		
		JPanel datumPanel = new JPanel();
		datumPanel.setLayout(new GridBagLayout());
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1; 
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE; 
        gbc.insets = RmaInsets.INSETS0500;
		datumPanel.add(_datumLabel, gbc);
		
		_datumLabel.setLabelFor(_datumTxt);
		_datumTxt.setColumns(10);
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1; 
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL; 
        gbc.insets = new Insets(0,5,0,25);
		datumPanel.add(_datumTxt, gbc);
		
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1; 
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE; 
		gbc.insets = RmaInsets.INSETS0500;
		// Blank filler in column 2. It shares the spare width with the text field, so the field
		// does not take the whole row.
		datumPanel.add(new JLabel(), gbc);
		
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.gridheight = 1; 
        gbc.weightx = .5;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL; 
        gbc.insets = RmaInsets.INSETS0000;
		// The datum row sits under the cards, so it stays visible whichever table is shown.
		cardContainer.add(datumPanel, gbc);
		
		_verticalDatumButton = new VerticalDatumButton();
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.gridheight = 1; 
        gbc.weightx = 0.0;
        gbc.weighty = 0.01;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.fill = GridBagConstraints.NONE; 
        gbc.insets = RmaInsets.insets(5,10,35,5);
		// The datum button is anchored to the bottom of the plot column, with the Plot... button
		// on the row beneath it.
		plotPanel.add(_verticalDatumButton, gbc);
		JButton popupPlotButton = new JButton("Plot...");
		popupPlotButton.addActionListener(e -> popupPlot());
		plotPanel.add(popupPlotButton, new RmaGridBagConstraints(1,2,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,10,5,5),0,0));
		
		add(_editColumnValuesButton, 
				new RmaGridBagConstraints(0,2,1,1,0.0,0.0,GridBagConstraints.NORTHEAST,GridBagConstraints.NONE, 
						new Insets(5,5,5,5),0,0));
		_editColumnValuesButton.setVisible(false);
		
		_defineButton.addActionListener(new DefineButtonListener(this));
		
		// The group keeps exactly one mode selected. A single listener handles both radios and
		// switches the card and plot.
		ButtonGroup rcGroup = new ButtonGroup();
		rcGroup.add(_rcRadio);
		rcGroup.add(_functionOfRadio);
		RadioActionListener ratingRadioListener = new RadioActionListener(this);
		_rcRadio.addActionListener(ratingRadioListener);
		_functionOfRadio.addActionListener(ratingRadioListener);
		
		_twoVariableStagePanel = new PairedValuesExtPanel();
		_twoVariableStagePanel.setName(TWO_VARIABLE_TYPE);
		_modelVariablePanel = new PairedValuesPanel();
		_modelVariablePanel.setName(PAIRED_VALUES_TYPE);
		_cardPanel.add(_modelVariablePanel,PAIRED_VALUES_TYPE);
		_cardPanel.add(_twoVariableStagePanel,TWO_VARIABLE_TYPE);
		((CardLayout)_cardPanel.getLayout()).show(_cardPanel, RATING_CURVE_TYPE);
	}
	
	/**
	 * Hides the Simple Rating and Rating Function radio buttons, leaving just the
	 * define button
	 */
	public void setRatingFuncOnly()
	{
		// Only the radios are hidden. Their selection still decides, in selectRadioAction, which
		// card is shown and what is stored.
		_rcRadio.setVisible(false);
		_functionOfRadio.setVisible(false);
		_defineButton.setText("Define...");
	}
	
	@Override
	public void setEnabled(boolean enable)
	{
		super.setEnabled(enable);
		_ratingCurvePanel.setEnabled(enable);
		_twoVariableStagePanel.setEnabled(enable);
		_modelVariablePanel.setEnabled(enable);
		_datumTxt.setEnabled(enable);
		// selectRadioAction switches the card, replots and may enable Define, so the line after it
		// sets Define again. Define is left enabled only when the panel is enabled and in function
		// mode.
		selectRadioAction();
		_defineButton.setEnabled(enable && _functionOfRadio.isSelected());
	}
	
	public void setTablePrintHeaders(RssSystem network, JunctionDescriptor descr)
	{
		// Multi-line print title built from the workspace, the system and the junction name, and
		// placed on the simple rating table.
		String title = new String("Workspace: " + ClientApp.app().Workspace().getTitleName());
		title += "\n ResSim System: " + network.getName();
		title += "\n Junction: " + descr.junctionName;
		title += "\n Rating Curve \n ";
		PageText pageTitle = new PageText(title, 0);
		_ratingCurvePanel.setPrintTitle(pageTitle);
	}
	
	/**
	 * Needed for the program to get the parent element to make the define independent variable dialog work
	 * @param element
	 */
	public void setElement( Element element ) {
		_parentElement = element;
	}
	
	/**
	 * @param variable
	 */
	public void setIndependentVariable(IndependentVariable variable) {
		_independentVariable = variable;
	}
	
	public IndependentVariable getIndependentVariable() {
		return _independentVariable;
	}
	
	public void setVerticalDatumSettings(VerticalDatumSettings verticalDatumSettings) {
		_verticalDatumSettings = verticalDatumSettings;
		_verticalDatumButton.setVerticalDatumSettings(_verticalDatumSettings);
	}
	
	public VerticalDatumSettings getVerticalDatumSettings()
	{
		// The units are overwritten with the elevation units of the element's unit system, so the
		// returned settings always carry them. This dereferences _parentElement.
		_verticalDatumSettings = _verticalDatumButton.getVerticalDatumSettings();
		int unitSystem = _parentElement.getUnitSystem();
		String elevationUnit = Parameter.getUnitsStringForSystem(Parameter.PARAMID_ELEV, unitSystem);
		_verticalDatumSettings.setUnits(elevationUnit);
		return _verticalDatumSettings;
	}
	
	/**
	 * Order matters here. The element must be set before fillRatingObject, because setFunctionType
	 * and buildFunctionOfString read it. The radio must be chosen before selectRadioAction picks
	 * the card. setModified(false) comes after every setter, so the loading itself does not leave
	 * the form marked modified.
	 */
	public void fillForm(JunctionElement jEl, JunctionDescriptor descr)
	{
		//we want to stop show all of the multiple updates while we fill the table. We will do the plot at the end.
		_isFillingTable = true;
		
		Junction function = (Junction)jEl.getFunction();
		setTablePrintHeaders(jEl.getSystem(), descr);
		setPopupPlotTitle("Rating Curve: " + function.getName());
								
		setVerticalDatumSettings(function.getVerticalDatumSettings());
		
		setElement(jEl);

		PairedValues pairedValues = function.getRatingCurve();
		_ratingCurvePanel.setValues(pairedValues);
		RssRatingObject ratingObject = function.getRatingObject();
		// Loads the function tables and sets _currentPanel, which selectRadioAction needs when the
		// function radio is selected.
		fillRatingObject(ratingObject);
		
		showOutOfRangeCheckBox(true);

		if (function.getRatingType() == JuncRatingType.RATINGOBJECT)
		{
			_functionOfRadio.setSelected(true);
		}
		else
		{
			_rcRadio.setSelected(true);
		}
		
		_outOfRangeCheckBox.setSelected(ratingObject.getOutOfRangeValuesToMissing());
		selectRadioAction();
		
		ParamDouble stageDatum = new ParamDouble();
		// The stage datum is read into an out-parameter ParamDouble before it is shown in the
		// reference elevation field.
		ratingObject.getStageDatum(stageDatum);
		_datumTxt.setValue(stageDatum);
		
		setModified(false);
		
		_isFillingTable = false;
		
		plotTable();
	}
	
	/**
	 * Fills the function panels from the independent variable and curves of the rating object.
	 * @param ratingObject
	 */
	public void fillRatingObject(RssRatingObject ratingObject)
	{
		if (ratingObject == null){
			return;
		}
		_independentVariable = ratingObject.getIndependentVariable();
		
		PairedValues pValues = ratingObject.getIndependentVariableRatingCurve();
		if (pValues != null) {
			_modelVariablePanel.setValues(pValues);
		}
		
		// With no independent variable, type 2 is assumed, so the single-variable card is used.
		int functionType = 2;
		if(_independentVariable != null)
		{
			functionType = _independentVariable.getType();
		}
		
		// type 5 is a function of two variables
		if(functionType == 5)
		{
			PairedValuesExt currentValues = ratingObject.getIndependentVariableRatingCurveExt();
			if (currentValues != null)
			{
				setFunctionType(functionType,currentValues);
				_twoVariableStagePanel.setValues(currentValues);
			}
			// The two-variable card becomes current even when the object has no extended curve. In
			// that case the card keeps whatever values it already holds.
			_currentPanel = _twoVariableStagePanel;
			_editColumnValuesButton.setVisible(true);
		}
		else
		{
			_currentPanel = _modelVariablePanel;
			// Hands the model-variable panel its own current values, so setFunctionType rebuilds
			// the labels and card around the table that was just loaded.
			setFunctionType(functionType, _modelVariablePanel.getValues());
			_editColumnValuesButton.setVisible(false);
		}
		
		_currentFunctionType = functionType;
	}

	public void showOutOfRangeCheckBox(boolean show)
	{
		_outOfRangeCheckBox.setVisible(show);
		revalidate();
	}

	/**
	 * Simple mode shows the rating card, disables Define and hides the column button. Function
	 * mode shows _currentPanel's card, enables Define, shows the column button only for the
	 * two-variable table, and rebuilds the function-of text. Both modes then replot.
	 */
	protected void selectRadioAction()
	{
		if(_rcRadio.isSelected())
		{
			CardLayout cardLayout = (CardLayout)_cardPanel.getLayout();
			cardLayout.show(_cardPanel, RATING_CURVE_TYPE);
			_defineButton.setEnabled(false);

			_editColumnValuesButton.setVisible(false);
			_functionOfTxt.setText("Simple Rating Curve");
		}
		else
		{
			CardLayout cardLayout = (CardLayout)_cardPanel.getLayout();
			cardLayout.show(_cardPanel, _currentPanel.getName());
			
			_defineButton.setEnabled(true);
			
			if(_currentPanel.getName() == TWO_VARIABLE_TYPE)
			{
				_editColumnValuesButton.setVisible(true);
			}
			else
			{
				_editColumnValuesButton.setVisible(false);
			}
			String functionString = buildFunctionOfString(_independentVariable);
			_functionOfTxt.setText(functionString);
		}
		plotTable();
	}

	/**
	 * Writes the form into the junction. The rating curve is written only if it is empty or can be
	 * interpolated. The rating object is written only when an independent variable exists. The
	 * vertical datum and rating type are written in every case. The modified flag is cleared only
	 * when every check passed.
	 */
	public boolean storeForm(JunctionElement jEl) {
		
		boolean returnValue = true;
		Junction function = (Junction)jEl.getFunction();
		PairedValues pairedValues = storePairedValuesRating(function.getRatingCurve());
		
		// An empty table skips validation and is stored as is.
		if(pairedValues.getPairCount() > 0){
			// Both axes are checked, and the warning tells the user that flow and stage must each
			// increase throughout.
			if (!pairedValues.canInterpX() || !pairedValues.canInterpY()) {
				JOptionPane.showMessageDialog(this,
	                "Flow and Stage values of your function must be a continuously increasing sequence.",
	                "Rating Curve Error",
	                JOptionPane.WARNING_MESSAGE);
				returnValue = false;
			}
			else {
				function.setRatingCurve(pairedValues);
			}
		}
		else {
			function.setRatingCurve(pairedValues);
		}
		
		if(getIndependentVariable() != null)
		{
			RssRatingObject ratingObject = storeRatingObject(function.getRatingObject());
			
			if(ratingObject == null)
			{
				returnValue = false;
			}
			else
			{
				function.setRatingObject(ratingObject);
			}
		}
		
		VerticalDatumSettings verticalDatumSettings = getVerticalDatumSettings();
		function.setVerticalDatumSettings(verticalDatumSettings);
		
		// The selected radio, not the contents of the tables, decides which representation the
		// junction uses.
		if(_rcRadio.isSelected())
		{
			function.setRatingType(JuncRatingType.PAIREDVALUES);
		}
		else 
		{
			function.setRatingType(JuncRatingType.RATINGOBJECT);
		}
		
		//if those didn't return false above, then lets set it as unmodified
		if(returnValue)
		{
			setModified(false);
		}
		
		return returnValue;
	}

	/**
	 * Fills the given object in place from the simple table, adds the reference elevation as its
	 * datum, and returns that same object.
	 */
	public PairedValues storePairedValuesRating(PairedValues pValues) {
		_ratingCurvePanel.saveTable(pValues);
		pValues.setDatum(_datumTxt.getParamValue());
		return pValues;
	}
	
	/**
	 * Stores the panel values into the rating object.
	 * @param ratingObject
	 * @return ratingObject, or null if the values are invalid
	 */
	public RssRatingObject storeRatingObject(RssRatingObject ratingObject)
	{
		Object ivObject = _twoVariableStagePanel.getValues();
		
		// The two-variable values are checked and stored only when that card is current. Otherwise
		// the object's extended curve is left untouched.
		if(ivObject instanceof PairedValuesExt && _currentPanel == _twoVariableStagePanel)
		{
			PairedValuesExt pValues = (PairedValuesExt)ivObject;
			if(pValues.getNumberCurves() > 0){
				
				//X values must be a continuously increasing sequence.
				if (!pValues.canInterpX()){
					JOptionPane.showMessageDialog(this, "The " + pValues.getParamXString() + " X values of your function must be a continuously increasing sequence.",
							"Rating Curve Error", JOptionPane.WARNING_MESSAGE);
					return null;
				}
				
				//Column label values (z values) must be defined and increasing.
				double[] curveLabels = pValues.getCurveLabelValues();
				// A null or empty array is rejected. Labels have to be entered through Edit Column
				// Values before storing.
				if(curveLabels == null || curveLabels.length == 0)
				{
					JOptionPane.showMessageDialog(this, 
							"The column label values of your function must be defined through the Edit Column Values button.",
							"Rating Curve Error",
							JOptionPane.WARNING_MESSAGE);
					return null;
				}
				else if(curveLabels != null && curveLabels.length > 1){
					double diff = 0.0;
					for(int j = 0; j < curveLabels.length; j++)
					{
						if(j == 0)
						{
							diff = curveLabels[j];
						}
						else{
							// diff holds the previous label. A drop or an equal neighbour is
							// rejected. For labels {1, 2, 2, 5} the check stops at the second 2; for {1,
							// 4, 3} it stops at 3.
							if(diff >= curveLabels[j])
							{
								JOptionPane.showMessageDialog(
										this, 
										"The column label values of your function must be a continuously increasing sequence.",
										"Rating Curve Error",
										JOptionPane.WARNING_MESSAGE);
								return null;
							}
							else
								diff = curveLabels[j];
						}
					}
				}
			}
			ratingObject.setIndependentVariableRatingCurveExt(pValues);
		}
		
		// The single-variable table is stored even in two-variable mode, so both curves are kept
		// on the rating object.
		Object mvObject = _modelVariablePanel.getValues();
		if(mvObject instanceof PairedValues) {
			
			PairedValues pValues = (PairedValues)mvObject;
			
			if(pValues.getYArray() != null && pValues.getXArray() != null){
				// The X check runs only when both arrays hold values, so an empty table is stored
				// without a warning.
				if((pValues.getYArray().length > 0 && pValues.getXArray().length > 0) && !pValues.canInterpX()){
					JOptionPane.showMessageDialog(this, "The " + pValues.getParamXString() + " values of your function must be a continuously increasing sequence.",
							"Rating Curve Error", JOptionPane.WARNING_MESSAGE);
					return null;
				}
			}
			ratingObject.setIndependentVariableRatingCurve((PairedValues)pValues);
		}
		
		ratingObject.setIndependentVariable(_independentVariable);
		
		// The mode flag, the out-of-range option and the datum are copied on every successful
		// store.
		ratingObject.setUsesIndependentVariable(_functionOfRadio.isSelected());
		ratingObject.setOutOfRangeValuesToMissing(_outOfRangeCheckBox.isSelected());
		ratingObject.setStageDatum(_datumTxt.getParamValue());
		
		return ratingObject;
	}
	
	/**
	 * Clears the argument, then returns the panel's own values object in its place when it is a
	 * PairedValuesExt. Otherwise the cleared argument is returned.
	 */
	public PairedValuesExt getIndependentVariableRatingCurveExt(PairedValuesExt pvExt)
	{
		pvExt.clearValues();
		Object ivObject = _twoVariableStagePanel.getValues();
		if(ivObject instanceof PairedValuesExt)
		{
			pvExt = (PairedValuesExt)ivObject;
		}
		return pvExt;
	}
	
	/**
	 * Clears the argument, then returns the model panel's values object in its place when it is a
	 * PairedValues. Otherwise the cleared argument is returned.
	 */
	public PairedValues getIndependentVariableRatingCurve(PairedValues pv)
	{
		pv.clearValues();
		Object mvObject = _modelVariablePanel.getValues();
		if(mvObject instanceof PairedValues)
		{
			pv = (PairedValues)mvObject;
		}
		return pv;
	}
	
	public boolean getUsesIndependentVariable()
	{
		return _functionOfRadio.isSelected();
	}
	
	/**
	 * Opens the define dialog in the panel's window, which is cast to Dialog. After the call
	 * returns, the new variable is compared with the old one to decide whether to keep the table.
	 * If the old and new variables are the same, the method returns early and marks the form
	 * modified only when the time-series options differ. If there was no old variable, the table
	 * starts fresh.
	 */
	protected void displayDefineFunctionDialog()
	{
		Dialog parentDialog = (Dialog)SwingUtilities.windowForComponent(this);
		_independentVariableDialog = new IndependentVariableDialog(parentDialog, true, 2 ,"Elevation");
		_independentVariableDialog.setNetwork(_parentElement.getSystem());
		_independentVariableDialog.setElement(_parentElement);
		_independentVariableDialog.showTwoVariableEditColumn(false);
		if (_independentVariable != null) {
			_independentVariableDialog.setIndependentVariable(_independentVariable);
		} 
		_independentVariableDialog.setExternalVariableName(_parentElement.getName());
		_independentVariableDialog.setVisible(true);
		
		// Cancel leaves every field and table unchanged.
		if(_independentVariableDialog.isCanceled())
		{
			return;
		}
		
		IndependentVariable oldVar = _independentVariable;
		_independentVariable = _independentVariableDialog.getIndependentVariable();
		
		int functionType = _independentVariable.getType();
		
		Object duplicatableValues = null;
		if(oldVar != null)
		{
			int oldFunctionType = oldVar.getType();
			// Only time-series functions (type 3) keep their table values when the type is
			// unchanged. For example, going from model variable A to model variable B (both type
			// 2) falls to the else branch below and starts an empty table.
			if((functionType == oldFunctionType) && (functionType == 3))
			{
				if(!_currentPanel.isEmpty())
				{
					duplicatableValues = _currentPanel.getValues();
				}
			}
			else if((oldFunctionType == 5)&&(functionType == 5))
			{
				int oldColumnType = oldVar.getColVariable().getType();
				int oldRowType = oldVar.getRowVariable().getType();
				int newColumnType = _independentVariable.getColVariable().getType();
				int newRowType = _independentVariable.getRowVariable().getType();
				
				// Column labels from the old two-variable definition are carried over to the new
				// one whenever the old one had any.
				String[] columnLabels = oldVar.getTwoVariableColumnValues();
				if(columnLabels != null && columnLabels.length > 0)
				{
					_independentVariable.setTwoVariableColumnValues(columnLabels);
				}
				
				//if the row and column variables are unchanged there is nothing more to do
				if(oldColumnType == newColumnType && oldRowType == newRowType) 
				{
					if(!_currentPanel.isEmpty())
					{
						duplicatableValues = _currentPanel.getValues();
					}
					if(_independentVariable.getRowVariable().areTheSame(oldVar.getRowVariable()) &&
						_independentVariable.getColVariable().areTheSame(oldVar.getColVariable()))
					{
						boolean rowOptionsTheSame = _independentVariable.getRowVariable().timeSeriesOptionsAreTheSame(
								oldVar.getRowVariable());
						boolean colOptionsTheSame = _independentVariable.getColVariable().timeSeriesOptionsAreTheSame(
								oldVar.getColVariable());
						if(rowOptionsTheSame && colOptionsTheSame)
						{
							return;
						}
						setModified(true);
						return;
					}
				}
				// Reached when the row or column types changed, or when the variables differ. The
				// two-variable table is cleared before setFunctionType loads the values.
				if (_currentPanel instanceof PairedValuesExtPanel)
				{
					PairedValuesExtPanel pfPanel = (PairedValuesExtPanel)_currentPanel;
					pfPanel.clearPanel();
				}
			}
			else
			{
				if(_independentVariable.areTheSame(oldVar))
				{
					boolean optionsAreTheSame = _independentVariable.timeSeriesOptionsAreTheSame(oldVar);
					if(optionsAreTheSame)
					{
						return;
					}
					setModified(true);
					return;
				}
			}
		}
		
		setFunctionType(functionType, duplicatableValues);
		setModified(true);
	}
	
	public void setFunctionType( int functionType, Object pValues)
	{
		// Rebuilds the axis state and card for the function type. The y axis is always reset to
		// stage and z is cleared first. Types 2 to 4 use the single-variable card with the given
		// values. Type 5 uses the two-variable card. Any other type leaves the card and
		// _currentPanel as they were.
		_currentFunctionType = functionType;
		String functionName = buildFunctionOfString(_independentVariable);
		
		_functionOfTxt.setText(functionName);
		
		_yParamString = "Stage";
		_yParamId = Parameter.PARAMID_STAGE;
		_zParamString = "";
		_zParamId = -1;
		
		// 2: model variable, 3: time series, 4: state variable, 5: two variables
		if(functionType == 2 || functionType == 3 || functionType == 4)
		{
			// Stays -1 when the variable has no model variable or parameter, which gives an x
			// label of "(n/a)".
			_xParamId = -1;
			if(functionType == 2) 
			{
				ModelVariable modelVariable = _independentVariable.getModelVariable();
				if(modelVariable != null)
				{
					_xParamId = modelVariable.getParamId();
					_xParamString = Parameter.getParamString(_xParamId);
				}
				
			}
			else if(functionType == 4)
			{
				RssSystem sysNetwork = _parentElement.getSystem();
				StateVariable stateVar = sysNetwork.getStateVariable(
						_independentVariable.getStateVariableId());
				// The state variable's parameter name becomes the label. If its type can't be
				// turned into a Parameter, the id falls back to -1 and the label keeps that name.
				_xParamString = stateVar.getParamName();
				try
				{
					Parameter param = new Parameter(stateVar.getParamType());
					_xParamId = param.getParameterId();
				}
				catch(DataSetIllegalArgumentException except)
				{
					System.out.println("setFunctionType:Illegal Parameter " +except);
					_xParamId = -1;
				}
			}
			else
			{
				// A time-series input has no parameter id, so the axis shows its series name with
				// "(n/a)".
				_xParamString = _independentVariable.getTimeSeriesName();
				_xParamId = -1;
			}
			
			_modelVariablePanel.setValues(pValues);
			CardLayout cardLayout = (CardLayout)_cardPanel.getLayout();
			cardLayout.show(_cardPanel, PAIRED_VALUES_TYPE);
			_currentPanel = _modelVariablePanel;
		}
		else if(functionType == 5)
		{
			// A single blank label is used when the variable defines no column values.
			String[] colLabels = {" "};
			
			IndependentVariable xVar = _independentVariable.getRowVariable();
			int xType = xVar.getType();
			// only row variables of type 2, 3 or 4 are handled
			if(xType == 2 || xType == 3 || xType == 4)
			{
				_xParamId = -1;
				
				if(xType == 2)
				{
					ModelVariable modelVariable = _independentVariable.getRowVariable().getModelVariable();
					if(modelVariable != null)
					{
						_xParamId = modelVariable.getParamId();
						_xParamString = Parameter.getParamString(_xParamId);
					}
				}
				else if(xType == 4)
				{
					RssSystem sysNetwork = _parentElement.getSystem();
					StateVariable stateVar = sysNetwork.getStateVariable(
							_independentVariable.getRowVariable().getStateVariableId());
					_xParamString = stateVar.getParamName();
					try
					{
						Parameter param = new Parameter(stateVar.getParamType());
						_xParamId = param.getParameterId();
						// Unlike the single-variable case, this replaces the state variable's name
						// with the parameter's standard name.
						_xParamString = Parameter.getParamString(_xParamId);
					}
					catch(DataSetIllegalArgumentException except)
					{
						System.out.println("setFunctionType:Illegal Parameter " +except);
						_xParamId = -1;
					}
				}
				else
				{
					_xParamString = _independentVariable.getRowVariable().getTimeSeriesName();
					_xParamId = -1;
				}
				
				// A new empty two-variable table is created when there are no values to keep.
				if(pValues == null)
				{
					pValues = new PairedValuesExt();
				}
				
				((PairedValuesExt)pValues).setParamXId(_xParamId);
				((PairedValuesExt)pValues).setParamYId(_yParamId);
				((PairedValuesExt)pValues).setUnitSystem(_parentElement.getUnitSystem());
				
				
				if(_independentVariable != null && 
						_independentVariable.getTwoVariableColumnValues() != null && 
						_independentVariable.getTwoVariableColumnValues().length > 0)
				{
					colLabels = _independentVariable.getTwoVariableColumnValues();
				}
						
				IndependentVariable zVar = _independentVariable.getColVariable();
				int zType = zVar.getType();
				// Each column type sets _zLocationName. Only type 4 sets _zParamString, so for
				// types 2 and 3 it stays as the empty string set above.
				if(zType == 2)
				{
					ModelVariable modelVariable = _independentVariable.getColVariable().getModelVariable();
					if(modelVariable != null)
					{
						_zParamId = modelVariable.getParamId();
						_zLocationName = _parentElement.getSystem().
						getNameForKeyString(_independentVariable.getColVariable().getTSProxyName());
					}
				}
				else if(zType == 4)
				{
					_zLocationName = _independentVariable.getColVariable().getStateVariableName();
					
					RssSystem sysNetwork = _parentElement.getSystem();
					StateVariable stateVar = sysNetwork.getStateVariable(
							_independentVariable.getColVariable().getStateVariableId());
					_zParamString = stateVar.getParamName();
					try
					{
						Parameter param = new Parameter(stateVar.getParamType());
						_zParamId = param.getParameterId();
						_zParamString = Parameter.getParamString(_zParamId);
					}
					catch(DataSetIllegalArgumentException except)
					{
						System.out.println("setFunctionType:Illegal Parameter " +except);
						_zParamId = -1;
					}
				}
				else if(zType == 3)
				{
					_zLocationName = _independentVariable.getColVariable().getTimeSeriesName();
					_zParamId = -1;
				}
				
				CardLayout cardLayout = (CardLayout)_cardPanel.getLayout();
				cardLayout.show(_cardPanel, TWO_VARIABLE_TYPE);
				_currentPanel = _twoVariableStagePanel;
				// The values are loaded before the column labels are applied to the same object.
				_twoVariableStagePanel.setValues(pValues);
				_twoVariableStagePanel.setColumnValues((PairedValuesExt)pValues, colLabels);
			}
		}
		if(functionType == 5)
		{
			_editColumnValuesButton.setVisible(true);
		}
		else
		{
			_editColumnValuesButton.setVisible(false);
		}
	
		// Refreshes whichever card is current. For an unrecognized type this is the previous card,
		// which must not be null.
		_currentPanel.refresh();
		plotTable();
	}
	
	/**
	 * Rebuilds the embedded plot from the visible table. In simple mode the data comes from the
	 * rating table and is named "Rating Curve". In function mode the data comes from _currentPanel
	 * and is named after the function-of text, and only when a function type is defined. The axes
	 * are configured to match the mode.
	 */
	public void plotTable()
	{
		if ( _isFillingTable ) {
			// Intermediate redraws are skipped while fillForm loads data, and fillForm plots once
			// at the end.
			return;
		}
		
		// Build plot vector
		Vector<G2dData> plotVector = new Vector<G2dData>();
		if (_rcRadio.isSelected())
		{
			configureRatingCurvePlot(_ratingCurvePlot);
			
			Object vectObj = _ratingCurvePanel.getData();			
			G2dData g2dData = (G2dData)vectObj;
			
			g2dData.name = RATING_CURVE_TYPE;
			g2dData.lineStyleName = "Flow";
	

			if (g2dData != null) 
					plotVector.add(g2dData);
		}
		else
		{
			if(_currentFunctionType != UNDEFINED_TYPE)
			{
				if(_currentPanel != null)
				{
					Object dataObject = _currentPanel.getData();
					if(dataObject != null)
					{
						G2dData g2dData = (G2dData)dataObject;
						g2dData.name = "Function of: " + _functionOfTxt.getText();
						g2dData.lineStyleName = "Flow";
				

						if (g2dData != null) 
								plotVector.add(g2dData);
					}
				}
			}
			// The panel is cleared before it is reconfigured, so curves from an earlier mode or
			// function don't linger.
			_ratingCurvePlot.clearPanel();
			if(_currentFunctionType == 5)
			{
				configureTwoVariablePlot(_ratingCurvePlot);
			}
			else
			{
				configureFunctionPlot(_ratingCurvePlot);
			}
		}
		
		//Make sure this plot gets the project display units set to the current client system
		int clientUnitSystem = ClientApp.app().getClientUnitSystem();
		
		_ratingCurvePlot.setPlotObjects(plotVector);
		// The plot converts to the client's current unit system, whatever units the stored data
		// uses.
		_ratingCurvePlot.setDisplayUnitsSystem(clientUnitSystem);
		_ratingCurvePlot.paintGfx();
		_ratingCurvePlot.revalidate();
	}
	
	/**
	 * A null variable gives "Function Not Defined". For two variables the result is "row; col",
	 * and "***" stands in for a missing side: a row string "A" with no column variable gives "A;
	 * ***". Other types defer to the variable's own string. The result depends on _parentElement's
	 * system.
	 */
	public String buildFunctionOfString(IndependentVariable indVar)
	{
		if(indVar == null)
		{
			return "Function Not Defined";
		}
		String returnValue = "";
		if(indVar.getType() == 5)
		{
			String colString = "***";
			String rowString = "***";
			IndependentVariable indCol = indVar.getColVariable();
			IndependentVariable indRow = indVar.getRowVariable();
			
			if(indCol != null)
			{
				colString = indCol.buildFunctionOfString(_parentElement.getSystem());
			}
			if(indRow != null)
			{
				rowString = indRow.buildFunctionOfString(_parentElement.getSystem());
			}
			returnValue = rowString + "; " + colString;
		}
		else
		{
			returnValue = indVar.buildFunctionOfString(_parentElement.getSystem());
		}
		return returnValue;
	}
	
	public void clearPanel()
	{
		// Resets the function state to undefined, so plotTable draws no function data until a new
		// function is loaded or defined.
		_currentFunctionType = UNDEFINED_TYPE;
		_currentPanel = null;
		_independentVariable = null;
		_ratingCurvePanel.clearPanel();
		_twoVariableStagePanel.clearPanel();
	}
	
	/**
	 * Configures the given panel for plotting the simple rating curve
	 */
	public void configureRatingCurvePlot(G2dPanel graphPanel) 
	{
		PlotDefaults savedDefaults = PlotDefaultsManager.getDefaults();
		PlotDefaults newDefaults = new HotPlotDefaults();
		PlotDefaultsManager.setDefaults(newDefaults);
		G2dPanelProp graphPanelProp = new G2dPanelProp();

		graphPanelProp.hasTitle = false;
		graphPanelProp.hasToolbar = false;
		graphPanelProp.hasLegend = false;	  
		
		G2dPlotProp plotProp = new G2dPlotProp();
		plotProp.hasXScroll = false;
		plotProp.hasYScroll = false;

		plotProp.x1AxisProp.name = "Flow (%S)";
		plotProp.y1AxisProp.name = "Stage (%S)";
		plotProp.y1AxisProp.isReversed = true;
		graphPanelProp.addPlotProp(plotProp);
		
		//Finally, configure the panel with the above settings
		graphPanel.configurePanel(graphPanelProp);
		
		PlotDefaultsManager.setDefaults(savedDefaults);
	}
	
	/**
	 * X label: with an id, "Flow" gives "Flow (%S)", and with id -1 a series "S" gives "S(n/a)". Y
	 * label: "Stage" plus the two subclass hooks, which gives "Stage (%S)" when both return empty
	 * strings.
	 */
	private void configureFunctionPlot(G2dPanel rcPanel)
	{
		PlotDefaults savedDefaults = PlotDefaultsManager.getDefaults();
		PlotDefaults newDefaults = new HotPlotDefaults();
		PlotDefaultsManager.setDefaults(newDefaults);
		G2dPanelProp graphPanelProp = new G2dPanelProp();

		graphPanelProp.hasTitle = false;
		graphPanelProp.hasToolbar = false;
		graphPanelProp.hasLegend = false;
		
		G2dPlotProp plotProp = new G2dPlotProp();
		// This branch writes "(n/a)" with no space before it, unlike the two-variable plot.
		if(_xParamId == -1)
		{
			plotProp.x1AxisProp.name = _xParamString + "(n/a)";
		}
		else
		{
			plotProp.x1AxisProp.name = _xParamString + " (" + "%S" + ")";
		}
		plotProp.y1AxisProp.name = _yParamString+ getAdditionalYParamString() 
				+ " (" + "%S" + getAdditionalYUnitsString() + ")";
		plotProp.y1AxisProp.isReversed = true;
		graphPanelProp.addPlotProp(plotProp);
		
		//Finally, configure the panel with the above settings
		rcPanel.configurePanel(graphPanelProp);  
		
		//The plot has been configured, can set the original plotDefaults instance back in the PlotDefaultsManager
		
		PlotDefaultsManager.setDefaults(savedDefaults);
		
	}
	
	/**
	 * Same as the single-variable configuration, except that the "(n/a)" x label keeps a space
	 * before it.
	 */
	private void configureTwoVariablePlot(G2dPanel rcPanel)
	{
		PlotDefaults savedDefaults = PlotDefaultsManager.getDefaults();
		PlotDefaults newDefaults = new HotPlotDefaults();
		PlotDefaultsManager.setDefaults(newDefaults);
		
		G2dPanelProp graphPanelProp = new G2dPanelProp();

		graphPanelProp.hasTitle = false;
		graphPanelProp.hasToolbar = false;
		graphPanelProp.hasLegend = false;
		
		G2dPlotProp plotProp = new G2dPlotProp();
		if(_xParamId == -1)
		{
			plotProp.x1AxisProp.name = _xParamString + " (n/a)";
		}
		else
		{
			plotProp.x1AxisProp.name = _xParamString + " (" + "%S" + ")";
		}
		plotProp.y1AxisProp.name = _yParamString + getAdditionalYParamString() + 
		" (" + "%S" + getAdditionalYUnitsString() + ")";
		plotProp.y1AxisProp.isReversed = true;
		graphPanelProp.addPlotProp(plotProp);
		
		//Finally, configure the panel with the above settings
		rcPanel.configurePanel(graphPanelProp);  
		
		//The plot has been configured, can set the original plotDefaults instance back in the PlotDefaultsManager
		
		PlotDefaultsManager.setDefaults(savedDefaults);
		
	}
	
	/**
	 * Hook for subclasses. Its text is appended to the stage name in the y axis label. Empty here.
	 */
	protected String getAdditionalYParamString()
	{
		return "";
	}
	
	/**
	 * Hook for subclasses. Its text goes inside the y axis unit parentheses after %S. Empty here.
	 */
	protected String getAdditionalYUnitsString()
	{
		return "";
	}
	
	void resetView() 
	{
	}

	/** Pops the plot out into a window of its own, under the popup plot title and legend name. */
	void popupPlot()
	{
		// The new panel gets the same axis setup as the current mode before it and the embedded
		// plot are passed to PlotDialog.popOut.
		G2dPanel p = new MyG2dPanel();
		if (_rcRadio.isSelected()) configureRatingCurvePlot(p); else if (_currentFunctionType == 5) configureTwoVariablePlot(p); else configureFunctionPlot(p);
		hec.rss.client.PlotDialog.popOut(_ratingCurvePlot, p);
	}

	public void setPopupPlotLegendName(String legendName)
	{
		// Read by MyG2dPanel.getLegendName, so it affects plots that ask for the legend after this
		// call.
		_plotLegendName = legendName;
	}
	
	public void setPopupPlotTitle(String plotTitle)
	{
		// Read by MyG2dPanel.getPlotName. fillForm sets it to "Rating Curve: " followed by the
		// function name.
		_plotTitle = plotTitle;
	}
}
