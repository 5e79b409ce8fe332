package hec.rss.model;

/**
 * A pumping rule: the pumped flow set as a function of a variable (of the pool elevation by
 * default).
 */
public class PumpOpRule extends ReleaseFuncOpRule {
    private static final long serialVersionUID = 1L;

    public PumpOpRule() {
        setLimitType(LIMIT_SPECIFIED);
    }

    public PumpOpRule(String name) {
        super(name);
        setLimitType(LIMIT_SPECIFIED);
    }
}
