/*
 * Names the states of a run's last compute, each carrying the label getUIName returns for display.
 */
package hec.rss.model;

/** The state of a run's last compute. */
public enum ComputeStatus {
    NOT_COMPUTED("Not Computed"), SUCCESSFUL("Computed"), FAILED("Failed"), CANCELED("Canceled"), CHANGED("Changed since last compute"),
    SKIPPED("Skipped"), UNKNOWN("Unknown");

    private final String _uiName;

    ComputeStatus(String uiName) { _uiName = uiName; }

    public String getUIName() { return _uiName; }
}
