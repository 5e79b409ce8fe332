/*
 * Edits one scalar global variable through a form of data type, minimum and maximum limits and a
 * selection list. addTopPanelComponents builds the widgets and wires every check box to
 * refreshState, which keeps the selection list and the limits mutually exclusive. fillPanel copies
 * a variable into the widgets and remembers it in _variable. isValidPanel checks the entries
 * against the chosen data type, and savePanel writes them back into that same variable. The
 * widgets must exist before refreshState, fillPanel or resetMinMax run, since these read the
 * fields directly.
 */
package hec.rss.client.globalvariable;

import hec.rss.model.globalvariable.GlobalVariable;
import hec.rss.model.globalvariable.GlobalVariableUtils;
import hec.rss.model.globalvariable.ScalarDataType;
import hec.rss.model.globalvariable.ScalarGlobalVariable;

import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import rma.swing.RmaInsets;
import rma.swing.RmaJComboBox;

/**
 * The definition of a scalar global variable: its data type, optional minimum and maximum, and
 * an optional list of allowed values (days of week and months are kept in calendar order).
 */
public class ScalarVariablePanel extends BaseGlobalVarPanel
{
	/**
	 * Array position is the calendar index getComboIndex returns, so Sunday is 0 and Saturday 6.
	 */
	static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
	/**
	 * January is 0 and December 11; these indexes overlap the day indexes.
	 */
	static final String[] MONTHS = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

	private RmaJComboBox<ScalarDataType> _dataTypeCombo;
	private JCheckBox _minCheck;
	private JCheckBox _maxCheck;
	private JTextField _minField;
	private JTextField _maxField;
	private JCheckBox _selectionCheck;
	private DefaultListModel<String> _selectionModel;
	private JList<String> _selectionList;
	private JTextField _entryField;
	private JButton _addButton;
	private JButton _removeButton;
	private ScalarGlobalVariable _variable;

	public ScalarVariablePanel(GlobalVariableEditor editor)
	{
		super(editor);
	}

	/**
	 * The calendar position of a day-of-week or month name (full or first three letters, any
	 * case), or -1.
	 */
	public static int getComboIndex(String value)
	{
		// Anything under three characters can match neither the full name nor the three-letter
		// form.
		if (value == null || value.trim().length() < 3)
			return -1;
		String v = value.trim().toLowerCase();
		// Days are searched first, so "mon" gives 1 and "Mar" gives 2 from the months; the caller
		// cannot tell which list matched.
		for (String[] names : new String[][] {DAYS, MONTHS})
			for (int i = 0; i < names.length; i++)
				if (names[i].toLowerCase().equals(v) || names[i].substring(0, 3).toLowerCase().equals(v))
					return i;
		return -1;
	}

	/** A click in the list puts the clicked value into the entry field. */
	static void handleClick(ScalarVariablePanel panel)
	{
		// With several rows selected, this is the first one.
		String v = panel._selectionList.getSelectedValue();
		if (v != null)
			panel._entryField.setText(v);
	}

	/**
	 * Enables each widget from the check boxes: while the selection list is on, both limits are
	 * off; a limit field is editable only while its own box is ticked; Remove also needs a
	 * selected row.
	 */
	static void refreshState(ScalarVariablePanel panel)
	{
		boolean list = panel._selectionCheck.isSelected();
		panel._selectionList.setEnabled(list);
		panel._entryField.setEnabled(list);
		panel._addButton.setEnabled(list);
		panel._removeButton.setEnabled(list && !panel._selectionList.isSelectionEmpty());
		panel._minField.setEnabled(!list && panel._minCheck.isSelected());
		panel._maxField.setEnabled(!list && panel._maxCheck.isSelected());
		panel._minCheck.setEnabled(!list);
		panel._maxCheck.setEnabled(!list);
	}

	@Override
	protected String getTypeString()
	{
		return "Scalar";
	}

	@Override
	protected int usageTypeRemainder()
	{
		return GridBagConstraints.REMAINDER;
	}

	@Override
	protected void addTopPanelComponents()
	{
		_dataTypeCombo = new RmaJComboBox<>(ScalarDataType.values());
		_minCheck = new JCheckBox("Minimum:");
		_maxCheck = new JCheckBox("Maximum:");
		_minField = new JTextField(12);
		_maxField = new JTextField(12);
		_selectionCheck = new JCheckBox("Selection List");
		_selectionModel = new DefaultListModel<>();
		_selectionList = new JList<>(_selectionModel);
		_entryField = new JTextField(12);
		_addButton = new JButton("Add");
		_removeButton = new JButton("Remove");
		row(new JLabel("Data Type:"), _dataTypeCombo);
		row(_minCheck, _minField);
		row(_maxCheck, _maxField);
		row(_selectionCheck, _entryField);
		row(_addButton, _removeButton);
		// The list's scroll pane spans the full width and takes all spare vertical space.
		GridBagConstraints c = constraints(GridBagConstraints.REMAINDER);
		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;
		getPanel().add(new JScrollPane(_selectionList), c);

		_selectionList.addMouseListener(new ScalarVariableMouseAdapter(this));
		_minCheck.addActionListener(e -> refreshState(this));
		_maxCheck.addActionListener(e -> refreshState(this));
		_selectionCheck.addActionListener(e -> refreshState(this));
		_addButton.addActionListener(e -> addSelectionValue());
		// Values are removed by content; addSelectionValue rejects duplicates, so each value is in
		// the model once.
		_removeButton.addActionListener(e -> {
			List<String> removed = _selectionList.getSelectedValuesList();
			for (String v : removed)
				_selectionModel.removeElement(v);
			if (!removed.isEmpty())
				getEditor().setModified(true);
			refreshState(this);
		});
		refreshState(this);
	}

	/**
	 * Puts a and b on one row, b closing it.
	 */
	private void row(java.awt.Component a, java.awt.Component b)
	{
		getPanel().add(a, constraints(1));
		getPanel().add(b, constraints(GridBagConstraints.REMAINDER));
	}

	/** A cell of a row of label and field (the table variable panel lays out the same way). */
	static GridBagConstraints constraints(int width)
	{
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = GridBagConstraints.RELATIVE;
		c.gridy = GridBagConstraints.RELATIVE;
		c.gridwidth = width;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = RmaInsets.INSETS5550;
		return c;
	}

	private ScalarDataType getDataType()
	{
		return (ScalarDataType) _dataTypeCombo.getSelectedItem();
	}

	private boolean isValueOfType(String text)
	{
		// A value counts as valid when converting it to the selected data type gives a non-null
		// result.
		return GlobalVariableUtils.getScalarValueAsType(null, null, text, getDataType()) != null;
	}

	private void addSelectionValue()
	{
		String v = _entryField.getText().trim();
		// Blank or already listed values are ignored without a message.
		if (v.isEmpty() || _selectionModel.contains(v))
			return;
		if (!isValueOfType(v))
		{
			JOptionPane.showMessageDialog(this, v + " is not a " + getDataType() + " value", "Selection List", JOptionPane.WARNING_MESSAGE);
			return;
		}
		_selectionModel.addElement(v);
		// Sorting after each add keeps day and month lists in order however they are entered.
		sortCalendarValues();
		_entryField.setText("");
		getEditor().setModified(true);
	}

	/** Days of week and months stay in calendar order. */
	private void sortCalendarValues()
	{
		// All other data types keep the order values were added in.
		if (getDataType() != ScalarDataType.DAYOFWEEK && getDataType() != ScalarDataType.MONTHOFYEAR)
			return;
		// Each value is wrapped so Collections.sort can use ComboIndexItem's ordering; the model
		// is then refilled from each item's toString.
		List<ComboIndexItem> items = new ArrayList<>();
		for (int i = 0; i < _selectionModel.size(); i++)
			items.add(new ComboIndexItem(_selectionModel.get(i)));
		Collections.sort(items);
		_selectionModel.clear();
		for (ComboIndexItem item : items)
			_selectionModel.addElement(item.toString());
	}

	/** A new variable starts without limits. */
	void resetMinMax()
	{
		// Clearing both boxes and fields, then calling refreshState, leaves the limit fields
		// disabled and empty.
		_minCheck.setSelected(false);
		_maxCheck.setSelected(false);
		_minField.setText("");
		_maxField.setText("");
		refreshState(this);
	}

	@Override
	protected void fillPanel(GlobalVariable gv)
	{
		// Any other variable kind is ignored, leaving the previous _variable and widgets
		// unchanged.
		if (!(gv instanceof ScalarGlobalVariable))
			return;
		_variable = (ScalarGlobalVariable) gv;
		setInput(gv.isInput());
		_dataTypeCombo.setSelectedItem(_variable.getDataType());
		_minCheck.setSelected(_variable.isMinSelected());
		_maxCheck.setSelected(_variable.isMaxSelected());
		// the stored text: converting it needs a run's time window, which the network editor has not
		_minField.setText(_variable.getMinLimitAsString() == null ? "" : _variable.getMinLimitAsString());
		_maxField.setText(_variable.getMaxLimitAsString() == null ? "" : _variable.getMaxLimitAsString());
		_selectionCheck.setSelected(_variable.isSelectionList());
		// Cleared first so values of the previously shown variable do not carry over.
		_selectionModel.clear();
		if (_variable.getSelectionList() != null)
			for (String v : _variable.getSelectionList())
				_selectionModel.addElement(v);
		refreshState(this);
	}

	@Override
	protected boolean isValidPanel()
	{
		// With the selection list on, only its non-emptiness is checked; ticked limits are not
		// validated.
		if (_selectionCheck.isSelected())
		{
			if (_selectionModel.isEmpty())
			{
				JOptionPane.showMessageDialog(this, "The selection list is empty", "Scalar Variable", JOptionPane.WARNING_MESSAGE);
				return false;
			}
			return true;
		}
		// Each ticked limit is checked in turn; the first failure shows a message beginning with
		// the box label, such as "Minimum:", and stops.
		for (JCheckBox check : new JCheckBox[] {_minCheck, _maxCheck})
		{
			JTextField f = check == _minCheck ? _minField : _maxField;
			if (check.isSelected() && !isValueOfType(f.getText().trim()))
			{
				JOptionPane.showMessageDialog(this, check.getText() + " " + f.getText() + " is not a " + getDataType() + " value", "Scalar Variable", JOptionPane.WARNING_MESSAGE);
				return false;
			}
		}
		return true;
	}

	@Override
	protected void savePanel()
	{
		// Nothing is saved until fillPanel has received a scalar variable.
		if (_variable == null)
			return;
		_variable.setInput(isInput());
		_variable.setIsDataLocation(isDataLocationSelected());
		_variable.setDataType(getDataType());
		_variable.setIsSelectionList(_selectionCheck.isSelected());
		// The list is stored even when the selection list is off, so its values survive switching
		// it off and on.
		List<String> values = new ArrayList<>();
		for (int i = 0; i < _selectionModel.size(); i++)
			values.add(_selectionModel.get(i));
		_variable.setSelectionList(values);
		_variable.setIsMinSelected(_minCheck.isSelected());
		_variable.setIsMaxSelected(_maxCheck.isSelected());
		// An unticked limit is stored as null, beside the separately saved ticked flags.
		_variable.setMinLimit(_minCheck.isSelected() ? _minField.getText().trim() : null);
		_variable.setMaxLimit(_maxCheck.isSelected() ? _maxField.getText().trim() : null);
	}
}
