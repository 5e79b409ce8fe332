package hec.rss.model;

import hec.lang.NamedType;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of water accounts; an alternative selects one set.
 */
public class WaterAccountSet extends NamedType {
    private static final long serialVersionUID = 1L;
    private final List<WaterAccount> _accounts = new ArrayList<>();

    public WaterAccountSet() {
    }

    public WaterAccountSet(String name) {
        super(name);
    }

    public List<WaterAccount> getWaterAccounts() { return _accounts; }

    public void addWaterAccount(WaterAccount a) { if (a != null && !_accounts.contains(a)) _accounts.add(a); }

    public boolean removeWaterAccount(WaterAccount a) { return _accounts.remove(a); }

    public WaterAccount getWaterAccount(String name) {
        for (WaterAccount a : _accounts) if (a.getName().equals(name)) return a;
        return null;
    }

    @Override
    public String toString() { return getName(); }
}
