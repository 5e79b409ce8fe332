package hec.rss.model;

/**
 * An outlet whose release leaves the network (e.g. to a water supply) instead of going to the
 * reservoir's downstream element.
 */
public class DivertedOutletElement extends ReservoirOutletElement {
    private static final long serialVersionUID = 1L;

    public DivertedOutletElement() {
    }

    public DivertedOutletElement(String name) {
        super(name);
    }

    @Override
    public String getTypeName() { return "DivertedOutlet"; }
}
