package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import hec.rss.model.InducedSurchargeOpRule;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJDialog;
import rma.swing.RmaJIntegerField;

/**
 * How the inflow series of an induced-surcharge rule is read: the function (current value, average
 * or maximum over a period) and the period in steps. OK saves, Cancel drops the edits.
 */
public class InflowTimeSeriesOptionsDialog extends RmaJDialog
{
	static final String[] FUNCTIONS = {"Current Value", "Period Average", "Period Maximum"};

	final JComboBox<String> _functionCombo = new JComboBox<>(FUNCTIONS);
	final RmaJIntegerField _periodFld = new RmaJIntegerField();
	private final ButtonCmdPanel _cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);
	private int _function;
	private int _period = 1;

	public InflowTimeSeriesOptionsDialog(Dialog owner, boolean modal)
	{
		super(owner, "Inflow Time-Series Options", modal);
		JPanel p = new JPanel(new GridLayout(2, 2, 4, 4));
		p.add(new JLabel("Function:"));
		p.add(_functionCombo);
		p.add(new JLabel("Period (steps):"));
		p.add(_periodFld);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(p, BorderLayout.CENTER);
		getContentPane().add(_cmdPanel, BorderLayout.SOUTH);
		_functionCombo.addItemListener(new InflowTimeSeriesOptionsFunctionListener(this));
		_cmdPanel.addCmdPanelListener(new InflowTimeSeriesOptionsButtonListener(this));
		pack();
	}

	/**
	 * Edits the rule's inflow options in a modal dialog over the parent's window; OK stores them in
	 * the rule. True when they changed.
	 */
	public static boolean editRule(Component parent, InducedSurchargeOpRule rule)
	{
		java.awt.Window w = SwingUtilities.windowForComponent(parent);
		InflowTimeSeriesOptionsDialog d = new InflowTimeSeriesOptionsDialog(w instanceof Dialog ? (Dialog) w : null, true);
		d.fill(rule.getInflowFunction(), rule.getInflowPeriod());
		d.setLocationRelativeTo(parent);
		d.setVisible(true);
		d.dispose();
		if (d.getFunction() == rule.getInflowFunction() && d.getPeriod() == rule.getInflowPeriod())
		{
			return false;
		}
		rule.setInflowOptions(d.getFunction(), d.getPeriod());
		return true;
	}

	public void fill(int function, int period)
	{
		_function = function;
		_period = period;
		_functionCombo.setSelectedIndex(function);
		_periodFld.setValue(period);
		functionComboSelected();
	}

	/** The period applies only to the period functions. */
	public void functionComboSelected()
	{
		_periodFld.setEnabled(_functionCombo.getSelectedIndex() > 0);
	}

	public void save()
	{
		_function = _functionCombo.getSelectedIndex();
		_period = _function > 0 ? Math.max(1, _periodFld.getValue()) : _period;
	}

	public int getFunction() { return _function; }
	public int getPeriod() { return _period; }
	public ButtonCmdPanel getButtonCmdPanel() { return _cmdPanel; }
}
