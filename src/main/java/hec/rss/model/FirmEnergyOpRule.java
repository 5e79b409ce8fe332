package hec.rss.model;

import hec.heclib.util.HecTime;
import hec.model.RunTimeStep;

import java.io.BufferedWriter;
import java.io.IOException;
import java.time.YearMonth;

/**
 * A firm power requirement of the reservoir's own power plant: the release needed for it is a minimum.
 * The power is the month's firm energy (MWh) spread evenly over the month, plus the plant's share
 * (0 to 1) of the system generation requirement.
 */
public class FirmEnergyOpRule extends SystemHydropowerRule {
    private static final long serialVersionUID = 1L;
    private double[] _monthlyEnergy = new double[12];
    private double _systemFraction = 1.0;

    public FirmEnergyOpRule() {
    }

    public FirmEnergyOpRule(String name) {
        super(name);
    }

    @Override
    public boolean isLocalRule() { return true; }

    /** firm energy (MWh) of each month, January first */
    public double[] getMonthlyEnergy() { return _monthlyEnergy.clone(); }

    public void setMonthlyEnergy(double[] energy) { _monthlyEnergy = java.util.Arrays.copyOf(energy, 12); }

    /** the plant's share (0 to 1) of the system generation requirement */
    public double getSystemFraction() { return _systemFraction; }

    public void setSystemFraction(double f) { _systemFraction = f; }

    @Override
    protected double getPowerKw(RunTimeStep step) {
        HecTime t = step.getHecTime();
        double hours = 24. * YearMonth.of(t.year(), t.month()).lengthOfMonth();
        return _monthlyEnergy[t.month() - 1] * 1000. / hours + _systemFraction * super.getPowerKw(step);
    }

    @Override
    protected void writeAdditional(BufferedWriter bw) throws IOException {
        super.writeAdditional(bw);
        rma.util.RMAIO.fout(bw, "FirmEnergy=" + Element.listText(_monthlyEnergy) + "|" + _systemFraction);
    }

    @Override
    protected void readKey(String key, String value) {
        String[] p = value.split("\\|");
        if (key.equals("FirmEnergy") && p.length == 2) {
            setMonthlyEnergy(Element.parseList(p[0]));
            _systemFraction = rma.util.RMAIO.parseDouble(p[1], 1.0);
        } else {
            super.readKey(key, value);
        }
    }
}
