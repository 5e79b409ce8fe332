package hec.rss.model;

import java.util.ArrayList;
import java.util.List;

/** The operations of a network: the reservoir operations of its reservoirs and its system operations. */
public class Operations {
    private final RssSystem _system;

    public Operations(RssSystem system) {
        _system = system;
    }

    public RssSystem getSystem() { return _system; }

    /** the operation of each reservoir, in element order */
    public List<ReservoirOp> getReservoirOps() {
        List<ReservoirOp> ops = new ArrayList<>();
        for (Object e : _system.getElementVectorByClass(ReservoirElement.class)) ops.add(((ReservoirElement) e).getReservoirOp());
        return ops;
    }

    /** the operation of the named reservoir, or null */
    public ReservoirOp getReservoirOp(String reservoirName) {
        ReservoirElement r = _system.findReservoir(reservoirName);
        return r == null ? null : r.getReservoirOp();
    }

    public ReservoirSysOp[] getSystemOps() { return _system.getReservoirSysOps(); }
}
