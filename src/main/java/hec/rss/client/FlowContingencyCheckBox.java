package hec.rss.client;

/** The RulePanel's flow contingency box; it is shown only for downstream rules. */
public class FlowContingencyCheckBox extends RssCheckBoxEditPanel
{
    final RulePanel _rulePanel;

    public FlowContingencyCheckBox(RulePanel rulePanel, String label)
    {
        super(label);
        _rulePanel = rulePanel;
    }
}
