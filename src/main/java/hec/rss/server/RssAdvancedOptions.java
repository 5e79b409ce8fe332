package hec.rss.server;

import java.io.Serializable;

/**
 * Workspace-wide options that let scripted rules and state variables be given as Java classes.
 */
public class RssAdvancedOptions implements Serializable {
    public boolean _allowScriptedRuleAsJavaClass;
    public boolean _allowStateVarAsJavaClass;

    public boolean allowStateVarsAsJavaClasses() { return _allowStateVarAsJavaClass; }

    public boolean allowScriptedRulesAsJavaClasses() { return _allowScriptedRuleAsJavaClass; }
}
