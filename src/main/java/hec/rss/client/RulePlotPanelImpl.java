package hec.rss.client;

/** The plot of a RulePanel's function table; the RulePanel fills it in plotTable. */
public class RulePlotPanelImpl extends MyG2dPanel
{
    final RulePanel _rulePanel;

    public RulePlotPanelImpl(RulePanel rulePanel)
    {
        _rulePanel = rulePanel;
    }
}
