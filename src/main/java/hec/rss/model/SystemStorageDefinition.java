package hec.rss.model;

/**
 * The system definition a system operation set balances storage by.
 */
public class SystemStorageDefinition extends SystemDefinition {
    private static final long serialVersionUID = 1L;

    public SystemStorageDefinition(SystemStorageZone[] zones) {
        super(zones);
    }
}
