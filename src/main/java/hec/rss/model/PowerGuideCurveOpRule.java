package hec.rss.model;

/**
 * A power guide curve: the release the power plant must make, as a function of the pool
 * elevation (or another variable), as a minimum.
 */
public class PowerGuideCurveOpRule extends ReleaseFuncOpRule {
    private static final long serialVersionUID = 1L;

    public PowerGuideCurveOpRule() {
        setLimitType(LIMIT_MIN);
    }

    public PowerGuideCurveOpRule(String name) {
        super(name);
        setLimitType(LIMIT_MIN);
    }
}
