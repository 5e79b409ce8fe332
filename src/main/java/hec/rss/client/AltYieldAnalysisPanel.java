package hec.rss.client;

import hec.gui.AbstractEditorPanel;
import hec.lang.NamedType;
import hec.rss.model.RssAlt;
import hec.rss.model.RssSystem;
import hec.rss.model.WaterAccountSet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The Yield tab of the alternative editor: the yield type and, for a reservoir yield, the demand
 * rule and iteration limit of the ReservoirYieldAnalysisPanel. The tab is enabled only when the
 * Run Control tab selects a yield analysis.
 */
public class AltYieldAnalysisPanel extends AbstractEditorPanel implements AlternativePanel
{
	public static final String TAB_NAME = "Yield";
	static final String RESERVOIR_YIELD = "Reservoir Yield";
	static final String WATER_ACCOUNT_YIELD = "Water Account Yield";

	private final AlternativeEditor _editor;
	private final JComboBox<String> _yieldTypeCombo = new JComboBox<>(new String[] {RESERVOIR_YIELD, WATER_ACCOUNT_YIELD});
	private final ReservoirYieldAnalysisPanel _reservoirPanel;
	private final JLabel _waterAccountLabel = new JLabel();
	private WaterAccountSet _waterAccounts;
	private RssAlt _alternative;

	public AltYieldAnalysisPanel(AlternativeEditor editor)
	{
		super(new BorderLayout());
		_editor = editor;
		_reservoirPanel = new ReservoirYieldAnalysisPanel(editor);
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel("Yield Type:"));
		top.add(_yieldTypeCombo);
		top.add(_waterAccountLabel);
		add(top, BorderLayout.NORTH);
		add(_reservoirPanel, BorderLayout.CENTER);
		_yieldTypeCombo.addItemListener(new YieldTypeItemListener(this));
		setWaterAccounts(null);
	}

	/** the tab that chooses the compute type: it tells whether a yield analysis is selected */
	static AltRunControlPanel getAlternative(AltYieldAnalysisPanel panel)
	{
		return panel._editor.getRunControlPanel();
	}

	/** Enables the fields only while the Run Control tab selects a yield analysis. */
	static void updateEnabledState(AltYieldAnalysisPanel panel)
	{
		AltRunControlPanel rc = panel._editor == null ? null : panel._editor.getRunControlPanel();
		boolean on = rc != null && rc.isYieldAnalysisSelected();
		panel._yieldTypeCombo.setEnabled(on);
		setTreeEnabled(panel._reservoirPanel, on && RESERVOIR_YIELD.equals(panel._yieldTypeCombo.getSelectedItem()));
	}

	private static void setTreeEnabled(Component c, boolean on)
	{
		c.setEnabled(on);
		if (c instanceof java.awt.Container)
			for (Component child : ((java.awt.Container) c).getComponents())
				setTreeEnabled(child, on);
	}

	void yieldTypeComboChanged()
	{
		boolean reservoir = RESERVOIR_YIELD.equals(_yieldTypeCombo.getSelectedItem());
		_reservoirPanel.setVisible(reservoir);
		_waterAccountLabel.setVisible(!reservoir);
		setModified(true);
		SwingUtilities.invokeLater(new YieldAnalysisRunnable(this));
		updateEnabledState(this);
	}

	/** The water-account set chosen on the Operations tab, yielded when the type says so. */
	public void setWaterAccounts(WaterAccountSet set)
	{
		_waterAccounts = set;
		_waterAccountLabel.setText("Water Accounts: " + (set == null ? "None" : set.getName()));
	}

	public WaterAccountSet getWaterAccounts()
	{
		return _waterAccounts;
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		updateEnabledState(this);
	}

	@Override
	public String getTabname()
	{
		return TAB_NAME;
	}

	@Override
	public void setSystem(RssSystem system)
	{
	}

	@Override
	public void fillPanel(NamedType alt)
	{
		if (!(alt instanceof RssAlt))
			return;
		_alternative = (RssAlt) alt;
		_reservoirPanel.fillPanel(alt);
		_yieldTypeCombo.setSelectedItem(_alternative.isWaterAccountYield() ? WATER_ACCOUNT_YIELD : RESERVOIR_YIELD);
		setWaterAccounts(_alternative.getWaterAccountSet());
		updateEnabledState(this);
		setModified(false);
	}

	@Override
	public boolean savePanel(NamedType alt)
	{
		return alt instanceof RssAlt && savePanel((RssAlt) alt);
	}

	/** The yield analysis is saved only when the Run Control tab selects one. */
	@Override
	public boolean savePanel(RssAlt alt)
	{
		if (alt == null)
			return false;
		// the reservoir panel saves into the alternative it was filled from
		if (alt == _alternative && _editor.getRunControlPanel().isYieldAnalysisSelected())
		{
			_reservoirPanel.savePanel();
			alt.setWaterAccountYield(WATER_ACCOUNT_YIELD.equals(_yieldTypeCombo.getSelectedItem()));
		}
		setModified(false);
		return true;
	}

	@Override
	public void clearPanel()
	{
		_reservoirPanel.clearPanel();
		setWaterAccounts(null);
	}
}
