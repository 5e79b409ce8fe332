package hec.rss.model;

import hec.lang.NamedType;
import hec.model.RunTimeStep;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * A system of reservoirs operated together, with its system operation sets; and the storage
 * tables of such a system: one row per reservoir, then the system (sum) row, one column per
 * shared zone.
 */
public class ReservoirSysOp extends NamedType {
    private static final long serialVersionUID = 1L;
    private final List<Integer> _reservoirIndexes = new ArrayList<>();
    private final Vector<ResSystemOpSet> _opSets = new Vector<>();
    private transient RssSystem _system;

    public ReservoirSysOp() {
    }

    public ReservoirSysOp(RssSystem system, String name) {
        super(name);
        _system = system;
    }

    public RssSystem getSystem() { return _system; }

    public void addReservoir(ReservoirElement r) { _reservoirIndexes.add(r.getIndex()); }

    public List<ReservoirElement> getReservoirList() {
        List<ReservoirElement> l = new ArrayList<>();
        for (int i : _reservoirIndexes) {
            ReservoirElement r = _system == null ? null : _system.findReservoir(i);
            if (r != null) l.add(r);
        }
        return l;
    }

    public Vector<ResSystemOpSet> getSystemOpSets() { return _opSets; }

    public void addSystemOpSet(ResSystemOpSet s) {
        s.setIndex(_opSets.size());
        _opSets.add(s);
    }

    public ResSystemOpSet getSystemOpSet(int index) {
        for (ResSystemOpSet s : _opSets) if (s.getIndex() == index) return s;
        return null;
    }

    /**
     * The zones the reservoirs share by name, in the first reservoir's order from the bottom;
     * the top of each reservoir's table closes the list.
     */
    public static SystemDefinition getSystemDefinition(RssSystem system, ReservoirElement[] reservoirs) {
        List<SystemStorageZone> zones = new ArrayList<>();
        if (reservoirs == null || reservoirs.length == 0 || reservoirs[0] == null) return new SystemDefinition(new SystemStorageZone[0]);
        List<StorageZone> first = new ArrayList<>(reservoirs[0].getReservoirOp().getStorageZones());
        first.sort((a, b) -> Double.compare(a.getElevation(), b.getElevation()));
        for (StorageZone z : first) {
            double[] bounds = new double[reservoirs.length];
            boolean shared = true;
            for (int i = 0; i < reservoirs.length && shared; i++) {
                StorageZone rz = reservoirs[i] == null ? null : reservoirs[i].getReservoirOp().getStorageZone(z.getName());
                if (rz == null) shared = false;
                else bounds[i] = reservoirs[i].getStorageFunction().elevationToStorage(rz.getElevation());
            }
            if (shared) zones.add(new SystemStorageZone(z.getName(), bounds));
        }
        double[] top = new double[reservoirs.length];
        for (int i = 0; i < reservoirs.length; i++) {
            top[i] = reservoirs[i] == null ? 0. : reservoirs[i].getStorageFunction().getMaxStorage();
        }
        zones.add(new SystemStorageZone("Top of Dam", top));
        return new SystemStorageDefinition(zones.toArray(new SystemStorageZone[0]));
    }

    /**
     * Storage of each reservoir at each zone of the definition (mode 1: percent of zone, 100 per
     * zone from the bottom; mode 2: pool elevation instead), with the last row the system total
     * storage per zone (mode 1: its percent).
     */
    public static double[][] getSystemStorageTable(RssSystem system, ReservoirElement[] reservoirs, RunTimeStep step,
                                                   SystemDefinition definition, int mode) {
        int n = reservoirs == null ? 0 : reservoirs.length;
        int z = definition == null ? 0 : definition.getNumZones();
        double[][] table = new double[n + 1][z];
        for (int j = 0; j < z; j++) {
            double[] bounds = definition.getSysStorZones()[j].getAllStorageZoneBounds();
            for (int i = 0; i < n; i++) {
                double s = i < bounds.length ? bounds[i] : 0.;
                table[n][j] += s;
                table[i][j] = mode == 2 && reservoirs[i] != null ? reservoirs[i].getStorageFunction().storageToElevation(s) : s;
                if (mode == 1) table[i][j] = 100. * j;
            }
            if (mode == 1) table[n][j] = 100. * j;
        }
        return table;
    }

    @Override
    public String toString() { return getName(); }
}
