/*
 * Holds a user-defined network series whose step values are set by Jython scripts during a
 * compute. initCompute fills every step with negative infinity to mean undefined. runInitScript
 * then starts a fresh interpreter, runMainScript reuses it for each step, and runCleanupScript
 * runs last and discards it, so the three scripts share globals. The values are exposed as model
 * variable STATE_VARIABLE through getTSContainer and getTSRecordProxy, under the key "~sv" plus
 * the index. writeData and readData store the settings and the three scripts as key=value lines
 * followed by line-counted script blocks, ending with "StateVariableEnd".
 */
package hec.rss.model;

import hec.heclib.util.doubleArrayContainer;
import hec.lang.NamedType;
import hec.model.RunTimeStep;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Arrays;

import org.python.core.PyCode;
import org.python.util.PythonInterpreter;

import rma.util.RMAIO;

/**
 * A user-defined series of the network, computed by scripts (initialization, main, clean-up) or
 * a Java class. During a compute it holds one value per step (undefined until set).
 */
public class StateVariable extends NamedType implements hec.model.TSLocation {
    private static final long serialVersionUID = 1L;
    /**
     * These are the codes getParameterType derives from the _paramType text.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_RADIAL_GATE = 1;
    public static final int TYPE_GATE_OPENING_TABLE = 2;
    public static final int TYPE_REGULATING_LEVEL_TABLE = 3;
    private static final int MAX_SCRIPT_LENGTH = 65535;

    private String _initScript = "";
    private String _script = "";
    private String _cleanupScript = "";
    private String _paramName = "";
    /**
     * The default type matches no case in getParameterType, so it maps to TYPE_NONE.
     */
    private String _paramType = "INST-VAL";
    private boolean _useJavaClass;
    private String _javaClasspath = "";
    private boolean _slave;
    private boolean _alwaysCompute;
    /**
     * This field exists only during a compute and is not serialized. It stays null until
     * initCompute runs.
     */
    private transient doubleArrayContainer _values;
    private transient PythonInterpreter _interpreter;
    private transient PyCode _mainCode;
    /**
     * While this is null, getTSDataSet returns null and script failures are not reported, although
     * runScript still returns false.
     */
    transient RssSystem _system;

    public StateVariable() {
    }

    public StateVariable(String name) {
        super(name);
    }

    public String getInitScript() { return _initScript; }
    public void setInitScript(String s) { _initScript = s == null ? "" : s; }
    public String getScript() { return _script; }
    public void setScript(String s) { _script = s == null ? "" : s; }
    public String getCleanupScript() { return _cleanupScript; }
    public void setCleanupScript(String s) { _cleanupScript = s == null ? "" : s; }
    public String getParamName() { return _paramName; }
    public void setParamName(String s) { _paramName = s == null ? "" : s; }
    public String getParamType() { return _paramType; }
    public void setParamType(String s) { _paramType = s == null ? "INST-VAL" : s; }
    /** The longest script text accepted. */
    public static int getMaxScriptLength() { return MAX_SCRIPT_LENGTH; }

    public String getParameterName() { return _paramName; }

    /** The parameter type as one of the TYPE_ codes (TYPE_NONE for plain series). */
    public int getParameterType() {
        // Only these exact display texts map to a gate or table code; any other text gives
        // TYPE_NONE.
        switch (_paramType) {
            case "Radial Gate": return TYPE_RADIAL_GATE;
            case "Gate Opening Table": return TYPE_GATE_OPENING_TABLE;
            case "Regulating Level Table": return TYPE_REGULATING_LEVEL_TABLE;
            default: return TYPE_NONE;
        }
    }

    public boolean useJavaClass() { return _useJavaClass; }
    public void setUseJavaClass(boolean b) { _useJavaClass = b; }
    public String getJavaClasspath() { return _javaClasspath; }
    public void setJavaClasspath(String s) { _javaClasspath = s == null ? "" : s; }
    public boolean isSlave() { return _slave; }
    public void setAsSlave(boolean b) { _slave = b; }
    public boolean getAlwaysCompute() { return _alwaysCompute; }
    public void setAlwaysCompute(boolean b) { _alwaysCompute = b; }

    /** Allocates the step values of a run (all undefined). */
    void initCompute(int numSteps) {
        double[] d = new double[numSteps];
        // Negative infinity marks a step as undefined. getValue returns the same value for steps
        // out of range, so the two cases look alike to callers.
        Arrays.fill(d, Double.NEGATIVE_INFINITY);
        _values = new doubleArrayContainer(d);
    }

    /** The step values (model variable 97), or null outside a compute. */
    public doubleArrayContainer getTSContainer(int variableId) {
        return variableId == RssModelVariableConstants.STATE_VARIABLE ? _values : null;
    }

    /** The state variable's series record (in the run's output data set), for variable 97. */
    public hec.model.TSRecordProxy getTSRecordProxy(int variableId) {
        if (variableId != RssModelVariableConstants.STATE_VARIABLE) return null;
        // A new proxy is built on each call, keyed by getKeyString and carrying the parameter
        // name.
        return new hec.model.TSRecordProxy(this, getKeyString(), variableId, _paramName, false);
    }

    /** The key string naming the state variable's record ("~sv" and the index). */
    public String getKeyString() { return "~sv" + getIndex(); }

    @Override
    public hec.model.TSDataSet getTSDataSet(boolean input) {
        return _system == null ? null : _system.getTSDataSet(input);
    }

    public void setValue(int step, double value) {
        // Writes are ignored when there is no compute or the step is out of range.
        if (_values != null && step >= 0 && step < _values.length) _values.array[step] = value;
    }

    /** The value at a step (undefined outside the compute's steps). */
    public double getValue(int step) {
        return _values != null && step >= 0 && step < _values.length ? _values.array[step] : Double.NEGATIVE_INFINITY;
    }

    /**
     * The compute's scripts, run through Jython in one interpreter per compute, which holds
     * currentVariable (this), network (the network) and currentRuntimestep (the step; None in the
     * initialization and clean-up scripts). false (and an error message) when a script fails.
     */
    boolean runInitScript() {
        // Clearing the interpreter and the compiled main code makes runScript create a new
        // interpreter and recompile, so no globals from a previous compute carry over.
        _interpreter = null;
        _mainCode = null;
        return runScript(_initScript, null, false);
    }

    /** Runs the main script for the step. */
    boolean runMainScript(RunTimeStep step) { return runScript(_script, step, true); }

    /** Runs the clean-up script and ends the compute's interpreter. */
    boolean runCleanupScript() {
        // The clean-up script runs in the interpreter used by the init and main scripts, so it
        // sees the globals they set. After that, the interpreter is dropped.
        boolean ok = runScript(_cleanupScript, null, false);
        _interpreter = null;
        _mainCode = null;
        return ok;
    }

    private boolean runScript(String script, RunTimeStep step, boolean main) {
        // A blank script counts as success and creates no interpreter.
        if (script.trim().isEmpty()) return true;
        try {
            if (_interpreter == null) {
                _interpreter = new PythonInterpreter();
                _interpreter.set("currentVariable", this);
                _interpreter.set("network", _system);
            }
            // This is set on every run, so the init and clean-up scripts get null and the main
            // script gets the current step.
            _interpreter.set("currentRuntimestep", step);
            if (!main) {
                _interpreter.exec(script);
            } else {
                // The main script is compiled once per interpreter. Edits to it take effect only
                // after runInitScript or runCleanupScript clears _mainCode.
                if (_mainCode == null) _mainCode = _interpreter.compile(script);
                _interpreter.exec(_mainCode);
            }
            return true;
        } catch (RuntimeException e) {
            if (_system != null) {
                _system.printErrorMessage("State variable " + getName() + ": script failed"
                    + (step == null ? "" : " at " + step.dateTimeString()) + ": " + e);
            }
            return false;
        }
    }

    void writeData(BufferedWriter bw) throws IOException {
        RMAIO.fout(bw, "StateVariable=" + getIndex() + "|" + getName());
        // Newlines are written as "|", and readData turns every "|" back into a newline, so a
        // literal bar in a description comes back as a line break.
        RMAIO.fout(bw, "Description=" + (getDescription() == null ? "" : getDescription().replace('\n', '|')));
        RMAIO.fout(bw, "ParamName=" + _paramName);
        RMAIO.fout(bw, "ParamType=" + _paramType);
        RMAIO.fout(bw, "UseJavaClass=" + _useJavaClass);
        RMAIO.fout(bw, "JavaClasspath=" + _javaClasspath);
        RMAIO.fout(bw, "Slave=" + _slave);
        RMAIO.fout(bw, "AlwaysCompute=" + _alwaysCompute);
        writeScript(bw, "InitScript", _initScript);
        writeScript(bw, "Script", _script);
        writeScript(bw, "CleanupScript", _cleanupScript);
        RMAIO.fout(bw, "StateVariableEnd");
    }

    private static void writeScript(BufferedWriter bw, String key, String text) throws IOException {
        // The line count comes first so the reader knows how many raw lines follow. Splitting with
        // -1 keeps trailing empty lines: "a\nb\n" writes 3, then "a", "b" and an empty line. Empty
        // text writes 0 and no lines.
        RMAIO.fout(bw, key + "Lines=" + (text.isEmpty() ? 0 : text.split("\n", -1).length));
        if (!text.isEmpty()) for (String l : text.split("\n", -1)) RMAIO.fout(bw, l);
    }

    private static String readScript(BufferedReader br, int lines) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lines; i++) {
            String l = br.readLine();
            // If the file ends early, the lines read so far are kept.
            if (l == null) break;
            if (i > 0) sb.append('\n');
            sb.append(l);
        }
        return sb.toString();
    }

    void readData(BufferedReader br) throws IOException {
        String line;
        // Reading stops at "StateVariableEnd" or at the end of the file.
        while ((line = br.readLine()) != null && !line.trim().equals("StateVariableEnd")) {
            String key = RMAIO.getType(line, "=");
            String value = RMAIO.getParam(line, "=");
            // The *Lines keys read their script lines straight from the reader, so those lines are
            // never parsed as keys; unknown keys are skipped.
            switch (key) {
                case "Description": setDescription(value.replace('|', '\n')); break;
                case "ParamName": _paramName = value; break;
                case "ParamType": _paramType = value; break;
                case "UseJavaClass": _useJavaClass = Boolean.parseBoolean(value.trim()); break;
                case "JavaClasspath": _javaClasspath = value; break;
                case "Slave": _slave = Boolean.parseBoolean(value.trim()); break;
                case "AlwaysCompute": _alwaysCompute = Boolean.parseBoolean(value.trim()); break;
                case "InitScriptLines": _initScript = readScript(br, RMAIO.parseInt(value, 0)); break;
                case "ScriptLines": _script = readScript(br, RMAIO.parseInt(value, 0)); break;
                case "CleanupScriptLines": _cleanupScript = readScript(br, RMAIO.parseInt(value, 0)); break;
                default: break;
            }
        }
    }

    @Override
    public String toString() { return getName(); }
}
