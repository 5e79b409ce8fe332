/*
 * The dialog keeps a saved state (`_savedUse`, `_savedValues`) apart from its on-screen fields.
 * setValues sets the saved state and shows it; show copies a state into the check box, overall
 * field, radios and table; userEnteredValues reads the fields back and replaces the saved state
 * only when every entry is a positive number. When shown, the monthly radio is chosen if any
 * monthly value differs from 1. The constructor attaches listener objects to the buttons, check
 * box, radios, overall field and table.
 */
package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Arrays;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJDialog;

/**
 * Edits the inflow multipliers of an alternative: one overall multiplier and, when the monthly
 * choice is made, a multiplier per month. The inflow used in the compute is the inflow times the
 * product of both. OK keeps the values only when all are positive numbers; Cancel reverts.
 * Values: [0] the overall multiplier, [1..12] the monthly multipliers (1 when not monthly).
 */
public class InflowMultiplierEditor extends RmaJDialog
{
	static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

	final InflowMultiplierChoice _constantChoice = new InflowMultiplierChoice(this, new String[] {"Constant"});
	final InflowMultiplierChoice _monthlyChoice;
	boolean _canceled = true;

	private final AlternativeEditor _parentEditor;
	private final JCheckBox _useInflowCheck = new JCheckBox("Use Inflow Multipliers");
	private final JTextField _overallField = new JTextField("1.0", 8);
	private final JRadioButton _constantRadio = new JRadioButton(_constantChoice.toString(), true);
	private final JRadioButton _monthlyRadio;
	private final DefaultTableModel _model = new DefaultTableModel(new Object[] {"Month", "Multiplier"}, 0)
	{
		@Override
		public boolean isCellEditable(int row, int col)
		{
			return col == 1;
		}
	};
	private final JTable _table = new JTable(_model);
	private final JButton _restoreButton = new JButton("Restore Defaults");
	private final JButton _productsButton = new JButton("Show Products...");
	private InflowMultiplierEditor$ShowProductsWindow _productsWindow;
	private boolean _savedUse;
	/**
	 * Thirteen ones until setValues is called.
	 */
	private double[] _savedValues = defaults();

	public InflowMultiplierEditor(AlternativeEditor parent)
	{
		super(parent, "Inflow Multipliers", true);
		_parentEditor = parent;
		// The monthly choice's labels are "Monthly" followed by the twelve months.
		String[] monthly = new String[MONTHS.length + 1];
		monthly[0] = "Monthly";
		System.arraycopy(MONTHS, 0, monthly, 1, MONTHS.length);
		_monthlyChoice = new InflowMultiplierChoice(this, monthly);
		_monthlyRadio = new JRadioButton(_monthlyChoice.toString());
		ButtonGroup group = new ButtonGroup();
		group.add(_constantRadio);
		group.add(_monthlyRadio);
		String[] labels = InflowMultiplierChoice.getLabels(_monthlyChoice);
		// Starting at 1 skips the first label, so the table gets one row per month, each starting
		// at 1.0.
		for (int i = 1; i < labels.length; i++)
			_model.addRow(new Object[] {labels[i], 1.0});

		JPanel top = new JPanel(new GridLayout(0, 1));
		top.add(_useInflowCheck);
		JPanel overall = new JPanel(new FlowLayout(FlowLayout.LEFT));
		overall.add(new JLabel("Multiplier:"));
		overall.add(_overallField);
		top.add(overall);
		JPanel radios = new JPanel(new FlowLayout(FlowLayout.LEFT));
		radios.add(_constantRadio);
		radios.add(_monthlyRadio);
		top.add(radios);
		JPanel side = new JPanel(new GridLayout(0, 1));
		side.add(_restoreButton);
		side.add(_productsButton);
		ButtonCmdPanel buttons = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);
		JPanel main = new JPanel(new BorderLayout());
		main.add(top, BorderLayout.NORTH);
		main.add(new JScrollPane(_table), BorderLayout.CENTER);
		main.add(side, BorderLayout.EAST);
		main.add(buttons, BorderLayout.SOUTH);
		setContentPane(main);

		_useInflowCheck.addActionListener(new InflowMultiplierEditorUseInflowListener(this));
		_constantRadio.addActionListener(new InflowMultiplierEditorRadioListener(this));
		_monthlyRadio.addActionListener(new InflowMultiplierEditorRadioListener(this));
		_restoreButton.addActionListener(new InflowMultiplierEditorRestoreDefaultsListener(this));
		_productsButton.addActionListener(new InflowMultiplierEditorShowProductsListener(this));
		_overallField.getDocument().addDocumentListener(new InflowMultiplierEditorDocumentListener(this));
		_model.addTableModelListener(new InflowMultiplierEditorTableListener(this));
		// Every table change marks the dialog modified, including show's own setValueAt calls,
		// which is why setValues clears the flag afterwards.
		_model.addTableModelListener(e -> setModified(true));
		buttons.addCmdPanelListener(new InflowMultiplierEditorButtonListener(this));
		pack();
	}

	static double[] defaults()
	{
		double[] d = new double[MONTHS.length + 1];
		Arrays.fill(d, 1.0);
		return d;
	}

	/** Shows the given values; Cancel goes back to them. */
	public void setValues(boolean use, double[] values)
	{
		_savedUse = use;
		// Null or any length other than 13 falls back to all ones; otherwise a copy is kept.
		_savedValues = values == null || values.length != MONTHS.length + 1 ? defaults() : values.clone();
		revertChanges(this);
		// This follows the revert because the field and table updates inside show can mark the
		// dialog modified.
		setModified(false);
	}

	static void revertChanges(InflowMultiplierEditor editor)
	{
		editor.show(editor._savedUse, editor._savedValues);
	}

	private void show(boolean use, double[] values)
	{
		_useInflowCheck.setSelected(use);
		_overallField.setText(Double.toString(values[0]));
		boolean monthly = false;
		for (int i = 1; i < values.length; i++)
		{
			_model.setValueAt(values[i], i - 1, 1);
			// For example, {1.2, 1, …, 1} shows as constant with multiplier 1.2, while any month
			// at 0.9 selects monthly.
			monthly |= values[i] != 1.0;
		}
		_monthlyRadio.setSelected(monthly);
		_constantRadio.setSelected(!monthly);
		// The radios are set first so the enabling methods read the new selection.
		radioSelectionChangedAction();
		useInflowCheckAction();
	}

	public boolean isUseInflow()
	{
		return _savedUse;
	}

	public double[] getValues()
	{
		// A copy is returned, so callers cannot change the saved values.
		return _savedValues.clone();
	}

	public boolean isCanceled()
	{
		return _canceled;
	}

	static AlternativeEditor getParentEditor(InflowMultiplierEditor editor)
	{
		return editor._parentEditor;
	}

	static AlternativeEditor getParentEditorForUpdate(InflowMultiplierEditor editor)
	{
		return editor._parentEditor;
	}

	/** Reads the fields; a value that is not a positive number is reported and refused. */
	double[] readValues()
	{
		// An edit still open in a cell is committed so its typed value is read.
		if (_table.isEditing())
			_table.getCellEditor().stopCellEditing();
		double[] values = defaults();
		values[0] = parsePositive(_overallField.getText());
		// In constant mode the monthly values stay 1, whatever the table holds.
		if (_monthlyRadio.isSelected())
			for (int i = 1; i < values.length; i++)
				values[i] = parsePositive(String.valueOf(_model.getValueAt(i - 1, 1)));
		return values;
	}

	private static double parsePositive(String text)
	{
		try
		{
			double d = Double.parseDouble(text.trim());
			// Zero, negative values and unparsable text all become NaN, which callers treat as
			// refused.
			return d > 0 ? d : Double.NaN;
		}
		catch (NumberFormatException e)
		{
			return Double.NaN;
		}
	}

	/** True when the values are accepted; they then become the editor's values. */
	boolean userEnteredValues()
	{
		double[] values = readValues();
		for (int i = 0; i < values.length; i++)
		{
			if (Double.isNaN(values[i]))
			{
				// Only the first bad entry is reported. For example, i = 3 names "Mar".
				String what = i == 0 ? "the multiplier" : MONTHS[i - 1];
				JOptionPane.showMessageDialog(this, "Enter a number greater than zero for " + what + ".", "Inflow Multipliers", JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		// The dialog is marked modified only when the check box or a value actually differs from
		// the saved state.
		if (_useInflowCheck.isSelected() != _savedUse || !Arrays.equals(values, _savedValues))
			setModified(true);
		_savedUse = _useInflowCheck.isSelected();
		_savedValues = values;
		return true;
	}

	void radioSelectionChangedAction()
	{
		// The table can be edited only when multipliers are used and the monthly radio is
		// selected.
		_table.setEnabled(_useInflowCheck.isSelected() && _monthlyRadio.isSelected());
		repaintProductWindow();
	}

	void useInflowCheckAction()
	{
		boolean on = _useInflowCheck.isSelected();
		_overallField.setEnabled(on);
		_constantRadio.setEnabled(on);
		_monthlyRadio.setEnabled(on);
		_restoreButton.setEnabled(on);
		radioSelectionChangedAction();
	}

	void restoreDefaultsAction()
	{
		// The check box keeps its state, and every value returns to 1, which also selects the
		// constant radio.
		show(_useInflowCheck.isSelected(), defaults());
		setModified(true);
	}

	void showProductsAction()
	{
		// The window is created once and reused on later clicks.
		if (_productsWindow == null)
			_productsWindow = new InflowMultiplierEditor$ShowProductsWindow(this);
		_productsWindow.refresh();
		_productsWindow.setVisible(true);
	}

	/** The products: the overall multiplier times each month's. */
	double[] getProducts()
	{
		double[] values = readValues();
		double[] products = new double[MONTHS.length];
		for (int i = 0; i < products.length; i++)
			products[i] = values[0] * values[i + 1];
		return products;
	}

	void repaintProductWindow()
	{
		// The window is refreshed only once it exists and while it is showing.
		if (_productsWindow != null && _productsWindow.isVisible())
			_productsWindow.refresh();
	}
}
