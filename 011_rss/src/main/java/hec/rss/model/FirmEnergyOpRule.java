package hec.rss.model;

/** A firm power requirement of the reservoir's own power plant: the release needed for it is a minimum. */
public class FirmEnergyOpRule extends SystemHydropowerRule {
    private static final long serialVersionUID = 1L;

    public FirmEnergyOpRule() {
    }

    public FirmEnergyOpRule(String name) {
        super(name);
    }

    @Override
    public boolean isLocalRule() { return true; }
}
