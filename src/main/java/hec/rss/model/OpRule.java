/*
 * Base for reservoir operating rules: subclasses supply evaluateRule, while this class links a
 * rule to its controller and through it to the reservoir op and system. It also keeps a rule-local
 * list of time-series proxies, a per-step release series, optional hour-of-day and day-of-week
 * multipliers, a pool rise/fall condition, and a text form. initializeCompute fills the release
 * series with negative infinity before getOpValue reads it, and getOpValue gives null for any step
 * whose value Element.valid rejects. writeData emits lines ending in "RuleEnd", readData parses
 * them back, and copy round-trips through that text into a rule made by RssSystem.newRule.
 */
package hec.rss.model;

import hec.heclib.util.doubleArrayContainer;
import hec.lang.NamedType;
import hec.model.RunTimeStep;
import hec.model.TSDataSet;
import hec.model.TSRecordProxy;
import hec.rss.model.reports.AltInputReportInfc;
import hec.rss.model.reports.ReportWriter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * An operating rule of a reservoir's operation set. Evaluating it at a step gives an OpValue:
 * type MAXIMUM (0) caps the release, SPECIFIED (1) sets it, MINIMUM (2) floors it.
 */
public abstract class OpRule extends NamedType implements RssTSLocationObject, AltInputReportInfc, Rule {
    private static final long serialVersionUID = 1L;
    /**
     * Limit type codes returned by getRuleLimitType and written as LimitType in reports.
     */
    public static final int MAXIMUM = 0;
    public static final int SPECIFIED = 1;
    public static final int MINIMUM = 2;

    /**
     * One value per run step, created by initializeCompute; null before that, which makes
     * getOpValue return null.
     */
    protected transient doubleArrayContainer releaseSeries;
    /**
     * Set through setController, which OpSet calls both in addRule and again in its
     * initializeCompute.
     */
    transient OpController _controller;
    /**
     * Transient, so null after deserialization; addTSRecordProxy and updateTSProxyList recreate it
     * and the lookups treat null as empty.
     */
    private transient Vector<TSRecordProxy> _tsProxyList = new Vector<>();
    /** rise/fall condition codes: the rule applies only while the pool rises, or only while it falls */
    public static final int RISE_FALL_NONE = 0;
    public static final int RISE_FALL_RISING = 1;
    public static final int RISE_FALL_FALLING = 2;
    /**
     * Each multiplier and its use flag are kept apart: an object can be stored with its flag off,
     * and writeData still writes it while applyMultipliers ignores it.
     */
    private TimeOfDayMultiplier _timeOfDayMultiplier;
    private boolean _useTimeOfDayMultiplier;
    private DayOfWeekMultiplier _dayOfWeekMultiplier;
    private boolean _useDayOfWeekMultiplier;
    private boolean _enableRiseFallCondition;
    private int _riseFallCondition = RISE_FALL_NONE;

    public OpRule() {
    }

    public OpRule(String name) {
        super(name);
    }

    public void setController(OpController controller) { _controller = controller; }

    public OpController getController() { return _controller; }

    public RssSystem getSystem() { return _controller == null ? null : _controller.getSystem(); }

    public RssSystem getRssSystem() { return getSystem(); }

    @Override
    public ReservoirOp getReservoirOp() { return _controller == null ? null : _controller.getReservoirOp(); }

    public ReservoirElement getReservoirElement() { return _controller == null ? null : _controller.getReservoirOp().getReservoirElement(); }

    /** Name of this rule's own series: the reservoir's key string and the rule name. */
    public String getTSProxyName() {
        // Gives "key:name", or ":name" when there is no controller.
        ReservoirElement res = _controller == null ? null : _controller.getReservoirOp().getReservoirElement();
        return (res == null ? "" : res.getKeyString()) + ":" + getName();
    }

    public void printErrorMessage(String msg) {
        // With no system attached, errors go to standard output.
        if (getSystem() != null) getSystem().printErrorMessage(msg);
        else System.out.println("ERROR: " + msg);
    }

    @Override
    public TSRecordProxy getTSRecordProxy(String name, int variableId) {
        // Both the name and the variable id must match; a null name always misses.
        if (name == null || _tsProxyList == null) return null;
        for (TSRecordProxy p : _tsProxyList) {
            if (p != null && p.getVariableId() == variableId && name.equals(p.getName())) return p;
        }
        return null;
    }

    @Override
    public TSRecordProxy addTSRecordProxy(String name, int variableId) {
        if (_tsProxyList == null) _tsProxyList = new Vector<>();
        // No duplicate check: adding a name twice stores two proxies, and getTSRecordProxy returns
        // the earlier one.
        TSRecordProxy p = RssModelVariableSet.newTSRecordProxy(getSystem(), this, variableId);
        if (p != null) {
            p.setName(name);
            _tsProxyList.add(p);
        }
        return p;
    }

    @Override
    public doubleArrayContainer getTSContainer(String name, int variableId) {
        TSRecordProxy p = getTSRecordProxy(name, variableId);
        // The rule's own proxies are searched before the system's.
        if (p == null && getSystem() != null) p = getSystem().getTSRecordProxy(name, variableId);
        return p == null ? null : p.getTSContainer();
    }

    @Override
    public TSDataSet getTSDataSet(boolean input) {
        return getSystem() == null ? null : getSystem().getTSDataSet(input);
    }

    @Override
    public void updateTSProxyList() {
        if (_tsProxyList == null) _tsProxyList = new Vector<>();
    }

    public Vector getActiveTSRecordProxies(Vector list, int mode) {
        if (list == null) list = new Vector();
        // Mode 0 adds nothing; any other mode adds every local proxy.
        if (mode != 0 && _tsProxyList != null) list.addAll(_tsProxyList);
        return list;
    }

    public void getElementDependencies(List list) {
    }

    /** Sets up the release series for the run; false when the rule has no controller. */
    public boolean initializeCompute() {
        RssSystem sys = getSystem();
        // No controller means no system, so the rule reports failure and keeps no release series.
        if (sys == null) return false;
        updateTSProxyList();
        int n = sys.getNumSteps();
        double[] d = new double[n];
        // Every step starts at negative infinity until a subclass writes a value for it.
        Arrays.fill(d, Double.NEGATIVE_INFINITY);
        releaseSeries = new doubleArrayContainer(d);
        return true;
    }

    public void evaluateLimits(RunTimeStep step, int mode) {
    }

    /** The rule's value at the step; null when it does not apply. */
    public abstract OpValue evaluateRule(RunTimeStep step, double controlLimitVolume, int rulePriority, boolean isFinalCompute);

    public OpValue getOpValue(RunTimeStep step) {
        if (releaseSeries == null || !Element.valid(releaseSeries.array[step.step])) return null;
        // The value is tagged with this rule's limit type.
        return new OpValue(getRuleLimitType(), releaseSeries.array[step.step], 0f);
    }

    /**
     * Defaults; subclasses override them to change how their value is applied.
     */
    public int getRuleLimitType() { return MAXIMUM; }
    public boolean isLocalRule() { return true; }
    public boolean isDnstrmRule() { return false; }
    public boolean isPerAvgRule() { return false; }

    @Override
    public void outputReport(ReportWriter writer, org.jdom.Element xmlTag) {
        // A null name is written as an empty attribute.
        xmlTag.setAttribute("Name", getName() == null ? "" : getName());
        xmlTag.setAttribute("LimitType", Integer.toString(getRuleLimitType()));
    }

    // ---------------- rule modifiers ----------------

    /** hour-of-day multiplier, null when the rule has none (a default one is stored as null) */
    public TimeOfDayMultiplier getTimeOfDayMultiplier() { return _timeOfDayMultiplier; }
    public void setTimeOfDayMultiplier(TimeOfDayMultiplier m) { _timeOfDayMultiplier = m; }
    public boolean useTimeOfDayMultiplier() { return _useTimeOfDayMultiplier; }
    public void setUseTimeOfDayMultiplier(boolean b) { _useTimeOfDayMultiplier = b; }

    /** day-of-week multiplier, null when the rule has none */
    public DayOfWeekMultiplier getMultiplier() { return _dayOfWeekMultiplier; }
    public void setMultiplier(DayOfWeekMultiplier m) { _dayOfWeekMultiplier = m; }
    public boolean useDayOfWeekMultiplier() { return _useDayOfWeekMultiplier; }
    public void setUseDayOfWeekMultiplier(boolean b) { _useDayOfWeekMultiplier = b; }

    public boolean getEnableRiseFallCondition() { return _enableRiseFallCondition; }
    public void setEnableRiseFallCondition(boolean b) { _enableRiseFallCondition = b; }
    /** RISE_FALL_NONE, RISE_FALL_RISING or RISE_FALL_FALLING */
    public int getRiseFallCondition() { return _riseFallCondition; }
    public void setRiseFallCondition(int c) { _riseFallCondition = c; }
    /** true when a rising or falling condition is chosen */
    public boolean riseFallConditionIsValid() {
        return _riseFallCondition == RISE_FALL_RISING || _riseFallCondition == RISE_FALL_FALLING;
    }

    /**
     * False when an enabled rise/fall condition does not hold at the step: the pool's change over
     * the last step (elevation at the step before against the one before that) has the wrong sign.
     */
    protected boolean riseFallConditionMet(RunTimeStep step) {
        // Holds when the condition is off, set to none, there is no reservoir, or it is the first
        // step, since no earlier change exists.
        if (!_enableRiseFallCondition || !riseFallConditionIsValid()) return true;
        ReservoirElement res = getReservoirElement();
        if (res == null || step.step < 1) return true;
        Storage st = res.getStorageFunction();
        // The step is cloned so the caller's step index is left unchanged.
        RunTimeStep prev = step.clone();
        prev.setStep(step.step - 1);
        // If the elevation before this step is 101.2 and the one before the previous step is
        // 100.8, d is 0.4, which meets RISING and fails FALLING; a d of zero meets neither.
        double d = st.getPreviousElevation(step) - st.getPreviousElevation(prev);
        return _riseFallCondition == RISE_FALL_RISING ? d > 0 : d < 0;
    }

    /** The release times the hour-of-day and day-of-week multipliers in use at the step. */
    protected double applyMultipliers(RunTimeStep step, double q) {
        // Invalid values pass through unchanged, so a missing release stays missing.
        if (!Element.valid(q)) return q;
        if (_useTimeOfDayMultiplier && _timeOfDayMultiplier != null) {
            // Each multiplier applies only when its flag is on and its object is set: 500 times an
            // hour factor of 0.8 and a day factor of 1.5 gives 600.
            q *= _timeOfDayMultiplier.getMultiplier(step.getHecTime().hour());
        }
        if (_useDayOfWeekMultiplier && _dayOfWeekMultiplier != null) {
            q *= _dayOfWeekMultiplier.getMultiplier(hec.model.DayOfWeek.getDayOfWeek(step.getHecTime().dayOfWeek()));
        }
        return q;
    }

    /** Type word used in the network file. */
    public String getTypeName() { return getClass().getSimpleName(); }

    protected void writeAdditional(BufferedWriter bw) throws IOException {
        if (this instanceof TandemOpRule) {
            // Tandem rules keep their downstream reservoir index here, and readKey reads it back.
            rma.util.RMAIO.fout(bw, "DownstreamReservoir=" + ((TandemOpRule) this).getReservoirIndex());
        }
    }

    /** Takes a whole line a rule keeps as it is (e.g. script text); false for key=value lines. */
    protected boolean readLine(String line) {
        // A subclass returning true here takes the raw, untrimmed line before the RuleEnd check,
        // so it must not claim that line.
        return false;
    }

    protected void readKey(String key, String value) {
        if (this instanceof TandemOpRule && key.equals("DownstreamReservoir")) {
            ((TandemOpRule) this).setReservoirIndex(rma.util.RMAIO.parseInt(value, -1));
        }
    }

    void writeData(BufferedWriter bw) throws IOException {
        rma.util.RMAIO.fout(bw, "Rule=" + getTypeName() + "|" + getName());
        // Newlines become '|' to keep the description on one line, so a literal '|' in a
        // description reads back as a newline.
        if (getDescription() != null && !getDescription().isEmpty()) rma.util.RMAIO.fout(bw, "Description=" + getDescription().replace('\n', '|'));
        writeAdditional(bw);
        if (_timeOfDayMultiplier != null) rma.util.RMAIO.fout(bw, "TimeOfDayMultiplier=" + _useTimeOfDayMultiplier + "|" + _timeOfDayMultiplier.toText());
        if (_dayOfWeekMultiplier != null) rma.util.RMAIO.fout(bw, "DayOfWeekMultiplier=" + _useDayOfWeekMultiplier + "|" + _dayOfWeekMultiplier.toText());
        // Written only when it differs from the defaults.
        if (_enableRiseFallCondition || _riseFallCondition != RISE_FALL_NONE) {
            rma.util.RMAIO.fout(bw, "RiseFallCondition=" + _enableRiseFallCondition + "|" + _riseFallCondition);
        }
        // readData stops at this line, so anything a subclass writes must come before it.
        rma.util.RMAIO.fout(bw, "RuleEnd");
    }

    void readData(BufferedReader br) throws IOException {
        String raw;
        // Reads until RuleEnd or the end of the input; blank lines are skipped.
        while ((raw = br.readLine()) != null) {
            if (readLine(raw)) continue;
            String line = raw.trim();
            if (line.equals("RuleEnd")) break;
            if (line.isEmpty()) continue;
            String key = rma.util.RMAIO.getType(line, "="), value = rma.util.RMAIO.getParam(line, "=");
            // Splitting at the first '|' keeps the multiplier text whole; a multiplier line
            // without '|' falls through to readKey.
            String[] p = value.split("\\|", 2);
            if (key.equals("TimeOfDayMultiplier") && p.length == 2) {
                _useTimeOfDayMultiplier = Boolean.parseBoolean(p[0].trim());
                _timeOfDayMultiplier = TimeOfDayMultiplier.fromText(p[1]);
            } else if (key.equals("DayOfWeekMultiplier") && p.length == 2) {
                _useDayOfWeekMultiplier = Boolean.parseBoolean(p[0].trim());
                _dayOfWeekMultiplier = DayOfWeekMultiplier.fromText(p[1]);
            } else if (key.equals("RiseFallCondition") && p.length == 2) {
                _enableRiseFallCondition = Boolean.parseBoolean(p[0].trim());
                _riseFallCondition = rma.util.RMAIO.parseInt(p[1], RISE_FALL_NONE);
            } else if (key.equals("Description")) {
                // Reverses the newline encoding done in writeData.
                setDescription(value.replace('|', '\n'));
            } else {
                readKey(key, value);
            }
        }
    }

    /** A copy of the rule, made through the text the network file keeps of it. */
    public OpRule copy() {
        // Only what writeData writes is copied; the controller, release series, proxies and index
        // are not, and subclass state travels only if its writeAdditional and readKey handle it.
        java.io.StringWriter sw = new java.io.StringWriter();
        try (BufferedWriter bw = new BufferedWriter(sw)) {
            writeData(bw);
        } catch (IOException e) {
            return null;
        }
        try (BufferedReader br = new BufferedReader(new java.io.StringReader(sw.toString()))) {
            // Skips the "Rule=type|name" header, since newRule already gets the type and name.
            br.readLine();
            OpRule r = RssSystem.newRule(getTypeName(), getName());
            r.readData(br);
            return r;
        } catch (IOException e) {
            // Either failure gives null, so callers must check the result.
            return null;
        }
    }

    @Override
    public String toString() { return getName(); }
}
