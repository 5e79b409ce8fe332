package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import rma.swing.RmaJTable;

/** The pump card: the number of pumps and one operating-limits row per pump. */
public class JPumpCardPanel extends JPanel
{
	final JTextField m_numPumpsTxt = new JTextField(4);
	final RmaJTable m_operatingLimitsTable = new RmaJTable(this, new String[] {"Min Head", "Max Head", "Capacity"});

	public JPumpCardPanel()
	{
		super(new BorderLayout());
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel("Number of Pumps:"));
		top.add(m_numPumpsTxt);
		add(top, BorderLayout.NORTH);
		add(m_operatingLimitsTable.getScrollPane(), BorderLayout.CENTER);
		m_numPumpsTxt.addFocusListener(new PumpCountFocusListener(this));
	}

	public void setPumpCount(int n)
	{
		m_numPumpsTxt.setText(String.valueOf(n));
		m_operatingLimitsTable.setNumRows(n);
	}

	public JTextField getPumpCountField() { return m_numPumpsTxt; }
	public RmaJTable getOperatingLimitsTable() { return m_operatingLimitsTable; }
}
