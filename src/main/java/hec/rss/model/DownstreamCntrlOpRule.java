package hec.rss.model;

/**
 * A downstream control rule: the release limit that keeps a downstream location's flow at or
 * below its maximum (see DownstreamOpRule).
 */
public class DownstreamCntrlOpRule extends DownstreamOpRule {
    private static final long serialVersionUID = 1L;

    public DownstreamCntrlOpRule() {
    }

    public DownstreamCntrlOpRule(String name) {
        super(name);
    }
}
