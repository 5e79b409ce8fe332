package hec.rss.client;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import hec.rss.model.ReservoirElement;
import rma.swing.RmaJTable;
import rma.util.RMAIO;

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

	/** Shows the reservoir's pumps: their count and one limits row each (blank: not given). */
	public void fillPanel(ReservoirElement res)
	{
		double[][] rows = res.getPumpLimits();
		m_operatingLimitsTable.deleteCells();
		setPumpCount(rows.length);
		for (int r = 0; r < rows.length; r++)
		{
			for (int c = 0; c < 3 && c < rows[r].length; c++)
			{
				m_operatingLimitsTable.setValueAt(Double.isFinite(rows[r][c]) ? rows[r][c] : null, r, c);
			}
		}
	}

	/** Stores one row per pump (the typed count applied as on focus loss); blank cells as -infinity. */
	public void savePanel(ReservoirElement res)
	{
		m_operatingLimitsTable.commitEdit(true);
		int n = RMAIO.parseInt(m_numPumpsTxt.getText(), -1);
		if (n >= 0)
		{
			m_operatingLimitsTable.setNumRows(n);
		}
		double[][] rows = new double[m_operatingLimitsTable.getRowCount()][3];
		for (int r = 0; r < rows.length; r++)
		{
			for (int c = 0; c < 3; c++)
			{
				rows[r][c] = RMAIO.parseDouble(m_operatingLimitsTable.getValueAt(r, c), Double.NEGATIVE_INFINITY);
			}
		}
		res.setPumpLimits(rows);
	}

	public JTextField getPumpCountField() { return m_numPumpsTxt; }
	public RmaJTable getOperatingLimitsTable() { return m_operatingLimitsTable; }
}
