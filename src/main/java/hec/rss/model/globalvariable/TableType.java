/*
 * Three table kinds, each with the display label that getLabel returns.
 */
package hec.rss.model.globalvariable;

/** Kinds of table global variables. */
public enum TableType {
    SIMPLELOOKUPTABLE("Simple Lookup"), TWOVARIABLELOOKUP("Two Variable Lookup"), REPORT("Report");

    private final String _label;

    TableType(String label) { _label = label; }

    public String getLabel() { return _label; }
}
