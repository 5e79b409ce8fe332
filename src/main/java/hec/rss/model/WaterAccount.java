package hec.rss.model;

import hec.lang.NamedType;

import java.util.ArrayList;
import java.util.List;

/**
 * A named account of water volume that demand releases are charged against.
 */
public class WaterAccount extends NamedType {
    private static final long serialVersionUID = 1L;
    private double _initialVolume;
    private transient double _balance;
    /** the names of the locations that draw on the account */
    private final List<String> _locations = new ArrayList<>();

    public WaterAccount() {
    }

    public WaterAccount(String name, double initialVolume) {
        super(name);
        _initialVolume = initialVolume;
        _balance = initialVolume;
    }

    public double getInitialVolume() { return _initialVolume; }
    public void setInitialVolume(double v) { _initialVolume = v; }

    public List<String> getLocations() { return _locations; }
    public void setLocations(List<String> names) { _locations.clear(); _locations.addAll(names); }

    public void resetBalance() { _balance = _initialVolume; }
    public double getBalance() { return _balance; }

    /** Takes up to the volume asked for from the balance and returns what was taken. */
    public double withdraw(double volume) {
        double taken = Math.max(0., Math.min(volume, _balance));
        _balance -= taken;
        return taken;
    }

    @Override
    public String toString() { return getName(); }
}
