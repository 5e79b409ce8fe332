package hec.rss.model;

/** A reservoir's own rule within a system hydropower requirement shared among the system's reservoirs. */
public class SystemHydropowerOpRule extends SystemHydropowerRule {
    private static final long serialVersionUID = 1L;

    public SystemHydropowerOpRule() {
    }

    public SystemHydropowerOpRule(String name) {
        super(name);
    }
}
