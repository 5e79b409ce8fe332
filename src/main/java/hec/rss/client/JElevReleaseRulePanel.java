package hec.rss.client;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import hec.rss.model.ElevReleaseOpRule;
import hec.rss.model.ReleaseFuncOpRule;
import rma.swing.DefaultJPanel;

/** An elevation-release rule card: whether the rule is on, and which release type it limits. */
public class JElevReleaseRulePanel extends DefaultJPanel
{
	static final String[] TYPES = {"Maximum", "Minimum", "Specified"};
	/** the rule's limit type code of each entry of TYPES */
	private static final int[] LIMITS = {ReleaseFuncOpRule.LIMIT_MAX, ReleaseFuncOpRule.LIMIT_MIN, ReleaseFuncOpRule.LIMIT_SPECIFIED};

	final JCheckBox _enableCheck = new JCheckBox("Rule Enabled");
	final JComboBox<String> _typeCombo = new JComboBox<>(TYPES);
	private boolean _enabled;
	private String _type = TYPES[0];
	private ElevReleaseOpRule _rule;

	public JElevReleaseRulePanel()
	{
		super(new GridLayout(0, 2));
		add(_enableCheck);
		add(new JLabel(""));
		add(new JLabel("Limit Type:"));
		add(_typeCombo);
		_enableCheck.addItemListener(new JElevReleaseRulePanelEnableListener(this));
		_enableCheck.addActionListener(e -> setModified(true)); // the item listener skips unchecking
		_typeCombo.addItemListener(new JElevReleaseRulePanelUpdateListener(this));
	}

	/** Takes the widgets' choice into the rule values. */
	static void updateRule(JElevReleaseRulePanel p)
	{
		p._enabled = p._enableCheck.isSelected();
		p._type = (String) p._typeCombo.getSelectedItem();
	}

	/** Shows the rule's values. */
	public void fillPanel(ElevReleaseOpRule rule)
	{
		_rule = rule;
		_enableCheck.setSelected(rule.isEnabled());
		for (int i = 0; i < LIMITS.length; i++)
		{
			if (LIMITS[i] == rule.getLimitType()) _typeCombo.setSelectedIndex(i);
		}
		updateRule(this);
		setModified(false);
	}

	@Override
	public boolean savePanel()
	{
		updateRule(this);
		if (_rule != null)
		{
			_rule.setEnabled(_enabled);
			_rule.setLimitType(LIMITS[_typeCombo.getSelectedIndex()]);
		}
		setModified(false);
		return true;
	}

	public boolean isRuleEnabled() { return _enabled; }
	public String getLimitType() { return _type; }
}
