package hec.rss.model;

import hec.heclib.util.doubleArrayContainer;
import hec.heclib.util.intContainer;
import hec.lang.NamedType;
import hec.model.TSDataSet;
import hec.model.TSRecordProxy;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A reservoir's operation set: an ordered list of rules (first = highest priority) and its
 * release allocations by controller index.
 */
public class OpSet extends NamedType implements RssTSLocationObject {
    private static final long serialVersionUID = 1L;

    final Vector<OpRule> _rules = new Vector<>();
    Hashtable<intContainer, ReleaseAllocation> _releaseAllocationTable = new Hashtable<>();
    private transient ReleaseAllocationObject _releaseAllocationObject;
    transient ReservoirOp _op;

    public OpSet() {
    }

    public OpSet(String name) {
        super(name);
    }

    public ReservoirOp getReservoirOp() { return _op; }

    public Vector<OpRule> getRules() { return _rules; }

    public void addRule(OpRule rule) {
        rule.setIndex(_rules.size());
        _rules.add(rule);
        if (_op != null) rule.setController(_op.getController());
    }

    public OpRule getRule(String name) {
        for (OpRule r : _rules) if (r.getName().equals(name)) return r;
        return null;
    }

    public void addReleaseAllocation(int key, ReleaseAllocation allocation) {
        _releaseAllocationTable.put(new intContainer(key), allocation);
        _releaseAllocationObject = null;
    }

    /** The allocation object; by default one wrapping this set's allocation table. */
    public ReleaseAllocationObject getReleaseAllocationObject() {
        if (_releaseAllocationObject == null) {
            OpSet$DefaultDeprecatedReleaseAllocationObject o = new OpSet$DefaultDeprecatedReleaseAllocationObject(this);
            o.getReleaseAllocationSetRef();
            _releaseAllocationObject = o;
        }
        return _releaseAllocationObject;
    }

    public void setReleaseAllocationObject(ReleaseAllocationObject o) {
        _releaseAllocationObject = o;
        if (o != null) o.setParent(_op);
    }

    boolean initializeCompute(ReservoirOp op) {
        _op = op;
        RssSystem sys = op.getSystem();
        boolean ok = getReleaseAllocationObject().initializeCompute(sys == null ? null : sys.getRunTimeWindow());
        for (OpRule r : _rules) {
            r.setController(op.getController());
            if (!r.initializeCompute()) {
                op.printErrorMessage("Failed to initialize rule " + r.getName() + " of " + getName());
                ok = false;
            }
        }
        return ok;
    }

    private RssSystem system() { return _op == null ? null : _op.getSystem(); }

    @Override
    public doubleArrayContainer getTSContainer(String name, int variableId) {
        RssSystem sys = system();
        TSRecordProxy p = sys == null ? null : sys.getTSRecordProxy(name, variableId);
        return p == null ? null : p.getTSContainer();
    }

    @Override
    public TSRecordProxy getTSRecordProxy(String name, int variableId) {
        RssSystem sys = system();
        return sys == null ? null : sys.getTSRecordProxy(name, variableId);
    }

    @Override
    public TSRecordProxy addTSRecordProxy(String name, int variableId) {
        RssSystem sys = system();
        return sys == null ? null : sys.addTSRecordProxy(name, variableId);
    }

    @Override
    public TSDataSet getTSDataSet(boolean input) {
        RssSystem sys = system();
        return sys == null ? null : sys.getTSDataSet(input);
    }

    @Override
    public void updateTSProxyList() {
        for (OpRule r : _rules) r.updateTSProxyList();
    }

    @Override
    public String toString() { return getName(); }
}
