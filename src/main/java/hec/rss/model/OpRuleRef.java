package hec.rss.model;

import java.io.Serializable;

/**
 * A named reference to a rule of an operation set, as the editors' trees hold it.
 */
public class OpRuleRef implements Serializable {
    private static final long serialVersionUID = 1L;
    private String _name;
    private final OpRule _rule;

    public OpRuleRef(OpRule rule) {
        _rule = rule;
        _name = rule == null ? "" : rule.getName();
    }

    public OpRule getRule() { return _rule; }

    public String getName() { return _name; }

    public void setName(String name) { _name = name; }

    /** The class name of the referenced rule. */
    public String getRuleClassName() { return getRuleClassName(_rule); }

    public static String getRuleClassName(OpRule rule) { return rule == null ? "" : rule.getClass().getName(); }

    @Override
    public String toString() { return _name; }
}
