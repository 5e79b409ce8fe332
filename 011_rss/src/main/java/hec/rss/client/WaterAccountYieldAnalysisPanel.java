package hec.rss.client;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import hec.rss.model.WaterAccount;
import hec.rss.model.WaterAccountSet;

/**
 * Shows how long each account of a set lasts under a steady withdrawal per step ("Run"): the number
 * of steps until the balance is used up.
 */
public class WaterAccountYieldAnalysisPanel extends JPanel
{
	private WaterAccountSet _set;
	private double _demandPerStep = 1.0;
	private final JButton _runButton = new JButton("Run");
	private final JTextArea _results = new JTextArea(8, 30);

	public WaterAccountYieldAnalysisPanel()
	{
		super(new BorderLayout());
		_results.setEditable(false);
		add(new JScrollPane(_results), BorderLayout.CENTER);
		add(_runButton, BorderLayout.SOUTH);
		_runButton.addActionListener(new WaterAccountYieldAnalysisListener(this));
	}

	public void setWaterAccountSet(WaterAccountSet set, double demandPerStep)
	{
		_set = set;
		_demandPerStep = demandPerStep;
	}

	static void runYieldAnalysis(WaterAccountYieldAnalysisPanel p)
	{
		StringBuilder sb = new StringBuilder();
		if (p._set != null && p._demandPerStep > 0)
		{
			for (WaterAccount a : p._set.getWaterAccounts())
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
}
