package hec.rss.model;

import java.io.Serializable;

/**
 * A reservoir whose storage counts as credit toward another reservoir's guide curve, between a
 * minimum and a maximum credit storage; "use" switches the credit on.
 */
public class CreditReservoirRef implements Serializable {
    private static final long serialVersionUID = 1L;
    private int _reservoirIndex = -1;
    private String _reservoirName = "";
    private double _minCreditStorage = Double.NEGATIVE_INFINITY;
    private double _maxCreditStorage = Double.NEGATIVE_INFINITY;
    private boolean _use = true;

    public CreditReservoirRef() {
    }

    public CreditReservoirRef(ReservoirElement res) {
        _reservoirIndex = res.getIndex();
        _reservoirName = res.getName();
    }

    public int getReservoirIndex() { return _reservoirIndex; }
    public String getReservoirName() { return _reservoirName; }
    public double getMinCreditStorage() { return _minCreditStorage; }
    public void setMinCreditStorage(double v) { _minCreditStorage = v; }
    public double getMaxCreditStorage() { return _maxCreditStorage; }
    public void setMaxCreditStorage(double v) { _maxCreditStorage = v; }
    public boolean isUsed() { return _use; }
    public void setUsed(boolean b) { _use = b; }

    /** the storage of the credit reservoir that counts: clamped to the credit range, 0 when unused */
    public double getCreditStorage(double storage) {
        if (!_use || !Element.valid(storage)) return 0.;
        double s = storage;
        if (Element.valid(_maxCreditStorage)) s = Math.min(s, _maxCreditStorage);
        if (Element.valid(_minCreditStorage)) s = Math.max(s, _minCreditStorage);
        return s;
    }

    /** A reference read back from a saved network, before the reservoir itself is at hand. */
    public CreditReservoirRef(int reservoirIndex, String reservoirName) {
        _reservoirIndex = reservoirIndex;
        _reservoirName = reservoirName;
    }

    @Override
    public String toString() { return _reservoirName; }
}
