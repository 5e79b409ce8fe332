package hec.rss.model;

import hec.lang.NamedType;

/**
 * A set of system operations: how storage is balanced among the system's reservoirs.
 */
public class ResSystemOpSet extends NamedType {
    private static final long serialVersionUID = 1L;
    private SystemStorageDefinition _definition;

    public ResSystemOpSet() {
    }

    public ResSystemOpSet(String name, SystemStorageDefinition definition) {
        super(name);
        _definition = definition;
    }

    public SystemStorageDefinition getSystemStorageDefinition() { return _definition; }

    public void setSystemStorageDefinition(SystemStorageDefinition d) { _definition = d; }

    @Override
    public String toString() { return getName(); }
}
