package hec.rss.server;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import hec.gfx2d.G2dPanel;
import hec.rss.model.DiversionElement;
import hec.rss.model.Element;
import hec.rss.model.ReachElement;
import rma.swing.RmaJTable;
import rma.util.RMAConst;

/**
 * The losses tab: a constant seepage, a ratio of the flow, or seepage as a function of flow (table
 * and plot), stored on the reach as its seepage kind, constant and table; the ratio is its loss
 * fraction.
 */
public class LossesPanel extends JPanel
{
	static final Color DISABLED_COLOR = Color.lightGray;

	final JRadioButton constSeepRadio = new JRadioButton("Constant Seepage");
	final JRadioButton ratioRadio = new JRadioButton("Ratio of Flow", true);
	final JRadioButton reFuncSeepRadio = new JRadioButton("Seepage as a Function of Flow");
	final JTextField constSeepText = new JTextField(8);
	final JTextField ratioText = new JTextField(8);
	final RmaJTable reSeepTable = new RmaJTable(this, new String[] {"Flow", "Seepage"});
	final G2dPanel reSeepPlot = new G2dPanel();
	final TablePlotData _seepData = new TablePlotData();

	public LossesPanel()
	{
		super(new BorderLayout());
		ButtonGroup g = new ButtonGroup();
		g.add(constSeepRadio);
		g.add(ratioRadio);
		g.add(reFuncSeepRadio);
		JPanel top = new JPanel(new GridLayout(3, 2));
		top.add(constSeepRadio);
		top.add(constSeepText);
		top.add(ratioRadio);
		top.add(ratioText);
		top.add(reFuncSeepRadio);
		add(top, BorderLayout.NORTH);
		JPanel center = new JPanel(new GridLayout(1, 2));
		center.add(reSeepTable.getScrollPane());
		center.add(reSeepPlot);
		add(center, BorderLayout.CENTER);
		constSeepRadio.addActionListener(new SeepActionListener(this));
		ratioRadio.addActionListener(new RatioRadioListener(this));
		reFuncSeepRadio.addActionListener(new ReFuncSeepRadioListener(this));
		reSeepTable.getDefaultEditor(Object.class).addCellEditorListener(new SeepTableEditorListener(this));
		ratioRadio.doClick();
	}

	/** The constant-seepage radio: only its field is used. */
	static void seepActionPerformed(LossesPanel p)
	{
		if (p.constSeepRadio.isSelected())
		{
			p.constSeepText.setEnabled(true);
			p.ratioText.setEnabled(false);
			p.reSeepTable.setEnabled(false);
			p.reSeepTable.setBackground(DISABLED_COLOR);
			p.reSeepPlot.setEnabled(false);
		}
	}

	/** The linear-programming model only takes a ratio. */
	public void setupForRssLp()
	{
		constSeepRadio.setEnabled(false);
		reFuncSeepRadio.setEnabled(false);
		ratioRadio.doClick();
	}

	private static ReachElement reachOf(Element e)
	{
		return e instanceof DiversionElement ? ((DiversionElement) e).getReachElement()
				: e instanceof ReachElement ? (ReachElement) e : null;
	}

	public void fillPanel(Element e)
	{
		ReachElement r = reachOf(e);
		ratioText.setText(r == null ? "" : String.valueOf(r.getLossFraction()));
		double c = r == null ? RMAConst.UNDEF_DOUBLE : r.getConstSeepage();
		constSeepText.setText(RMAConst.isValidValue(c) ? String.valueOf(c) : "");
		RoutingPanel.fillTable(reSeepTable, _seepData, r == null ? new double[2][0] : r.getSeepageTable());
		int t = r == null ? ReachElement.RATIO_SEEPAGE : r.getSeepageType();
		(t == ReachElement.CONSTANT_SEEPAGE ? constSeepRadio : t == ReachElement.FUNCTION_SEEPAGE ? reFuncSeepRadio : ratioRadio).doClick();
	}

	/**
	 * Stores the chosen seepage kind, the constant (blank for none) and the seepage table; the ratio
	 * (0 to 1) is stored as the reach's loss fraction, which is 0 when another kind is chosen.
	 */
	public void savePanel(Element e)
	{
		ReachElement r = reachOf(e);
		if (r == null)
		{
			return;
		}
		r.setSeepageType(constSeepRadio.isSelected() ? ReachElement.CONSTANT_SEEPAGE
				: reFuncSeepRadio.isSelected() ? ReachElement.FUNCTION_SEEPAGE : ReachElement.RATIO_SEEPAGE);
		double f = 0.0;
		if (ratioRadio.isSelected())
		{
			f = parse(ratioText, r.getLossFraction());
		}
		r.setLossFraction(f);
		r.setConstSeepage(constSeepText.getText().trim().isEmpty() ? RMAConst.UNDEF_DOUBLE : parse(constSeepText, r.getConstSeepage()));
		RoutingPanel.readTable(reSeepTable, _seepData);
		r.setSeepageTable(_seepData.getXValues(0), _seepData.getYValues(0));
	}

	/** The field's number, else the old value. */
	private static double parse(JTextField f, double old)
	{
		try
		{
			return Double.parseDouble(f.getText().trim());
		}
		catch (NumberFormatException ex)
		{
			return old;
		}
	}
}
