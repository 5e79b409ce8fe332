package hec.data.operations;

import hec.data.AbstractJDomDataObject;
import hec.data.I;
import hec.data.j;
import hec.data.location.LocationTemplate;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;

/**
 * A project's operational changes keyed by change date, with the date-keyed merge and the
 * windowing. Subclasses make the empty collection and the undefined placeholder change.
 */
public abstract class OperationalProjectChanges<T extends IPhysicalStructureOperationalChange<? extends IPhysicalStructureOperationalChangeRef>>
        extends AbstractJDomDataObject implements IProjectOperationalChanges<T> {
    private LocationTemplate _projectRef;
    private final NavigableMap<Date, T> _changes = new TreeMap<>();
    private final I _timeWindowMap = new I();

    protected OperationalProjectChanges() {
    }

    protected OperationalProjectChanges(LocationTemplate projectRef) {
        _projectRef = projectRef;
    }

    protected abstract IProjectOperationalChanges<T> buildProjectOpsChanges(LocationTemplate refTemplate);

    protected abstract T buildUndefOperationalChange(LocationTemplate structureLocationRef, Date chgDate);

    @Override
    public LocationTemplate getProjectLocationRef() {
        return _projectRef;
    }

    @Override
    public NavigableMap<Date, T> getOperationalChanges() {
        return _changes;
    }

    @Override
    public int size() {
        return _changes.size();
    }

    @Override
    public T getOperationalChange(Date key) {
        return _changes.get(key);
    }

    /**
     * Entries of suppleMap replace those of the same date. clearOthers drops the dates not in
     * suppleMap; an undefined change there is kept only with keepUndefined (else its date is
     * removed).
     */
    @Override
    public void mergeOperationalChanges(NavigableMap<Date, T> suppleMap, boolean clearOthers, boolean keepUndefined) {
        if (clearOthers) {
            _changes.keySet().retainAll(suppleMap.keySet());
        }
        for (Map.Entry<Date, T> e : suppleMap.entrySet()) {
            T change = e.getValue();
            if (change != null && change.isUndefined() && !keepUndefined) {
                _changes.remove(e.getKey());
            } else {
                _changes.put(e.getKey(), change);
            }
        }
        setModified(true);
    }

    @Override
    public void mergeOperationalChanges(IProjectOperationalChanges<T> suppleOCs, boolean clearOthers, boolean keepUndefined) throws j {
        if (suppleOCs == null) {
            return;
        }
        LocationTemplate other = suppleOCs.getProjectLocationRef();
        if (_projectRef != null && other != null && !_projectRef.equals(other)) {
            throw new j("Cannot merge the changes of " + other + " into " + _projectRef);
        }
        mergeOperationalChanges(suppleOCs.getOperationalChanges(), clearOthers, keepUndefined);
        _timeWindowMap.putAll(suppleOCs.getTimeWindowMap());
    }

    @Override
    public I getTimeWindowMap() {
        return _timeWindowMap;
    }

    @Override
    public void clearTimeWindowMap() {
        _timeWindowMap.clear();
    }

    /**
     * A new collection with the changes from startDT to endDT (null = open). keepLayers keeps the
     * last change before the window (the state in force at its start). An undefined placeholder is
     * added at both ends of the window where no change falls, unless clearUndefinedOutsideWindow
     * is set, which also drops undefined changes outside the window. The window is recorded in the
     * new collection's time-window map.
     */
    @Override
    public IProjectOperationalChanges<T> windowAndLimit(Date startDT, Date endDT, boolean keepLayers, int newPrecision,
            boolean clearUndefinedOutsideWindow) {
        IProjectOperationalChanges<T> out = buildProjectOpsChanges(_projectRef);
        NavigableMap<Date, T> target = out.getOperationalChanges();
        for (Map.Entry<Date, T> e : _changes.entrySet()) {
            Date d = e.getKey();
            boolean inside = (startDT == null || !d.before(startDT)) && (endDT == null || !d.after(endDT));
            if (inside) {
                target.put(d, e.getValue());
            }
        }
        if (keepLayers && startDT != null) {
            Map.Entry<Date, T> before = _changes.lowerEntry(startDT);
            if (before != null && !(clearUndefinedOutsideWindow && before.getValue().isUndefined())) {
                target.put(before.getKey(), before.getValue());
            }
        }
        if (!clearUndefinedOutsideWindow) {
            for (Date d : new Date[] { startDT, endDT }) {
                if (d != null && !target.containsKey(d)) {
                    target.put(d, buildUndefOperationalChange(_projectRef, d));
                }
            }
        }
        if (startDT != null && endDT != null) {
            out.getTimeWindowMap().put(startDT, endDT);
        }
        return out;
    }

    @Override
    public void deleteOperationalChanges(Set<Date> dateKeys) {
        _changes.keySet().removeAll(new HashSet<>(dateKeys));
        setModified(true);
    }

    @Override
    public void clearUndefinedChanges() {
        for (Iterator<T> it = _changes.values().iterator(); it.hasNext();) {
            T c = it.next();
            if (c == null || c.isUndefined()) {
                it.remove();
            }
        }
    }
}
