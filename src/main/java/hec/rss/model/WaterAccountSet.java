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
    /** the reservoir and operation set index pairs the set's accounts apply to */
    private final List<int[]> _reservoirOpSets = new ArrayList<>();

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

    public void addReservoirOpSet(int reservoirIndex, int opSetIndex) {
        if (!containsReservoirOpSet(reservoirIndex, opSetIndex)) _reservoirOpSets.add(new int[] {reservoirIndex, opSetIndex});
    }

    public boolean removeReservoirOpSet(int reservoirIndex, int opSetIndex) {
        return _reservoirOpSets.removeIf(p -> p[0] == reservoirIndex && p[1] == opSetIndex);
    }

    /** true when the set applies to the operation set of the reservoir */
    public boolean containsReservoirOpSet(int reservoirIndex, int opSetIndex) {
        for (int[] p : _reservoirOpSets) if (p[0] == reservoirIndex && p[1] == opSetIndex) return true;
        return false;
    }

    /** the number of reservoir operation sets the set applies to */
    public int getSize() { return _reservoirOpSets.size(); }

    @Override
    public String toString() { return getName(); }
}
