/*
 * Edits a TimeSeriesGlobalVariable: addTopPanelComponents lays out the data-location check box, a
 * parameter-type combo, a card panel holding the output parameter name and a card panel holding
 * the time-step combo. Picking Input or Output in the usage-type combo flips both card panels
 * through handleUsageType. fillPanel copies the variable into the widgets and savePanel writes
 * them back into the same held object, each clearing the modified flag. isValidPanel refuses an
 * Output variable that lacks a parameter type or name.
 */
package hec.rss.client.globalvariable;

import hec.data.Parameter;
import hec.rss.model.globalvariable.GlobalVariable;
import hec.rss.model.globalvariable.GlobalVariableType;
import hec.rss.model.globalvariable.TimeSeriesGlobalVariable;
import hec.rss.model.globalvariable.TimeStepType;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import rma.swing.RmaInsets;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJLabel;
import rma.swing.RmaJPanel;
import rma.swing.RmaJTextField;

public class TimeSeriesVariablePanel extends BaseGlobalVarPanel {

	/**
	 * Card names for _timeStepCardPanel: TIME_STEP shows the time-step combo, EMPTY_TIME_STEP
	 * shows a blank panel.
	 */
	private static final String EMPTY_TIME_STEP = "emptyTimeStep";
	private static final String TIME_STEP = "timeStep";

	/**
	 * These usage-type strings double as the card names of _parameterNamePanel, so they must match
	 * the usage combo's items exactly.
	 */
	private static final String INPUT = "Input";
	private static final String OUTPUT = "Output";
	private JPanel _parameterNamePanel;
	private RmaJComboBox<String> _parameterCombo;
	private JPanel _paramOutputPanel;
	private RmaJTextField _outputParamField;
	private RmaJComboBox<String> _usageTypeCombo;
	private RmaJComboBox<TimeStepType> _timeStepSelectionCombo;
	/**
	 * The variable being edited; savePanel mutates this object in place rather than building a new
	 * one.
	 */
	private TimeSeriesGlobalVariable _globalTS;
	private JPanel _timeStepCardPanel;

	public TimeSeriesVariablePanel(GlobalVariableEditor editor) {
		super(editor);
		// addListeners reads _usageTypeCombo, which only addTopPanelComponents assigns, so that
		// method has to have run before this point or the call fails on null.
		addListeners();
	}
	

	// overrides isDataLocationCheckBox location
	@Override
	protected int usageTypeRemainder() {
		return -1;
	}

	@Override
	protected void addTopPanelComponents() {
		// Gridx and gridy of -1 equal GridBagConstraints.RELATIVE, so each widget follows the
		// previous one, and a REMAINDER width ends its row.
		JPanel topPanel = getPanel();
		int x, y, w;
		double ix, iy;

		// create widgets
		_usageTypeCombo = getUsageTypeCombo();

		GridBagConstraints paramUsageConstraints = new GridBagConstraints();
		Insets rmaInset5505 = RmaInsets.INSETS5505;

		x = -1;
		y = -1;
		w = GridBagConstraints.REMAINDER;
		ix = 0.001d;
		iy = 0d;
		paramUsageConstraints.gridx = x;
		paramUsageConstraints.gridy = y;
		paramUsageConstraints.gridwidth = w;
		paramUsageConstraints.weightx = ix;
		paramUsageConstraints.weighty = iy;
		paramUsageConstraints.anchor = GridBagConstraints.WEST;
		paramUsageConstraints.fill = GridBagConstraints.NONE;
		paramUsageConstraints.insets = rmaInset5505;
		// The check box sits alone on the first row because its width is REMAINDER.
		topPanel.add(_isDataLocationCheckBox, paramUsageConstraints);
		// add the widgets to the panel		

		_parameterNamePanel = new JPanel(new CardLayout());

		// The Input card is blank, so the parameter-name field is visible only for outputs.
		JPanel blank = new JPanel();
		_paramOutputPanel = new JPanel(new GridBagLayout());
		createOutputParamPanel();

		GridBagConstraints panelConstraints = new GridBagConstraints();

		// CardLayout shows the first card added, so INPUT's blank card is visible until
		// handleUsageType picks one.
		_parameterNamePanel.add(blank, INPUT);
		_parameterNamePanel.add(_paramOutputPanel, OUTPUT);
		RmaJLabel parameterTypeLabel = new RmaJLabel("Parameter Type:");

		x = -1;
		y = -1;
		w = 1;
		ix = 0;
		iy = 0;
		panelConstraints.gridx = x;
		panelConstraints.gridy = y;
		panelConstraints.gridwidth = w;
		panelConstraints.weightx = ix;
		panelConstraints.weighty = iy;
		panelConstraints.anchor = GridBagConstraints.WEST;
		panelConstraints.fill = GridBagConstraints.NONE;
		panelConstraints.insets = rmaInset5505;
		topPanel.add(parameterTypeLabel, panelConstraints);

		// Names are sorted in place by natural String order, which is case-sensitive: "Flow" sorts
		// before "elev".
		String params[] = Parameter.getAvailableParameters();
		Arrays.parallelSort(params);

		_parameterCombo = new RmaJComboBox<>(params);
		_parameterCombo.setModifiable(true);
		x = -1;
		y = -1;
		w = GridBagConstraints.REMAINDER;
		ix = 0.001d;
		iy = 0;
		panelConstraints.gridx = x;
		panelConstraints.gridy = y;
		panelConstraints.gridwidth = w;
		panelConstraints.weightx = ix;
		panelConstraints.weighty = iy;
		panelConstraints.anchor = GridBagConstraints.NORTHWEST;
		panelConstraints.fill = GridBagConstraints.NONE;
		panelConstraints.insets = rmaInset5505;
		topPanel.add(_parameterCombo, panelConstraints);

		x = -1;
		y = -1;
		w = GridBagConstraints.REMAINDER;
		ix = 0;
		iy = 0;
		panelConstraints.gridx = x;
		panelConstraints.gridy = y;
		panelConstraints.gridwidth = w;
		panelConstraints.weightx = ix;
		panelConstraints.weighty = iy;
		panelConstraints.anchor = GridBagConstraints.WEST;
		panelConstraints.fill = GridBagConstraints.HORIZONTAL;
		panelConstraints.insets = RmaInsets.INSETS0000;
		// Zero insets here let the card's own 5-pixel insets set the spacing, so the margins are
		// not doubled.
		topPanel.add(_parameterNamePanel, panelConstraints);

		// This has to run before the add below, because it is what creates _timeStepCardPanel.
		createTimeStepPanel();

		// Weighty 1 on this last row takes all leftover height, keeping the rows above pinned to
		// the top.
		panelConstraints.gridx = x;
		panelConstraints.gridy = y;
		panelConstraints.gridwidth = GridBagConstraints.REMAINDER;
		panelConstraints.weightx = 1;
		panelConstraints.weighty = 1;
		panelConstraints.anchor = GridBagConstraints.NORTHWEST;
		panelConstraints.fill = GridBagConstraints.HORIZONTAL;
		panelConstraints.insets = RmaInsets.INSETS0000;
		topPanel.add(_timeStepCardPanel, panelConstraints);

	}

	/**
	 * Builds the time-step card panel; the label-and-combo card is added first, so it shows until
	 * handleUsageType switches cards.
	 */
	private void createTimeStepPanel() {
		GridBagConstraints timeStepConstraints = new GridBagConstraints();
		_timeStepCardPanel = new JPanel(new CardLayout());
		RmaJPanel timeStep = new RmaJPanel(new GridBagLayout());
		RmaJLabel timeStepLabel = new RmaJLabel("Time Step Selection: ");
		int x = -1;
		int y = -1;
		int w = 1;
		double ix = 0;
		double iy = 0d;
		timeStepConstraints.gridx = x;
		timeStepConstraints.gridy = y;
		timeStepConstraints.gridwidth = w;
		timeStepConstraints.weightx = ix;
		timeStepConstraints.weighty = iy;
		timeStepConstraints.anchor = GridBagConstraints.WEST;
		timeStepConstraints.fill = GridBagConstraints.NONE;
		timeStepConstraints.insets = RmaInsets.INSETS5505;
		timeStep.add(timeStepLabel, timeStepConstraints);

		// Lists every TimeStepType constant in declaration order.
		_timeStepSelectionCombo = new RmaJComboBox<>(TimeStepType.values());
		_timeStepSelectionCombo.setModifiable(true);

		x = -1;
		y = -1;
		w = GridBagConstraints.REMAINDER;
		ix = 0.001d;
		iy = 0d;
		timeStepConstraints.gridx = x;
		timeStepConstraints.gridy = y;
		timeStepConstraints.gridwidth = w;
		timeStepConstraints.weightx = ix;
		timeStepConstraints.weighty = iy;
		timeStepConstraints.anchor = GridBagConstraints.WEST;
		timeStepConstraints.fill = GridBagConstraints.NONE;
		timeStepConstraints.insets = RmaInsets.INSETS5505;
		timeStep.add(_timeStepSelectionCombo, timeStepConstraints);
		JPanel blank = new JPanel();
		_timeStepCardPanel.add(timeStep, TIME_STEP);
		_timeStepCardPanel.add(blank, EMPTY_TIME_STEP);
	}

	/**
	 * Fills _paramOutputPanel, which addTopPanelComponents creates just before calling this.
	 */
	private void createOutputParamPanel() {
		GridBagConstraints paramPanelConstraints = new GridBagConstraints();
		RmaJLabel paramLabel = new RmaJLabel("Parameter Name:");
		int x = -1;
		int y = -1;
		int w = 1;
		double ix = 0;
		double iy = 0d;
		paramPanelConstraints.gridx = x;
		paramPanelConstraints.gridy = y;
		paramPanelConstraints.gridwidth = w;
		paramPanelConstraints.weightx = ix;
		paramPanelConstraints.weighty = iy;
		paramPanelConstraints.anchor = GridBagConstraints.WEST;
		paramPanelConstraints.fill = GridBagConstraints.NONE;
		paramPanelConstraints.insets = RmaInsets.INSETS5505;
		_paramOutputPanel.add(paramLabel, paramPanelConstraints);

		_outputParamField = new RmaJTextField("", 20);
		x = -1;
		y = -1;
		w = GridBagConstraints.REMAINDER;
		ix = .01;
		iy = 0d;
		paramPanelConstraints.gridx = x;
		paramPanelConstraints.gridy = y;
		paramPanelConstraints.gridwidth = w;
		paramPanelConstraints.weightx = ix;
		paramPanelConstraints.weighty = iy;
		paramPanelConstraints.anchor = GridBagConstraints.WEST;
		paramPanelConstraints.fill = GridBagConstraints.NONE;
		paramPanelConstraints.insets = RmaInsets.INSETS5505;
		_paramOutputPanel.add(_outputParamField, paramPanelConstraints);
	}

	/**
	 * Example: "Input" shows the blank name card and the empty time-step card. Any other value,
	 * such as "Output", shows the name field and the time-step combo. With no selection, both
	 * panels keep their current card.
	 */
	protected void handleUsageType() {
		CardLayout paramCards = (CardLayout) _parameterNamePanel.getLayout();
		CardLayout timeStepCards = (CardLayout) _timeStepCardPanel.getLayout();
		if (_usageTypeCombo.getSelectedItem() != null) {
			if (INPUT.equals(_usageTypeCombo.getSelectedItem().toString())) {
				paramCards.show(_parameterNamePanel, INPUT);
				timeStepCards.show(_timeStepCardPanel, EMPTY_TIME_STEP);
			} else {
				paramCards.show(_parameterNamePanel, OUTPUT);
				timeStepCards.show(_timeStepCardPanel, TIME_STEP);
			}
		}
	}

	/**
	 * A non-time-series argument only clears the modified flag, and _globalTS keeps pointing at
	 * the earlier variable.
	 */
	@Override
	protected void fillPanel(GlobalVariable glv) {
		if (glv instanceof TimeSeriesGlobalVariable) {
			_globalTS = (TimeSeriesGlobalVariable) glv;
			_isDataLocationCheckBox
					.setSelected(_globalTS.getIsDataLocation());
			setInput(_globalTS.isInput());
			setDescriptionPanel(glv.getName(), glv.getDescription());
			_outputParamField.setText(_globalTS.getParameter());
			// Clearing first makes sure a type the combo doesn't select leaves it empty instead of
			// showing the previous variable's type.
			_parameterCombo.setSelectedIndex(-1);
			_parameterCombo.setSelectedItem(_globalTS.getParameterType());
			_timeStepSelectionCombo
					.setSelectedItem(_globalTS.getTimeStepType());
		}
		// This runs after the widgets are loaded, so the panel starts unmodified even if those
		// setters flagged a change.
		setModified(false);
	}
	

	@Override
	protected void savePanel() {
		// With no held variable nothing is written, but the modified flag is still cleared.
		if (_globalTS != null) {
			_globalTS.setName(getDescriptionPanel().getName());
			_globalTS.setDescription(getDescriptionPanel().getDescription());
			_globalTS.setInput(isInput());
			
			// The name is saved even for Input variables, whose name field is hidden.
			_globalTS.setParameter(_outputParamField.getText());
			// With no parameter type selected, the variable keeps its stored type.
			if (_parameterCombo.getSelectedItem() != null)
			{
			_globalTS.setParameterType(_parameterCombo.getSelectedItem()
					.toString());
			}
			_globalTS.setTimeStepType((TimeStepType) _timeStepSelectionCombo
					.getSelectedItem());
			_globalTS.setIsDataLocation(isDataLocationSelected());
			
		}
		setModified(false);
	}

	/**
	 * This only swaps the target object and leaves the widgets as they are, so the next savePanel
	 * writes the current widget values into var.
	 */
	public void setGlobalVar(TimeSeriesGlobalVariable var) {
		if (_globalTS != var) {
			_globalTS = var;
		}
	}

	private void addListeners() {
		// Every action event from the usage combo reruns handleUsageType to keep the cards in
		// step.
		_usageTypeCombo.addActionListener(this::onUsageTypeChanged);
	}
	

	@Override
	protected boolean isValidPanel() {

		// String.equals matches only a selected item that is the String "Output"; Input variables
		// pass with no checks.
		if (OUTPUT.equals(_usageTypeCombo.getSelectedItem())) {
			String invalidMessage = null;
			// The type is checked before the name, so when both are missing only "Please select a
			// Parameter Type" is shown.
			if (_parameterCombo.getSelectedIndex() == -1)
				invalidMessage = "Please select a Parameter Type";
			else if (_outputParamField.getText().trim().isEmpty())
				invalidMessage = "Please enter a Parameter Name";

			if (invalidMessage != null) {
				// The message shows before false is returned, so the caller does not need to
				// explain the refusal.
				JOptionPane.showMessageDialog(this, invalidMessage,
						"Missing Data", JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
		}
		return true;
	}

	@Override
	protected String getTypeString() {
		return GlobalVariableType.TIME_SERIES.toString();
	}

	private void onUsageTypeChanged(ActionEvent e) {
		handleUsageType();
	}

}
