package hec.rss.client;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import rma.swing.DefaultJPanel;

/** An elevation-release rule card: whether the rule is on, and which release type it limits. */
public class JElevReleaseRulePanel extends DefaultJPanel
{
	static final String[] TYPES = {"Maximum", "Minimum", "Specified"};

	final JCheckBox _enableCheck = new JCheckBox("Rule Enabled");
	final JComboBox<String> _typeCombo = new JComboBox<>(TYPES);
	private boolean _enabled;
	private String _type = TYPES[0];

	public JElevReleaseRulePanel()
	{
		super(new GridLayout(0, 2));
		add(_enableCheck);
		add(new JLabel(""));
		add(new JLabel("Limit Type:"));
		add(_typeCombo);
		_enableCheck.addItemListener(new JElevReleaseRulePanelEnableListener(this));
		_typeCombo.addItemListener(new JElevReleaseRulePanelUpdateListener(this));
	}

	/** Takes the widgets' choice into the rule values. */
	static void updateRule(JElevReleaseRulePanel p)
	{
		p._enabled = p._enableCheck.isSelected();
		p._type = (String) p._typeCombo.getSelectedItem();
	}

	@Override
	public boolean savePanel()
	{
		updateRule(this);
		setModified(false);
		return true;
	}

	public boolean isRuleEnabled() { return _enabled; }
	public String getLimitType() { return _type; }
}
