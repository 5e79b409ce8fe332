/*
 * Edits one IF or ELSE IF condition: the compared variable, the operator index, the value type and
 * whichever value that type uses. fillPanel copies a Conditional into the fields and into private
 * copies. The field listeners report edits through the Changed methods, which update those copies
 * and set the modified flag, and savePanel writes the copies back. Value type codes are 0 for
 * constant, 1 for date and 2 for day of week. setPanelState enables only the widgets of the chosen
 * code.
 */
package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import hec.model.Conditional;
import hec.rss.model.IndependentVariable;
import hec.rss.model.ReservoirOp;
import hec.rss.model.TimeSeriesComparisonWrapper;
import rma.swing.RmaJComboBox;

/**
 * Edits the condition of an IF block's branch: the variable compared (an independent variable,
 * "Edit..."), the operator, the kind of value (a ConditionalField), up to three constants, a date
 * and a day of the week. The field listeners forward the edits here.
 */
public class ConditionalPanel extends JPanel
{
	static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

	/**
	 * Set while setValues writes the fields, so listeners reading isIgnoreDocumentChanges can tell
	 * text set by code from typing.
	 */
	private boolean _ignoreDocumentChanges;
	private boolean _modified;
	private final JTextField[] _constantFields = {new JTextField(8), new JTextField(8), new JTextField(8)};
	/**
	 * NaN marks a constant that is blank or not a number; savePanel stores these copies, not the
	 * field text.
	 */
	private final double[] _constants = {Double.NaN, Double.NaN, Double.NaN};
	private final JTextField _dateField = new JTextField(10);
	private String _date = "";
	private final RmaJComboBox<String> _dowtCombo = new RmaJComboBox<>(DAYS);
	/**
	 * -1 means no day has been chosen; otherwise this is an index into DAYS, with 0 for Sunday.
	 */
	private int _dayOfWeek = -1;
	private final RmaJComboBox<ConditionalField> _valueCombo = new RmaJComboBox<>();
	private ConditionalField _valueField;
	private final JTextField _variableField = new JTextField(20);
	private final RmaJComboBox<String> _operatorCombo = new RmaJComboBox<>(Conditional.OPERATORS);
	private IndependentVariable _variable;
	private ReservoirOp _reservoirOp;

	public ConditionalPanel()
	{
		super(new GridLayout(0, 2, 4, 4));
		JPanel variable = new JPanel(new BorderLayout(4, 0));
		JButton edit = new JButton("Edit...");
		_variableField.setEditable(false);
		variable.add(_variableField, BorderLayout.CENTER);
		variable.add(edit, BorderLayout.EAST);
		edit.addActionListener(e -> editVariable());
		add(new JLabel("Variable:"));
		add(variable);
		add(new JLabel("Operator:"));
		add(_operatorCombo);
		_operatorCombo.addActionListener(e -> _modified = true);
		// The last argument is the type code that setPanelState and savePanel read. The items are
		// added as 0, 1 and 2, which matches the combo indexes fillPanel selects.
		_valueCombo.addItem(new ConditionalField(this, "Constant", true, false, false, "Text", 0));
		_valueCombo.addItem(new ConditionalField(this, "Date", true, true, false, "Date", 1));
		_valueCombo.addItem(new ConditionalField(this, "Day of Week", false, false, false, "Combo", 2));
		add(new JLabel("Value:"));
		add(_valueCombo);
		ConditionalDocumentListener dl = new ConditionalDocumentListener(this);
		ValueConstantListener cl = new ValueConstantListener(this);
		for (int i = 0; i < _constantFields.length; i++)
		{
			add(new JLabel("Constant " + (i + 1) + ":"));
			add(_constantFields[i]);
			_constantFields[i].getDocument().addDocumentListener(dl);
			_constantFields[i].addActionListener(cl);
		}
		add(new JLabel("Date:"));
		add(_dateField);
		_dateField.addActionListener(new ValueDateListener(this));
		_dateField.addFocusListener(new ConditionalPanelFocusListener(this));
		add(new JLabel("Day of Week:"));
		add(_dowtCombo);
		_dowtCombo.addItemListener(new DowtItemListener(this));
		_valueCombo.addActionListener(new ValueComboListener(this));
		_valueCombo.setSelectedIndex(0);
	}

	static boolean isIgnoreDocumentChanges(ConditionalPanel p) { return p._ignoreDocumentChanges; }
	static JTextField getValueConstantField1(ConditionalPanel p) { return p._constantFields[0]; }
	static JTextField getValueConstantField2(ConditionalPanel p) { return p._constantFields[1]; }
	static JTextField getValueConstantField3(ConditionalPanel p) { return p._constantFields[2]; }

	/** Fills the fields without the document listeners reacting. */
	public void setValues(double[] constants, String date, int dayOfWeek)
	{
		_ignoreDocumentChanges = true;
		try
		{
			for (int i = 0; i < _constantFields.length; i++)
			{
				// Missing entries become NaN: constants {2.5} give 2.5, NaN and NaN, shown as
				// "2.5", "" and "".
				_constants[i] = constants != null && i < constants.length ? constants[i] : Double.NaN;
				_constantFields[i].setText(Double.isNaN(_constants[i]) ? "" : String.valueOf(_constants[i]));
			}
			_date = date == null ? "" : date;
			_dateField.setText(_date);
			_dayOfWeek = dayOfWeek;
			// A day outside 0 to 6 is still stored, but the combo stays on its previous day.
			if (dayOfWeek >= 0 && dayOfWeek < DAYS.length)
			{
				_dowtCombo.setSelectedIndex(dayOfWeek);
			}
		}
		finally
		{
			// The finally block resets the flag even if setting text throws, so later typing is
			// not ignored.
			_ignoreDocumentChanges = false;
		}
		// The flag is cleared after every field is set, so a fill does not leave the panel marked
		// modified.
		_modified = false;
	}

	/** The reservoir operations whose IF block the branch belongs to (its variable reads that network). */
	public void setReservoirOp(ReservoirOp op)
	{
		_reservoirOp = op;
	}

	/** Picks the variable in an independent-variable dialog. */
	void editVariable()
	{
		// The panel must sit inside a Dialog for this cast, and setReservoirOp must already have
		// been called, because the network comes from it.
		IndependentVariableDialog dlg = new IndependentVariableDialog((Dialog) SwingUtilities.getWindowAncestor(this), true);
		dlg.setNetwork(_reservoirOp.getSystem());
		if (_variable != null) dlg.setIndependentVariable(_variable);
		dlg.setVisible(true);
		// A cancelled dialog leaves the variable and the modified flag as they were.
		if (!dlg.isCanceled())
		{
			setVariable(dlg.getIndependentVariable());
			_modified = true;
		}
		dlg.dispose();
	}

	private void setVariable(IndependentVariable v)
	{
		_variable = v;
		_variableField.setText(v == null ? "" : new TimeSeriesComparisonWrapper(v, _reservoirOp).toString());
	}

	/** Shows the condition of an IF / ELSE IF branch. */
	public void fillPanel(Conditional c)
	{
		// Only a TimeSeriesComparisonWrapper yields a variable; any other kind leaves the panel
		// without one.
		setVariable(c.getVariable() instanceof TimeSeriesComparisonWrapper
				? ((TimeSeriesComparisonWrapper) c.getVariable()).getIndependentVariable() : null);
		_operatorCombo.setSelectedIndex(c.getOperator());
		int type = c.getValueType();
		// An unknown type, such as 5 with three items, falls back to Constant.
		_valueCombo.setSelectedIndex(type >= 0 && type < _valueCombo.getItemCount() ? type : 0);
		// setValues runs last, so its clearing of the modified flag comes after the operator and
		// value type are set.
		setValues(new double[] {c.getConstant(0), c.getConstant(1), c.getConstant(2)}, c.getDate(), c.getDayOfWeek());
	}

	/** Stores the value shown on the branch (a date typed but not yet entered counts). */
	public void savePanel(Conditional c)
	{
		// Reads the date field as if Enter had been pressed, so a date that was typed but not
		// entered is still saved.
		valueDateFldChanged(_dateField);
		// For a day-of-week value with no day picked yet, the combo's current day is taken.
		if (_valueField != null && _valueField.getType() == 2 && _dayOfWeek < 0)
		{
			dowtFldChanged(_dowtCombo);
		}
		c.setValueType(_valueField == null ? 0 : _valueField.getType());
		c.setOperator(_operatorCombo.getSelectedIndex());
		// Every save builds a new wrapper that pairs the variable with the current reservoir
		// operation.
		c.setVariable(_variable == null ? null : new TimeSeriesComparisonWrapper(_variable, _reservoirOp));
		for (int i = 0; i < _constants.length; i++)
		{
			c.setConstant(i, _constants[i]);
		}
		c.setDate(_date);
		c.setDayOfWeek(_dayOfWeek);
		_modified = false;
	}

	public void valueConstantFldChanged(Object source)
	{
		for (int i = 0; i < _constantFields.length; i++)
		{
			if (source == _constantFields[i])
			{
				String t = _constantFields[i].getText().trim();
				try
				{
					// Blank or unparsable text, such as "abc", becomes NaN; the flag is set even
					// when the value did not change.
					_constants[i] = t.isEmpty() ? Double.NaN : Double.parseDouble(t);
				}
				catch (NumberFormatException e)
				{
					_constants[i] = Double.NaN;
				}
				_modified = true;
			}
		}
	}

	public void valueDateFldChanged(Object source)
	{
		// The text is compared after trimming, so adding spaces alone does not mark the panel
		// modified.
		if (source == _dateField && !_dateField.getText().trim().equals(_date))
		{
			_date = _dateField.getText().trim();
			_modified = true;
		}
	}

	public void dowtFldChanged(Object source)
	{
		if (source == _dowtCombo)
		{
			_dayOfWeek = _dowtCombo.getSelectedIndex();
			_modified = true;
		}
	}

	public void valueComboChanged(RmaJComboBox combo)
	{
		Object o = combo.getSelectedItem();
		if (o instanceof ConditionalField && o != _valueField)
		{
			// The first choice, made while no value type is held yet, does not count as a change.
			if (_valueField != null)
			{
				_modified = true;
			}
			_valueField = (ConditionalField) o;
		}
	}

	/** Enables the widgets that the chosen kind of value uses. */
	public void setPanelState(RmaJComboBox combo)
	{
		Object o = combo.getSelectedItem();
		// An item that is not a ConditionalField is treated as Constant.
		int type = o instanceof ConditionalField ? ((ConditionalField) o).getType() : 0;
		for (JTextField f : _constantFields)
		{
			f.setEnabled(type == 0);
		}
		_dateField.setEnabled(type == 1);
		_dowtCombo.setEnabled(type == 2);
	}

	public ConditionalField getValueField() { return _valueField; }
	public double getConstant(int i) { return _constants[i]; }
	public String getDate() { return _date; }
	public int getDayOfWeek() { return _dayOfWeek; }
	public boolean isModified() { return _modified; }
	public void setModified(boolean m) { _modified = m; }
}
