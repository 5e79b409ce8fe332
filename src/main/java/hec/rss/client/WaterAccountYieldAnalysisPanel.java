package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import hec.rss.model.WaterAccount;
import hec.rss.model.WaterAccountSet;

/**
 * Shows how long each account of a set lasts under a steady withdrawal per step ("Run"): the number
 * of steps until the balance is used up.
 */
public class WaterAccountYieldAnalysisPanel extends JPanel
{
	private List<WaterAccount> _accounts;
	private double _demandPerStep = 1.0;
	private final JTextField _demandField = new JTextField("1.0", 8);
	private final JButton _runButton = new JButton("Run");
	private final JTextArea _results = new JTextArea(8, 30);

	public WaterAccountYieldAnalysisPanel()
	{
		super(new BorderLayout());
		_results.setEditable(false);
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel("Demand per Step:"));
		top.add(_demandField);
		top.add(_runButton);
		add(top, BorderLayout.NORTH);
		add(new JScrollPane(_results), BorderLayout.CENTER);
		_runButton.addActionListener(new WaterAccountYieldAnalysisListener(this));
	}

	public void setWaterAccountSet(WaterAccountSet set, double demandPerStep)
	{
		setWaterAccounts(set == null ? null : set.getWaterAccounts());
		_demandPerStep = demandPerStep;
		_demandField.setText(String.valueOf(demandPerStep));
	}

	/** The accounts the next Run analyses (the water-account editor's current ones). */
	public void setWaterAccounts(List<WaterAccount> accounts)
	{
		_accounts = accounts;
		_results.setText("");
	}

	/** Runs on the demand in the field; a field that is not a number keeps the last good demand. */
	static void runYieldAnalysis(WaterAccountYieldAnalysisPanel p)
	{
		try
		{
			p._demandPerStep = Double.parseDouble(p._demandField.getText().trim());
		}
		catch (NumberFormatException e)
		{
			p._demandField.setText(String.valueOf(p._demandPerStep));
		}
		StringBuilder sb = new StringBuilder();
		if (p._accounts != null && p._demandPerStep > 0)
		{
			for (WaterAccount a : p._accounts)
			{
				a.resetBalance();
				long steps = (long) Math.ceil(a.getBalance() / p._demandPerStep);
				sb.append(a.getName()).append(": ").append(steps).append(" steps\n");
			}
		}
		p._results.setText(sb.toString());
	}

	public String getResults() { return _results.getText(); }
	public JButton getRunButton() { return _runButton; }
	JTextField getDemandField() { return _demandField; }
}
