/*
 * Lets the user choose how an inflow variable is read, using the same three function names as
 * InflowTimeSeriesOptionsDialog, plus a period in steps that is editable only for the two period
 * functions. The widgets' choice reaches the dialog's fields only through applyFunction, so the
 * getters return the last applied choice, not what the widgets currently show.
 */
package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import rma.swing.RmaJDialog;
import rma.swing.RmaJIntegerField;

/**
 * Chooses the function of an inflow variable (current value, period average or maximum) and its
 * period; "Apply" stores the choice.
 */
public class InflowTimeSeriesVariableOptionsDialog extends RmaJDialog
{
	final JComboBox<String> _functionCombo = new JComboBox<>(InflowTimeSeriesOptionsDialog.FUNCTIONS);
	final RmaJIntegerField _periodFld = new RmaJIntegerField();
	private final JButton _applyButton = new JButton("Apply");
	private int _function;
	private int _period = 1;

	public InflowTimeSeriesVariableOptionsDialog(Dialog owner, boolean modal)
	{
		super(owner, "Inflow Variable Options", modal);
		JPanel p = new JPanel(new GridLayout(2, 2, 4, 4));
		p.add(new JLabel("Function:"));
		p.add(_functionCombo);
		p.add(new JLabel("Period (steps):"));
		p.add(_periodFld);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(p, BorderLayout.CENTER);
		getContentPane().add(_applyButton, BorderLayout.SOUTH);
		_functionCombo.addItemListener(new InflowTimeSeriesVariableOptionsFunctionListener(this));
		_applyButton.addActionListener(new InflowTimeSeriesVariableOptionsActionListener(this));
		_periodFld.setValue(_period);
		functionComboSelected();
		pack();
	}

	/**
	 * With the combo at index 2 and the field at 0, the function becomes 2 and the period 1. At
	 * index 0 the function becomes 0 and the last stored period is left unchanged.
	 */
	static void applyFunction(InflowTimeSeriesVariableOptionsDialog d)
	{
		d._function = d._functionCombo.getSelectedIndex();
		if (d._function > 0)
		{
			d._period = Math.max(1, d._periodFld.getValue());
		}
	}

	public void functionComboSelected()
	{
		_periodFld.setEnabled(_functionCombo.getSelectedIndex() > 0);
	}

	public int getFunction() { return _function; }
	public int getPeriod() { return _period; }
	public JButton getApplyButton() { return _applyButton; }
}
