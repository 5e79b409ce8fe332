/*
 * Evaluates an operating rule by running user Jython script text. On the first step the rule
 * applies in a compute, the whole text runs in a new interpreter; on each applicable step after
 * that, the runRule function is looked up and called with the rule, the network and the step. The
 * result is converted to an OpValue and its value is stored in the release series.
 * initializeCompute drops the interpreter, so every compute runs the text again from scratch. The
 * script and the Java class setting are saved as a "JavaClass=" line and "|"-prefixed lines, and
 * are read back through readKey and readLine.
 */
package hec.rss.model;

import hec.model.RunTimeStep;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.rmi.RemoteException;

import org.python.core.PyObject;
import org.python.util.PythonInterpreter;

import rma.util.RMAIO;

/**
 * A rule written as a Jython script. The script defines the function named by getFuncDefinition;
 * each step it is called with the rule, the network and the step and returns an OpValue (or
 * None when the rule does not apply).
 */
public class ScriptOpRule extends OpRule {
    private static final long serialVersionUID = 1L;
    /**
     * The same name is used both in the header that getFuncDefinition returns and in the lookup in
     * evaluateRule, so changing it changes both.
     */
    private static final String FUNCTION = "runRule";
    private String _scriptText = "";
    private boolean _useJavaClass;
    private String _javaClassPath = "";
    private transient PythonInterpreter _interpreter;

    public ScriptOpRule() {
    }

    public ScriptOpRule(String name) {
        super(name);
    }

    /** The header of the function every rule script defines. */
    public static String getFuncDefinition() { return "def " + FUNCTION + "(currentRule, network, currentRuntimestep):"; }

    public String getScriptText() { return _scriptText; }
    public void setScriptText(String s) { _scriptText = s == null ? "" : s; }
    public boolean useJavaClass() throws RemoteException { return _useJavaClass; }
    public void setUseJavaClass(boolean b) { _useJavaClass = b; }
    public String getJavaClassPath() throws RemoteException { return _javaClassPath; }
    public void setJavaClassPath(String p) { _javaClassPath = p == null ? "" : p; }

    @Override
    public int getRuleLimitType() { return SPECIFIED; }

    @Override
    public boolean initializeCompute() {
        // With the interpreter cleared, evaluateRule builds a new one and runs the script again.
        // Functions and globals from the previous compute do not carry over.
        _interpreter = null;
        return super.initializeCompute();
    }

    @Override
    public OpValue evaluateRule(RunTimeStep step, double controlLimitVolume, int rulePriority, boolean isFinalCompute) {
        // The script runs only in a final compute, at a priority of zero or more, and only when
        // its text is not blank; in any other case null is returned, meaning the rule does not
        // apply.
        if (rulePriority < 0 || !isFinalCompute || _scriptText.trim().isEmpty()) return null;
        try {
            if (_interpreter == null) {
                _interpreter = new PythonInterpreter();
                // The text runs only once per interpreter, so edits made to the script during a
                // compute take effect only after initializeCompute.
                _interpreter.exec(_scriptText);
            }
            PyObject f = _interpreter.get(FUNCTION);
            // Running the text without defining runRule leaves the name unbound, so the rule is
            // reported and skipped.
            if (f == null) {
                printErrorMessage("Scripted rule " + getName() + " defines no " + FUNCTION + " function");
                return null;
            }
            PyObject r = f.__call__(new PyObject[] {org.python.core.Py.java2py(this),
                org.python.core.Py.java2py(getSystem()), org.python.core.Py.java2py(step)});
            // A None result, or one that does not convert to an OpValue, fails the instanceof
            // check below and yields null.
            Object v = r == null ? null : r.__tojava__(OpValue.class);
            if (!(v instanceof OpValue)) return null;
            OpValue ov = (OpValue) v;
            // The value is recorded at this step's index before the OpValue is returned.
            if (releaseSeries != null) releaseSeries.array[step.step] = ov.value;
            return ov;
        } catch (RuntimeException e) {
            printErrorMessage("Scripted rule " + getName() + " failed at " + step.dateTimeString() + ": " + e);
            return null;
        }
    }

    @Override
    protected void writeAdditional(BufferedWriter bw) throws IOException {
        // This line is written only when either setting differs from its default, in the form
        // "JavaClass=true|lib/rule.jar".
        if (_useJavaClass || !_javaClassPath.isEmpty()) RMAIO.fout(bw, "JavaClass=" + _useJavaClass + "|" + _javaClassPath);
        // Splitting with -1 keeps trailing empty lines, so blank lines at the end of the script
        // survive the round trip. Each line gets a "|" prefix that readLine strips.
        if (!_scriptText.isEmpty()) for (String l : _scriptText.split("\n", -1)) RMAIO.fout(bw, "|" + l);
    }

    @Override
    protected void readKey(String key, String value) {
        if (!key.equals("JavaClass")) {
            super.readKey(key, value);
            return;
        }
        int bar = value.indexOf('|');
        // The flag is the text before the bar. When there is no bar, Math.max gives an empty
        // substring, which parses to false, and the path becomes empty.
        _useJavaClass = Boolean.parseBoolean(value.substring(0, Math.max(bar, 0)).trim());
        _javaClassPath = bar < 0 ? "" : value.substring(bar + 1);
    }

    @Override
    protected boolean readLine(String line) {
        if (!line.startsWith("|")) return false;
        // The first "|" line replaces the script text; each later one is appended after a newline.
        _scriptText = _readingScript ? _scriptText + "\n" + line.substring(1) : line.substring(1);
        _readingScript = true;
        return true;
    }

    /**
     * Because the field is transient, a deserialized rule starts with it false, so its first
     * script line replaces the text.
     */
    private transient boolean _readingScript;
}
