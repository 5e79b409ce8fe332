package hec.rss.model;

/**
 * A group of outlets (its child elements) operated as one: its capacity is the sum of theirs.
 */
public class OutletGroupElement extends ReservoirOutletElement {
    private static final long serialVersionUID = 1L;

    public OutletGroupElement() {
    }

    public OutletGroupElement(String name) {
        super(name);
    }

    @Override
    public String getTypeName() { return "OutletGroup"; }

    @Override
    public double getCapacity(double elevation) {
        double cap = 0.;
        for (Element e : getChildren()) {
            if (e instanceof ReservoirOutletElement) cap += ((ReservoirOutletElement) e).getCapacity(elevation);
        }
        return cap;
    }
}
