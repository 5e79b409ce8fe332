/*
 * Keeps one named group of release allocations in a map keyed by an int; keys keep the order they
 * were first added, and getKeys lists them in that order.
 */
package hec.rss.model;

import hec.lang.NamedType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A named set of release allocations keyed by controller index, in insertion order.
 */
public class ReleaseAllocationSet extends NamedType {
    private static final long serialVersionUID = 1L;
    private final Map<Integer, ReleaseAllocation> _allocations = new LinkedHashMap<>();

    public ReleaseAllocationSet() {
    }

    public ReleaseAllocationSet(String name, String description) {
        super(name);
        setDescription(description);
    }

    /**
     * Putting a key that is already present replaces its allocation but leaves the key in its
     * first position.
     */
    public void addReleaseAllocation(int key, ReleaseAllocation allocation) { _allocations.put(key, allocation); }

    public ReleaseAllocation getReleaseAllocation(int key) { return _allocations.get(key); }

    /**
     * Returns a new list, so changing it leaves the set as it is.
     */
    public List<Integer> getKeys() { return new ArrayList<>(_allocations.keySet()); }

    public int size() { return _allocations.size(); }

    @Override
    public String toString() { return getName(); }
}
