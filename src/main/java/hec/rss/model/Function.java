package hec.rss.model;

import hec.lang.NamedType;
import hec.model.TSDataSet;
import hec.model.TSRecordProxy;

import java.util.Vector;

/**
 * What an element does with its flow, as a location of its own series (e.g. a junction's
 * combining of flows, variable 65 being the combined flow).
 */
public class Function extends NamedType implements RssTSLocation {
    private static final long serialVersionUID = 1L;
    public static final int COMBINED_FLOW = 65;
    final Element _element;

    public Function(Element element) {
        super(element.getName());
        _element = element;
    }

    public Element getElement() { return _element; }

    @Override
    public RssSystem getSystem() { return _element.getSystem(); }

    /** Key string of the function: its element's key with ":" and the function kind. */
    public String getKeyString() { return _element.getKeyString() + ":" + getClass().getSimpleName(); }

    @Override
    public TSDataSet getTSDataSet(boolean input) {
        return getSystem() == null ? null : getSystem().getTSDataSet(input);
    }

    @Override
    public TSRecordProxy getTSRecordProxy(int variableId) {
        if (variableId != COMBINED_FLOW) return null;
        return new TSRecordProxy(this, _element.getKeyString(), RssModelVariableConstants.FLOW, "FLOW", false);
    }

    @Override
    public Vector getActiveTSProxies(Vector vec, int iotype, RssAlt alt) {
        return vec == null ? new Vector() : vec;
    }
}
