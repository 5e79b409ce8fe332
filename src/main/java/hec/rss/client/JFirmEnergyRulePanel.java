/*
 * Edits a firm-energy rule through a twelve-row month table and a fraction entered in an input
 * dialog. fillPanel loads the rule and clears the modified flag. savePanel writes the held monthly
 * array and fraction into the rule given to the last fillPanel; when no rule has been filled,
 * nothing is written.
 */
package hec.rss.client;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import hec.rss.model.FirmEnergyOpRule;
import rma.swing.DefaultJPanel;
import rma.swing.RmaJTable;

/** A firm-energy rule card: monthly energy requirements and the share of the system generation requirement. */
public class JFirmEnergyRulePanel extends DefaultJPanel
{
	final RmaJTable _energyTable = new RmaJTable(this, new String[] {"Month", "Energy (MWh)"});
	final JButton _systemGenButton = new JButton("System Generation Requirement...");
	private final double[] _energy = new double[12];
	/**
	 * Used until fillPanel reads the rule's value.
	 */
	private double _systemFraction = 1.0;
	private FirmEnergyOpRule _rule;

	public JFirmEnergyRulePanel()
	{
		super(new BorderLayout());
		add(_energyTable.getScrollPane(), BorderLayout.CENTER);
		add(_systemGenButton, BorderLayout.SOUTH);
		for (String m : JEvaporationCardPanel.MONTHS)
		{
			java.util.Vector<Object> row = new java.util.Vector<>();
			row.add(m);
			row.add(0.0);
			_energyTable.appendRow(row);
		}
		_energyTable.setColumnEnabled(false, 0);
		_systemGenButton.addActionListener(new JFirmEnergyRulePanelActionListener(this));
		_energyTable.getDefaultEditor(Object.class).addCellEditorListener(new JFirmEnergyRulePanelCellEditorListener(this));
	}

	/** Reads the monthly values; a cell that is not a number counts as 0. */
	static void updateFirmEnergy(JFirmEnergyRulePanel p)
	{
		for (int i = 0; i < 12 && i < p._energyTable.getRowCount(); i++)
		{
			try
			{
				p._energy[i] = Double.parseDouble(String.valueOf(p._energyTable.getValueAt(i, 1)).trim());
			}
			catch (NumberFormatException e)
			{
				p._energy[i] = 0.0;
			}
		}
		// Every read counts as an edit, which is why fillPanel clears the flag after calling this.
		p.setModified(true);
	}

	/** Asks for the fraction (0 to 1) of the system generation requirement this plant carries. */
	public void showSystemGenerationReqDialog()
	{
		String s = JOptionPane.showInputDialog(this, "Fraction of the system generation requirement (0-1):", _systemFraction);
		// Null means the input dialog was cancelled; the fraction is kept and no error is shown.
		if (s == null)
		{
			return;
		}
		try
		{
			double f = Double.parseDouble(s.trim());
			// Both ends are allowed: 0.25 is stored, while 1.5 or text such as abc falls through
			// to the error and keeps the old value. NaN also fails this test.
			if (f >= 0 && f <= 1)
			{
				_systemFraction = f;
				setModified(true);
				return;
			}
		}
		catch (NumberFormatException e)
		{
			// reported below
		}
		JOptionPane.showMessageDialog(this, "Enter a number from 0 to 1.", "Invalid Value", JOptionPane.ERROR_MESSAGE);
	}

	/** Shows the rule's monthly energy and share. */
	public void fillPanel(FirmEnergyOpRule rule)
	{
		_rule = rule;
		// The rule must supply at least twelve monthly values.
		double[] e = rule.getMonthlyEnergy();
		for (int i = 0; i < 12; i++)
		{
			_energyTable.setValueAt(e[i], i, 1);
		}
		updateFirmEnergy(this);
		_systemFraction = rule.getSystemFraction();
		setModified(false);
	}

	@Override
	public boolean savePanel()
	{
		// With no filled rule nothing is written, yet the panel still reports success.
		if (_rule != null)
		{
			_rule.setMonthlyEnergy(_energy);
			_rule.setSystemFraction(_systemFraction);
		}
		setModified(false);
		return true;
	}

	public double[] getEnergy() { return _energy.clone(); }
	public double getSystemFraction() { return _systemFraction; }
}
