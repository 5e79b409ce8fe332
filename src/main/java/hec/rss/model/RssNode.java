package hec.rss.model;

import hec.model.TSDataSet;
import hec.model.TSRecordProxy;

import java.util.Vector;

/**
 * The outflow point of an element. Its series are the element's flow (variable 0, an output)
 * and local inflow (variable 4, an input); the proxies name the records by the element's key
 * string.
 */
public class RssNode implements RssTSLocation {
    public static final int FLOW = 0;
    public static final int LOCAL_FLOW = 4;

    private final Element _element;

    public RssNode(Element element) {
        _element = element;
    }

    public Element getUpstreamElement() { return _element; }

    /** The node's name: its element's key string. */
    public String getName() { return _element.getKeyString(); }

    public int getStreamIndex() { return stream() == null ? -1 : Integer.parseInt(stream()[0]); }

    public String getStreamName() { return stream() == null ? "" : stream()[1]; }

    /** The stream kept for this node on its network, or null. */
    private String[] stream() { return getSystem() == null ? null : getSystem().getNodeStream(getName()); }

    @Override
    public RssSystem getSystem() { return _element.getSystem(); }

    @Override
    public TSDataSet getTSDataSet(boolean input) {
        return getSystem() == null ? null : getSystem().getTSDataSet(input);
    }

    @Override
    public TSRecordProxy getTSRecordProxy(int variableId) {
        int id;
        boolean input;
        if (variableId == FLOW) {
            id = _element instanceof ReservoirElement ? RssModelVariableConstants.FLOW_OUT : RssModelVariableConstants.FLOW;
            input = false;
        } else if (variableId == LOCAL_FLOW) {
            id = RssModelVariableConstants.FLOW_LOCAL;
            input = true;
        } else {
            return null;
        }
        return new TSRecordProxy(this, _element.getKeyString(), id, RssModelVariableSet.getParameterName(id), input);
    }

    public Vector getActiveTSProxies(Vector vec, int iotype) {
        return getActiveTSProxies(vec, iotype, null);
    }

    @Override
    public Vector getActiveTSProxies(Vector vec, int iotype, RssAlt alt) {
        if (vec == null) vec = new Vector();
        TSRecordProxy p = getTSRecordProxy(iotype == 1 ? LOCAL_FLOW : FLOW);
        // in use whether or not a record holds it yet: a new input is mapped in the editors, an
        // output picked before a run has computed it
        if (p != null) vec.add(p);
        return vec;
    }

    @Override
    public boolean equals(Object o) { return o instanceof RssNode && ((RssNode) o)._element == _element; }

    @Override
    public int hashCode() { return System.identityHashCode(_element); }

    @Override
    public String toString() { return _element.getName(); }
}
