package hec.rss.model;

/**
 * The gates of an outlet: the function through which the outlet's release is set.
 */
public class ControlStructure extends Function {
    private static final long serialVersionUID = 1L;

    public ControlStructure(ReservoirOutletElement outlet) {
        super(outlet);
    }
}
