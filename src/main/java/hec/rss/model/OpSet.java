/*
 * Holds a reservoir's ordered rules and its release-allocation choice, and ties both to the owning
 * ReservoirOp. addRule numbers each rule by its position and hands it the op's controller;
 * initializeCompute attaches the op, prepares the allocation object for the run window and then
 * each rule, folding any failure into one boolean. The allocation object is a reference to a
 * single set or a conditional block whose branches name sets. writeAllocation and readAllocation
 * carry it as text, rebuilding sets by name so branches naming the same set share one object.
 * Time-series calls go to the system reached through the op and return null while no op is
 * attached.
 */
package hec.rss.model;

import hec.heclib.util.doubleArrayContainer;
import hec.heclib.util.intContainer;
import hec.lang.NamedType;
import hec.model.Conditional;
import hec.model.ConditionalBlock;
import hec.model.TSDataSet;
import hec.model.TSRecordProxy;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import rma.util.RMAIO;

/**
 * A reservoir's operation set: an ordered list of rules (first = highest priority) and its
 * release allocations by controller index.
 */
public class OpSet extends NamedType implements RssTSLocationObject {
    private static final long serialVersionUID = 1L;

    /**
     * List order is priority order, and each rule's index is its position when added.
     */
    final Vector<OpRule> _rules = new Vector<>();
    /**
     * Changing the table through addReleaseAllocation drops the cached allocation object so it is
     * rebuilt.
     */
    Hashtable<intContainer, ReleaseAllocation> _releaseAllocationTable = new Hashtable<>();
    /**
     * Cached and transient; getReleaseAllocationObject builds it on demand.
     */
    private transient ReleaseAllocationObject _releaseAllocationObject;
    /**
     * Null until initializeCompute, which also makes every system lookup return null.
     */
    transient ReservoirOp _op;

    public OpSet() {
    }

    public OpSet(String name) {
        super(name);
    }

    public ReservoirOp getReservoirOp() { return _op; }

    public Vector<OpRule> getRules() { return _rules; }

    public void addRule(OpRule rule) {
        // The index is the count before adding: the third rule added gets 2.
        rule.setIndex(_rules.size());
        _rules.add(rule);
        // Rules added before an op is attached get their controller later, in initializeCompute.
        if (_op != null) rule.setController(_op.getController());
    }

    public OpRule getRule(String name) {
        for (OpRule r : _rules) if (r.getName().equals(name)) return r;
        return null;
    }

    public void addReleaseAllocation(int key, ReleaseAllocation allocation) {
        _releaseAllocationTable.put(new intContainer(key), allocation);
        // Clears the cache so the next getReleaseAllocationObject wraps the updated table.
        _releaseAllocationObject = null;
    }

    /**
     * The allocation object; by default a reference to the set that wraps this op set's allocation
     * table (so the release-decision tree shows it and can replace it).
     */
    public ReleaseAllocationObject getReleaseAllocationObject() {
        if (_releaseAllocationObject == null) {
            _releaseAllocationObject = new OpSet$DefaultDeprecatedReleaseAllocationObject(this).getReleaseAllocationSetRef();
            // The parent may still be null here; initializeCompute sets it again.
            _releaseAllocationObject.setParent(_op);
        }
        return _releaseAllocationObject;
    }

    /**
     * Writes the allocation object in the op set's block: "Allocation=Set|set name" or
     * "Allocation=IfBlock|name|description" with a "Branch=" line per conditional (type, value
     * kind, constants, date, day of week, set name, operator, variable as Element.ivText), then each
     * set it uses ("AllocationSet=" with a "Split=key|outlet,fraction;..." line per allocation), then
     * "AllocationEnd".
     */
    void writeAllocation(BufferedWriter bw) throws IOException {
        ReleaseAllocationObject o = getReleaseAllocationObject();
        if (o instanceof ReleaseAllocationConditionalBlockRef) {
            ConditionalBlock b = ((ReleaseAllocationConditionalBlockRef) o).getConditionalBlock();
            RMAIO.fout(bw, "Allocation=IfBlock|" + b.getName() + "|" + text(b.getDescription()));
            for (Object c : b.getConditionalChildren()) {
                Conditional k = (Conditional) c;
                String setName = "";
                for (Object x : k.getConditionalChildren()) {
                    // The last allocation set among the branch's children wins; a branch without
                    // one writes an empty name.
                    if (x instanceof ReleaseAllocationSet) setName = ((ReleaseAllocationSet) x).getName();
                }
                // The variable is written only when it wraps an independent variable; otherwise
                // the field is empty.
                String iv = k.getVariable() instanceof TimeSeriesComparisonWrapper
                    ? Element.ivText(((TimeSeriesComparisonWrapper) k.getVariable()).getIndependentVariable()) : "";
                // Constants 0 to 2 are joined by commas, matching the three that readAllocation
                // reads back.
                RMAIO.fout(bw, "Branch=" + k.getType() + "|" + k.getValueType() + "|" + k.getConstant(0) + ","
                    + k.getConstant(1) + "," + k.getConstant(2) + "|" + k.getDate() + "|" + k.getDayOfWeek() + "|" + setName
                    + "|" + k.getOperator() + "|" + iv);
            }
        } else {
            Object set = o.getReference();
            // A reference that is not a set writes an empty name, which reads back as a null set.
            RMAIO.fout(bw, "Allocation=Set|" + (set instanceof ReleaseAllocationSet ? ((ReleaseAllocationSet) set).getName() : ""));
        }
        // Each Split line ends with ';'; String.split drops the trailing empty piece on reading.
        for (ReleaseAllocationSet s : o.getAllReleaseAllocationSets()) {
            RMAIO.fout(bw, "AllocationSet=" + s.getName() + "|" + text(s.getDescription()));
            for (Integer key : s.getKeys()) {
                StringBuilder sb = new StringBuilder("Split=" + key + "|");
                for (Map.Entry<Integer, Double> e : s.getReleaseAllocation(key).getFractions().entrySet()) {
                    sb.append(e.getKey()).append(',').append(e.getValue()).append(';');
                }
                RMAIO.fout(bw, sb.toString());
            }
        }
        RMAIO.fout(bw, "AllocationEnd");
    }

    /**
     * Descriptions are written last in their lines, so the pipes standing for newlines survive the
     * split limits used in reading.
     */
    private static String text(String s) { return s == null ? "" : s.replace('\n', '|'); }

    /** Reads what writeAllocation wrote, from the "Allocation=" value on; sets are shared by name. */
    void readAllocation(String value, BufferedReader br) throws IOException {
        // Name-to-set map local to this read, so sets named by branches and by AllocationSet lines
        // become the same object.
        Map<String, ReleaseAllocationSet> sets = new HashMap<>();
        // A limit of 3 keeps pipes in the block description.
        String[] head = value.split("\\|", 3);
        ConditionalBlock block = null;
        if (head[0].equals("IfBlock")) {
            block = new ConditionalBlock(head[1]);
            block.setDescription(head.length > 2 ? head[2].replace('|', '\n') : "");
            ReleaseAllocationConditionalBlockRef ref = new ReleaseAllocationConditionalBlockRef(block);
            ref.setDescription(block.getDescription());
            // The block is installed before its branches are read; later Branch lines add to this
            // same block.
            setReleaseAllocationObject(ref);
        } else {
            String name = head.length > 1 ? head[1] : "";
            // An empty set name gives a reference to no set.
            setReleaseAllocationObject(new ReleaseAllocationSetRef(name.isEmpty() ? null : set(sets, name)));
        }
        ReleaseAllocationSet current = null;
        String line;
        // Lines are trimmed; reading stops at AllocationEnd or at the end of the input.
        while ((line = br.readLine()) != null && !(line = line.trim()).equals("AllocationEnd")) {
            String key = RMAIO.getType(line, "="), v = RMAIO.getParam(line, "=");
            // Branch lines count only after an IfBlock header.
            if (key.equals("Branch") && block != null) {
                String[] p = v.split("\\|", 8);
                Conditional c = new Conditional(RMAIO.parseInt(p[0], Conditional.ELSE));
                c.setValueType(RMAIO.parseInt(p[1], Conditional.VALUE_CONSTANT));
                String[] k = p[2].split(",");
                for (int i = 0; i < k.length && i < 3; i++) c.setConstant(i, RMAIO.parseDouble(k[i], Double.NaN));
                c.setDate(p[3]);
                c.setDayOfWeek(RMAIO.parseInt(p[4], -1));
                // A set named here is created at once and filled later when its AllocationSet line
                // arrives.
                if (!p[5].isEmpty()) c.getConditionalChildren().add(set(sets, p[5]));
                // Operator and variable are read only when all eight fields are present; the limit
                // of 8 keeps any '|' inside the variable text.
                if (p.length > 7) {
                    c.setOperator(RMAIO.parseInt(p[6], Conditional.GREATER));
                    IndependentVariable iv = p[7].isEmpty() ? null : Element.parseIV(p[7]);
                    if (iv != null) c.setVariable(new TimeSeriesComparisonWrapper(iv, _op));
                }
                block.addConditional(c);
            } else if (key.equals("AllocationSet")) {
                String[] p = v.split("\\|", 2);
                current = set(sets, p[0]);
                current.setDescription(p.length > 1 ? p[1].replace('|', '\n') : "");
            } else if (key.equals("Split") && current != null) {
                String[] p = v.split("\\|", 2);
                ReleaseAllocation ra = new ReleaseAllocation(current.getName());
                for (String pair : p[1].split(";")) {
                    String[] of = pair.split(",");
                    if (of.length == 2) ra.setFraction(RMAIO.parseInt(of[0], 0), RMAIO.parseDouble(of[1], 0.));
                }
                current.addReleaseAllocation(RMAIO.parseInt(p[0], 0), ra);
            }
        }
    }

    private static ReleaseAllocationSet set(Map<String, ReleaseAllocationSet> sets, String name) {
        return sets.computeIfAbsent(name, n -> new ReleaseAllocationSet(n, ""));
    }

    public void setReleaseAllocationObject(ReleaseAllocationObject o) {
        _releaseAllocationObject = o;
        // A null object is stored without setting a parent.
        if (o != null) o.setParent(_op);
    }

    boolean initializeCompute(ReservoirOp op) {
        _op = op;
        RssSystem sys = op.getSystem();
        // The parent is set again because the op may not have been attached when the object was
        // built.
        getReleaseAllocationObject().setParent(op);
        boolean ok = getReleaseAllocationObject().initializeCompute(sys == null ? null : sys.getRunTimeWindow());
        for (OpRule r : _rules) {
            r.setController(op.getController());
            // A failing rule is reported and makes the result false, but the loop goes on so every
            // rule is still prepared.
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
        // Only the rules' lists are refreshed; the op set keeps no proxies of its own.
        for (OpRule r : _rules) r.updateTSProxyList();
    }

    @Override
    public String toString() { return getName(); }
}
