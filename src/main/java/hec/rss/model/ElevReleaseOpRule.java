package hec.rss.model;

import hec.model.RunTimeStep;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * An elevation-release rule: a release limit as a function of pool elevation (the release-function
 * rule without an independent variable) that can be turned off; turned off it gives no limit.
 */
public class ElevReleaseOpRule extends ReleaseFuncOpRule {
    private static final long serialVersionUID = 1L;
    private boolean _enabled = true;

    public ElevReleaseOpRule() {
    }

    public ElevReleaseOpRule(String name) {
        super(name);
    }

    public boolean isEnabled() { return _enabled; }

    public void setEnabled(boolean enabled) { _enabled = enabled; }

    @Override
    public OpValue evaluateRule(RunTimeStep step, double controlLimitVolume, int rulePriority, boolean isFinalCompute) {
        return _enabled ? super.evaluateRule(step, controlLimitVolume, rulePriority, isFinalCompute) : null;
    }

    @Override
    protected void writeAdditional(BufferedWriter bw) throws IOException {
        rma.util.RMAIO.fout(bw, "Enabled=" + _enabled);
        super.writeAdditional(bw);
    }

    @Override
    protected void readKey(String key, String value) {
        if (key.equals("Enabled")) _enabled = Boolean.parseBoolean(value.trim());
        else super.readKey(key, value);
    }
}
