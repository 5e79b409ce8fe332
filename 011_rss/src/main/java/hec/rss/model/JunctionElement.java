package hec.rss.model;

import hec.model.RunTimeStep;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import rma.util.RMAIO;

/**
 * A junction: sums the flows coming in and its local inflow, then gives up what the diversions
 * taking from it divert.
 */
public class JunctionElement extends Element {
    private static final long serialVersionUID = 1L;
    private boolean _downstreamControl;
    private transient Junction _function;

    public JunctionElement() {
    }

    public JunctionElement(String name) {
        super(name);
    }

    @Override
    public String getTypeName() { return "Junction"; }

    public boolean isDownstreamControlLocation() { return _downstreamControl; }

    public void setDownstreamControlLocation(boolean b) { _downstreamControl = b; }

    /** The junction's function: local inflow factors and stage rating. */
    public Junction getFunction() {
        if (_function == null) _function = new Junction(this);
        return _function;
    }

    /** The nodes flowing in: those of the elements draining here, then this junction's own. */
    public List<RssNode> getNodeVector() {
        List<RssNode> nodes = new Vector<>();
        if (_system != null) {
            for (Element e : _system.getElementList()) {
                if (e != null && e._downstreamIndex == getIndex()) nodes.add(e.getDownstreamNode());
            }
        }
        nodes.add(getDownstreamNode());
        return nodes;
    }

    /** The local inflows entering here, each {name (key string)}. */
    public Vector<String[]> getLocalFlowVector() {
        Vector<String[]> v = new Vector<>();
        v.add(new String[] {getKeyString()});
        return v;
    }

    public boolean hasConnectedElements() {
        if (_downstreamIndex >= 0) return true;
        if (_system != null) {
            for (Element e : _system.getElementList()) {
                if (e != null && e._downstreamIndex == getIndex()) return true;
            }
        }
        return false;
    }

    @Override
    int computeStep(RunTimeStep step) {
        double total = gatherInflow(step.step);
        _inflow[step.step] = total;
        double left = total;
        if (_system != null) {
            for (Element e : _system.getElementList()) {
                if (e instanceof DiversionElement && ((DiversionElement) e)._fromIndex == getIndex()) {
                    left -= ((DiversionElement) e).divert(step, left);
                }
            }
        }
        _outflow[step.step] = left;
        return 0;
    }

    @Override
    protected void writeAdditional(BufferedWriter bw) throws IOException {
        if (_downstreamControl) RMAIO.fout(bw, "DownstreamControl=true");
    }

    @Override
    protected void readKey(String key, String value, BufferedReader br) throws IOException {
        if (key.equals("DownstreamControl")) _downstreamControl = Boolean.parseBoolean(value.trim());
    }
}
